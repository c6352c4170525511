/*
 * Shows one album's photos and videos, with a name search and a multi-select mode. Rows come from
 * filterList. A tap either toggles through selectItem or goes straight to onItemClickInterface.
 * Selection state lives in selectedImagesList and in two companion flags that every instance of
 * the class shares. From outside, the mode is driven through selectAllImages, removeSelectAll,
 * selectedImagesSize and the flags.
 */
package com.lanbetec.photomanager.picture.ui.adapters

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.databinding.ItemAlbumItemLayoutBinding
import com.lanbetec.photomanager.picture.interfaces.onItemClickInterface
import com.lanbetec.photomanager.picture.interfaces.onItemSelectInterface
import com.lanbetec.photomanager.picture.models.ImageVideoModel
import com.lanbetec.photomanager.picture.utils.Helper

import java.io.File

/**
 * Photos and videos of one album. Positions handed to onItemClickInterface index items, the list
 * the activity owns, even while the search filter shows fewer rows.
 */
class AlbumPhotoAdapter(
    var context: Context,
    var items: ArrayList<ImageVideoModel>,
    var onItemClickInterface: onItemClickInterface,
    var onItemSelectInterface: onItemSelectInterface
) : RecyclerView.Adapter<AlbumPhotoAdapter.ViewHolder>(), Filterable {

    /**
     * The rows shown. It is items itself until a search text narrows it.
     */
    var filterList: ArrayList<ImageVideoModel> = items
    /**
     * Holds the chosen models in the order they were picked. selectAllImages replaces the contents
     * with the shown rows.
     */
    var selectedImagesList: ArrayList<ImageVideoModel> = ArrayList()

    /**
     * Kept in the companion, so there is one pair of flags for all instances, and they can be read
     * without a reference to the adapter.
     */
    companion object {
        var isSelectAllAlbum = false
        var isSelectedAlbum = false
    }

    init {
        // The flags are shared, so a new adapter (a screen opened again) starts out of selection mode.
        isSelectAllAlbum = false
        isSelectedAlbum = false
    }

    class ViewHolder(var binding: ItemAlbumItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemAlbumItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = filterList[position]
        Glide.with(context).load(model.imagePath).into(holder.binding.imgPhoto)
        // A media type of 0 hides the duration badge; any other value shows it.
        if (Helper.getMediaType(File(model.imagePath)) == 0) {
            holder.binding.linVideo.visibility = View.GONE
        } else {
            holder.binding.linVideo.visibility = View.VISIBLE
            // videoDuration is divided by 1000 with integer division, so 125999 becomes 125
            // seconds, shown as "02:05". A null duration shows "00:00".
            holder.binding.txtDuration.text = DateUtils.formatElapsedTime((model.videoDuration ?: 0L) / DateUtils.SECOND_IN_MILLIS)
        }
        // In selection mode every row shows a mark: ic_done if the row is selected, ic_circle if
        // not.
        if (isSelectedAlbum) {
            holder.binding.imgSelect.visibility = View.VISIBLE
            holder.binding.imgSelect.setImageResource(
                if (selectedImagesList.contains(model)) R.drawable.ic_done else R.drawable.ic_circle
            )
        } else {
            holder.binding.imgSelect.visibility = View.GONE
        }
        // The reported position is items.indexOf(model), an index into the full list. With a
        // search active, the third shown row may be item 4 of items. In selection mode a tap
        // toggles the item and reports onLongItemClick, so a tap acts like a long press.
        holder.itemView.setOnClickListener {
            if (isSelectedAlbum) {
                selectItem(model)
                onItemClickInterface.onLongItemClick(items.indexOf(model))
            } else {
                onItemClickInterface.onItemClick(items.indexOf(model))
            }
        }
        // A long press always toggles, so it also starts selection mode on the first item.
        // Returning true consumes the event, so no plain click follows.
        holder.itemView.setOnLongClickListener {
            selectItem(model)
            onItemClickInterface.onLongItemClick(items.indexOf(model))
            true
        }
    }

    override fun getItemCount(): Int {
        return filterList.size
    }

    /**
     * Toggles one item. Selection mode ends when the last item is unselected, and the activity is
     * told whether every shown row is now selected.
     */
    private fun selectItem(model: ImageVideoModel) {
        if (selectedImagesList.contains(model)) selectedImagesList.remove(model)
        else selectedImagesList.add(model)
        // Example with 4 shown rows: one selected gives isSelectedAlbum true and isSelectAllAlbum
        // false. Selecting all four makes both true, and unselecting all four makes both false.
        isSelectedAlbum = selectedImagesList.size > 0
        isSelectAllAlbum = isSelectedAlbum && selectedImagesList.size == filterList.size
        onItemSelectInterface.onItemSelect(isSelectAllAlbum)
        // A full redraw is needed because entering or leaving the mode changes the mark on every
        // row.
        notifyDataSetChanged()
    }

    /**
     * Only the rows currently shown are selected, so items hidden by a search stay unselected.
     * Both flags are left unchanged.
     */
    fun selectAllImages() {
        selectedImagesList.clear()
        selectedImagesList.addAll(filterList)
        notifyDataSetChanged()
    }

    /**
     * The flags are left unchanged; this only empties the selection list and redraws.
     */
    fun removeSelectAll() {
        selectedImagesList.clear()
        notifyDataSetChanged()
    }

    fun selectedImagesSize(): Int {
        return selectedImagesList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * An empty search hands back items itself, so filterList becomes the same list object
             * as items again.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val search = constraint?.toString() ?: ""
                val results = FilterResults()
                results.values = if (search.isEmpty()) items
                else ArrayList(items.filter { it.imageName.contains(search, true) })
                return results
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Replacing filterList changes which rows exist and what getItemCount returns.
                filterList = results?.values as ArrayList<ImageVideoModel>
                notifyDataSetChanged()
            }
        }
    }
}
