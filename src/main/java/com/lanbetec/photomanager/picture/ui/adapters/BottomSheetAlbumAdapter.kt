/*
 * Lists every album in albumMap's order for the copy and move sheet, and marks the one chosen.
 * albumNames is copied from the map's keys when the adapter is built, so later key changes in
 * albumMap add or remove no rows. selectedPos is the only state: a tap sets it, and each bind
 * reads it to decide where the mark goes.
 */
package com.lanbetec.photomanager.picture.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.interfaces.OnSheetItemClick
import com.lanbetec.photomanager.picture.models.ImageVideoModel

import java.io.File

/**
 * Album rows of the copy and move sheet. A tap marks the row and hands the album's folder, the
 * parent of its first item, to onSheetItemClick.
 */
class BottomSheetAlbumAdapter(
    var context: Context,
    var albumMap: LinkedHashMap<String, ArrayList<ImageVideoModel>>,
    var onSheetItemClick: OnSheetItemClick
) : RecyclerView.Adapter<BottomSheetAlbumAdapter.MyViewHolder>() {

    private val albumNames: ArrayList<String> = ArrayList(albumMap.keys)
    /**
     * -1 means nothing has been chosen yet, so no row shows the mark until the first tap.
     */
    private var selectedPos = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.bottom_sheet_item_list_layout, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val albumItems = albumMap[albumNames[position]] ?: ArrayList()
        holder.txtAlbumName.text = albumNames[position]
        holder.txtAlbumCount.text = albumItems.size.toString()
        // An empty album has no item 0, so no cover load is started.
        if (albumItems.size > 0) {
            Glide.with(context).load(albumItems[0].imagePath).into(holder.imgAlbum)
        }
        // selectedPos holds a single index, so at most one row shows the mark.
        holder.imgSelected.visibility = if (selectedPos == position) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // An empty album has no item to take a folder from, so tapping it does nothing.
            if (albumItems.size > 0) {
                // bindingAdapterPosition gives the row's position at click time, not at bind time.
                selectedPos = holder.bindingAdapterPosition
                // The folder is the parent of the first item's path. For example,
                // "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera".
                onSheetItemClick.onItemClick(File(albumItems[0].imagePath).parent!!)
                // A full redraw moves the mark from the old row to the new one.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return albumNames.size
    }

    /**
     * Views are looked up once per holder instead of on every bind.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imgAlbum: ImageView = view.findViewById(R.id.imgAlbum)
        var txtAlbumName: TextView = view.findViewById(R.id.txtAlbumName)
        var txtAlbumCount: TextView = view.findViewById(R.id.txtAlbumCount)
        var imgSelected: ImageView = view.findViewById(R.id.imgSelected)
    }
}
