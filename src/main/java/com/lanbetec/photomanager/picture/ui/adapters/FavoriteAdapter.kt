/*
 * Shows favourite file paths as a grid, with tap, long-press and select-all behaviour. There is no
 * filter, so every path is a row and positions map straight onto paths. Selection state is
 * selectedImagesList plus two companion flags shared by all instances. selectItem updates all
 * three and tells onItemSelectInterface. selectAllImages and removeSelectAll change only the list
 * and leave the flags to the caller.
 */
package com.lanbetec.photomanager.picture.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.databinding.ItemAlbumItemLayoutBinding
import com.lanbetec.photomanager.picture.interfaces.onItemClickInterface
import com.lanbetec.photomanager.picture.interfaces.onItemSelectInterface

/**
 * Grid of favourite file paths. Positions handed to onItemClickInterface index paths.
 */
class FavoriteAdapter(
    var context: Context,
    var paths: ArrayList<String>,
    var onItemClickInterface: onItemClickInterface,
    var onItemSelectInterface: onItemSelectInterface
) : RecyclerView.Adapter<FavoriteAdapter.ViewHolder>() {

    /**
     * Paths are compared as strings. If paths holds the same string twice, both rows show as
     * selected together.
     */
    var selectedImagesList: ArrayList<String> = ArrayList()

    /**
     * Kept in the companion, so one pair of flags serves all instances.
     */
    companion object {
        var isSelectAll = false
        var isSelected = false
    }

    init {
        // The flags are shared, so a new adapter (a screen opened again) starts out of selection mode.
        isSelectAll = false
        isSelected = false
    }

    class ViewHolder(var binding: ItemAlbumItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemAlbumItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val path = paths[position]
        Glide.with(context).load(path).into(holder.binding.imgPhoto)
        // Favourites never show the duration badge, whatever the file type.
        holder.binding.linVideo.visibility = View.GONE
        // In selection mode every row shows a mark: ic_done if the path is selected, ic_circle if
        // not.
        if (isSelected) {
            holder.binding.imgSelect.visibility = View.VISIBLE
            holder.binding.imgSelect.setImageResource(
                if (selectedImagesList.contains(path)) R.drawable.ic_done else R.drawable.ic_circle
            )
        } else {
            holder.binding.imgSelect.visibility = View.GONE
        }
        // In selection mode a tap toggles the path and then reports onLongItemClick; otherwise it
        // reports onItemClick. Both pass the row's index in paths.
        holder.itemView.setOnClickListener {
            if (isSelected) {
                selectItem(path)
                onItemClickInterface.onLongItemClick(position)
            } else {
                onItemClickInterface.onItemClick(position)
            }
        }
        // A long press always toggles, starting selection mode on the first path. Returning true
        // consumes the event, so no plain click follows.
        holder.itemView.setOnLongClickListener {
            selectItem(path)
            onItemClickInterface.onLongItemClick(position)
            true
        }
    }

    override fun getItemCount(): Int {
        return paths.size
    }

    /**
     * Toggles one path. Selection mode ends when the last path is unselected, and the activity is
     * told whether every path is now selected.
     */
    private fun selectItem(path: String) {
        if (selectedImagesList.contains(path)) selectedImagesList.remove(path)
        else selectedImagesList.add(path)
        // Example with 3 paths: selecting all three sets both flags to true. Unselecting one
        // leaves isSelected true, and onItemSelect then receives false.
        isSelected = selectedImagesList.size > 0
        isSelectAll = isSelected && selectedImagesList.size == paths.size
        onItemSelectInterface.onItemSelect(isSelectAll)
        // A full redraw is needed because entering or leaving the mode changes the mark on every
        // row.
        notifyDataSetChanged()
    }

    /**
     * Copies every path into the selection; neither flag is set here.
     */
    fun selectAllImages() {
        selectedImagesList.clear()
        selectedImagesList.addAll(paths)
        notifyDataSetChanged()
    }

    /**
     * The flags are left unchanged; this only empties the selection and redraws.
     */
    fun removeSelectAll() {
        selectedImagesList.clear()
        notifyDataSetChanged()
    }

    fun selectedImagesSize(): Int {
        return selectedImagesList.size
    }
}
