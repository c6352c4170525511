/*
 * Shows videos in date sections. lists mixes header rows and video rows; getItemViewType reads
 * each row's viewType, and onCreateViewHolder picks the holder from it. Headers only show a
 * translated date, while video rows show a duration and handle tap, long press and selection.
 * Selection state is selectedVideosList plus two companion flags shared by all instances.
 * selectItem updates the flags, notifies onItemSelectInterface, redraws and then calls
 * onLongItemClick.
 */
package com.lanbetec.photomanager.picture.ui.adapters

import android.content.Context
import android.text.format.DateUtils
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
 * Video grid over lists, which mixes header rows (viewType 1) and video rows (viewType 0).
 * selectedVideosList holds the very rows of lists, so callers find them again with indexOf.
 */
class VideoAdapter(
    var context: Context,
    var lists: ArrayList<ImageVideoModel>,
    var onItemClickInterface: onItemClickInterface,
    var onItemSelectInterface: onItemSelectInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the selected rows in the order they were picked.
     */
    var selectedVideosList: ArrayList<ImageVideoModel> = ArrayList()

    /**
     * Kept in the companion, so one pair of flags serves all instances of this adapter.
     */
    companion object {
        var isSelectAllVideo = false
        var isSelectedVideo = false
    }

    class HeaderViewHolder(var binding: ItemHeaderDateLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    class VideoViewHolder(var binding: ItemAlbumItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Any viewType other than 1 gets a video holder in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return lists[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            HeaderViewHolder(ItemHeaderDateLayoutBinding.inflate(inflater, parent, false))
        } else {
            VideoViewHolder(ItemAlbumItemLayoutBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = lists[position]
        // Header rows get no listeners, so they can never be tapped or selected.
        if (holder is HeaderViewHolder) {
            holder.binding.txtDateHeader.text = Helper.getTranslatedDate(context, model.headerTitle)
            return
        }
        holder as VideoViewHolder
        Glide.with(context).load(model.imagePath).into(holder.binding.imgPhoto)
        // Every non-header row is a video here, so the badge is always shown.
        holder.binding.linVideo.visibility = View.VISIBLE
        // Integer division by 1000 turns 65000 ms into 65 seconds, shown as "01:05". A null
        // duration shows "00:00".
        holder.binding.txtDuration.text = DateUtils.formatElapsedTime((model.videoDuration ?: 0L) / DateUtils.SECOND_IN_MILLIS)
        // In selection mode every video row shows a mark: ic_done if the row is selected,
        // ic_circle if not.
        if (isSelectedVideo) {
            holder.binding.imgSelect.visibility = View.VISIBLE
            holder.binding.imgSelect.setImageResource(
                if (selectedVideosList.contains(model)) R.drawable.ic_done else R.drawable.ic_circle
            )
        } else {
            holder.binding.imgSelect.visibility = View.GONE
        }
        // bindingAdapterPosition is read at click time. In selection mode a tap goes through
        // selectItem, which also reports onLongItemClick.
        holder.itemView.setOnClickListener {
            if (isSelectedVideo) {
                selectItem(holder.bindingAdapterPosition)
            } else {
                onItemClickInterface.onItemClick(holder.bindingAdapterPosition)
            }
        }
        // A long press always toggles, starting selection mode on the first video. Returning true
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
     * Toggles one video. Selection ends when the last video is unselected; the fragment reads
     * isSelectedVideo in onLongItemClick to switch its bars and count.
     */
    private fun selectItem(position: Int) {
        // Only video rows have listeners, so position always points at a video row.
        val model = lists[position]
        if (selectedVideosList.contains(model)) selectedVideosList.remove(model)
        else selectedVideosList.add(model)
        isSelectedVideo = selectedVideosList.size > 0
        // Headers are left out of the total. For example, with 3 headers and 4 videos, all is true
        // only when 4 are selected.
        isSelectAllVideo = isSelectedVideo && selectedVideosList.size == lists.count { it.viewType == 0 }
        onItemSelectInterface.onItemSelect(isSelectAllVideo)
        notifyDataSetChanged()
        // Called last, so the receiver sees the flags and the list as they now stand.
        onItemClickInterface.onLongItemClick(position)
    }

    /**
     * Adds every row with viewType 0, in list order; neither flag is set here.
     */
    fun selectAllImages() {
        selectedVideosList.clear()
        lists.filterTo(selectedVideosList) { it.viewType == 0 }
        notifyDataSetChanged()
    }

    /**
     * The flags are left unchanged; this only empties the selection and redraws.
     */
    fun removeSelectAll() {
        selectedVideosList.clear()
        notifyDataSetChanged()
    }

    fun selectedVideosSize(): Int {
        return selectedVideosList.size
    }
}
