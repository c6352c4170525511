/*
 * Shows filter preview bitmaps in a list and marks the chosen one with a frame. The chosen
 * position lives in the companion object, so it is shared by every instance and survives when the
 * adapter is recreated. A tap stores the position, reports it through myCallBack and rebinds every
 * row, so the frame moves.
 */
package com.lanbetec.photomanager.picture.ui.adapters

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanbetec.photomanager.picture.R
import com.makeramen.roundedimageview.RoundedImageView

class FilterAdapter(
    var mContext: Context,
    var filters: ArrayList<Bitmap>,
    val myCallBack: (position: Int) -> Unit
) : RecyclerView.Adapter<FilterAdapter.MyViewHolder>() {

    companion object {
        /**
         * Starts at 0, so the first filter shows as selected before any tap.
         */
        var filterPos = 0
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.filter_items_layout, viewGroup, false)
        val viewHolder = MyViewHolder(v)
        // Holders marked non-recyclable are never reused for another position.
        viewHolder.setIsRecyclable(false)
        return viewHolder
    }

    override fun onBindViewHolder(myViewHolder: MyViewHolder, position: Int) {
        myViewHolder.imgFilterIcon.setImageBitmap(filters[position])
        // Only unselected rows get a transparent border. The selected row keeps the border colour
        // its view already has.
        if (filterPos == position) {
            myViewHolder.imgSelectedFrame.visibility = View.VISIBLE
        } else {
            myViewHolder.imgSelectedFrame.visibility = View.GONE
            myViewHolder.imgFilterIcon.setBorderColor(
                ContextCompat.getColor(
                    mContext,
                    android.R.color.transparent
                )
            )
        }
        // The listener captures the position at bind time. notifyDataSetChanged then rebinds every
        // row with the new selection.
        myViewHolder.itemView.setOnClickListener {
            filterPos = position
            myCallBack(position)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imgSelectedFrame: RoundedImageView = view.findViewById(R.id.imgSelectedFrame)
        var imgFilterIcon: RoundedImageView = view.findViewById(R.id.imgFilterIcon)

    }
}
