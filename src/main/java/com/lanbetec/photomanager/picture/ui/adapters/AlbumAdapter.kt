/*
 * Shows album cards from albumMap with a live name search. Each bind reads a name from filterList,
 * looks up that album's items for the count and cover, and turns a tap into a JSON list for
 * onItemClickListener. The Filter rebuilds filterList from albumMap's keys and never changes the
 * map. getItemCount and onBindViewHolder must both read filterList, because it alone decides which
 * rows exist.
 */
package com.lanbetec.photomanager.picture.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lanbetec.photomanager.picture.databinding.ItemAlbumLayoutBinding
import com.lanbetec.photomanager.picture.models.ImageVideoModel
import com.lanbetec.photomanager.picture.ui.activities.ImageVideoListTypeToken

/**
 * Album cards over albumMap, in the map's order. The first item of an album is its cover.
 */
class AlbumAdapter(
    var context: Context,
    var albumMap: LinkedHashMap<String, ArrayList<ImageVideoModel>>,
    var onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<AlbumAdapter.ViewHolder>(), Filterable {

    /**
     * The album names shown. All of them until a search text narrows it.
     */
    var filterList: ArrayList<String> = ArrayList(albumMap.keys)

    class ViewHolder(var binding: ItemAlbumLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemAlbumLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val albumName = filterList[position]
        // A name with no entry in the map shows as an empty album with count 0 and no cover.
        val albumItems = albumMap[albumName] ?: ArrayList()
        holder.binding.txtFolderName.text = albumName
        holder.binding.txtFolderTotal.text = albumItems.size.toString()
        // An empty album has no item 0 to take a cover from, so no load is started.
        if (albumItems.size > 0) {
            Glide.with(context).load(albumItems[0].imagePath).into(holder.binding.imgAlbum)
        }
        // The listener captures albumItems and albumName from this bind, so a recycled holder gets
        // a fresh listener each time it is bound.
        holder.itemView.setOnClickListener {
            // AlbumItemActivity reads the items back from this JSON with the same list type.
            val jsonString = Gson().toJson(albumItems, ImageVideoListTypeToken().type)
            onItemClickListener.onItemClick(jsonString, albumName)
        }
    }

    override fun getItemCount(): Int {
        return filterList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null constraint becomes "", which every name contains, so clearing the search
                // brings back all albums in map order.
                val search = constraint?.toString() ?: ""
                val results = FilterResults()
                // Matching ignores case and keeps map order. For example, "cam" keeps "Camera" and
                // "WebCam" but drops "Screenshots". The keys are copied into a new list, so
                // albumMap is left as it is.
                results.values = ArrayList(albumMap.keys.filter { it.contains(search, true) })
                return results
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The whole list is swapped and redrawn instead of diffed.
                filterList = results?.values as ArrayList<String>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * onItemClick receives the tapped album's items as JSON, plus the album's name.
     */
    interface OnItemClickListener {
        fun onItemClick(jsonString: String?, nameOfFolder: String?)
    }
}
