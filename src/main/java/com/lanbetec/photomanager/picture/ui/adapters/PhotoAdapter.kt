/*
 * Shows photos in date sections. lists mixes header rows and photo rows; getItemViewType reads
 * each row's viewType, and onCreateViewHolder picks the holder from it. Headers only show a
 * translated date, while photo rows handle tap, long press and selection. Selection state is
 * selectedImagesList plus two companion flags shared by all instances. selectItem is the one place
 * that updates the flags, notifies onItemSelectInterface, redraws and then calls onLongItemClick.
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
import com.lanbetec.photomanager.picture.databinding.ItemHeaderDateLayoutBinding
import com.lanbetec.photomanager.picture.interfaces.onItemClickInterface
import com.lanbetec.photomanager.picture.interfaces.onItemSelectInterface
import com.lanbetec.photomanager.picture.models.ImageVideoModel
import com.lanbetec.photomanager.picture.utils.Helper

/**
 * Photo grid over lists, which mixes header rows (viewType 1) and photo rows (viewType 0).
 * selectedImagesList holds the very rows of lists, so callers find them again with indexOf.
 */
class PhotoAdapter(
    var context: Context,
    var lists: ArrayList<ImageVideoModel>,
    var onItemClickInterface: onItemClickInterface,
    var onItemSelectInterface: onItemSelectInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedImagesList: ArrayList<ImageVideoModel> = ArrayList()

    companion object {
        var isSelectAll = false
        var isSelected = false
    }

    class HeaderViewHolder(var binding: ItemHeaderDateLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    class PhotoViewHolder(var binding: ItemAlbumItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Any viewType other than 1 gets a photo holder in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return lists[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            HeaderViewHolder(ItemHeaderDateLayoutBinding.inflate(inflater, parent, false))
        } else {
            PhotoViewHolder(ItemAlbumItemLayoutBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = lists[position]
        // Header rows get no listeners, so they can never be tapped or selected.
        if (holder is HeaderViewHolder) {
            holder.binding.txtDateHeader.text = Helper.getTranslatedDate(context, model.headerTitle)
            return
        }
        holder as PhotoViewHolder
        Glide.with(context).load(model.imagePath).into(holder.binding.imgPhoto)
        // Photo rows never show the duration badge.
        holder.binding.linVideo.visibility = View.GONE
        if (isSelected) {
            holder.binding.imgSelect.visibility = View.VISIBLE
            holder.binding.imgSelect.setImageResource(
                if (selectedImagesList.contains(model)) R.drawable.ic_done else R.drawable.ic_circle
            )
        } else {
            holder.binding.imgSelect.visibility = View.GONE
        }
        // bindingAdapterPosition is read at click time, not at bind time. In selection mode a tap
        // goes through selectItem, which also reports onLongItemClick.
        holder.itemView.setOnClickListener {
            if (isSelected) {
                selectItem(holder.bindingAdapterPosition)
            } else {
                onItemClickInterface.onItemClick(holder.bindingAdapterPosition)
            }
        }
        // A long press always toggles, starting selection mode on the first photo. Returning true
        // consumes the event.
        holder.itemView.setOnLongClickListener {
            selectItem(holder.bindingAdapterPosition)
            true
        }
    }

    override fun getItemCount(): Int {
        return lists.size
    }

    /**
     * Toggles one photo. Selection ends when the last photo is unselected; the fragment reads
     * isSelected in onLongItemClick to switch its bars and count.
     */
    private fun selectItem(position: Int) {
        // Only photo rows have listeners, so position always points at a photo, never a header.
        val model = lists[position]
        if (selectedImagesList.contains(model)) selectedImagesList.remove(model)
        else selectedImagesList.add(model)
        isSelected = selectedImagesList.size > 0
        // Headers are left out of the total. For example, with 2 headers and 5 photos, all is true
        // only when 5 are selected.
        isSelectAll = isSelected && selectedImagesList.size == lists.count { it.viewType == 0 }
        onItemSelectInterface.onItemSelect(isSelectAll)
        notifyDataSetChanged()
        // Called last, so the receiver sees the flags and the list as they now stand.
        onItemClickInterface.onLongItemClick(position)
    }

    fun selectAllImages() {
        selectedImagesList.clear()
        // Adds the photo rows themselves, in list order; neither flag is set here.
        lists.filterTo(selectedImagesList) { it.viewType == 0 }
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
