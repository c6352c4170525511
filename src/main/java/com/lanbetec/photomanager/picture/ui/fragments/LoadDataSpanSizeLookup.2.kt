package com.lanbetec.photomanager.picture.ui.fragments

import androidx.recyclerview.widget.GridLayoutManager
import com.lanbetec.photomanager.picture.utils.PreferenceManager

/**
 * Items of view type 1 span the count stored under "gridVideo". Every other item takes one cell.
 */
class   LoadDataSpanSizeLookup(private val fragment: VideosFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (fragment.videoAdapter.getItemViewType(position) != 1) 1 else {
            PreferenceManager.getGridImageData(fragment.requireContext(),"gridVideo")
        }
    }
}
