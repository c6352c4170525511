/*
 * Answers GridLayoutManager's per-position span query for the fragment's video adapter, using a
 * stored count for view type 1 and one column otherwise.
 */
package com.lanbetec.photomanager.picture.ui.fragments

import androidx.recyclerview.widget.GridLayoutManager
import com.lanbetec.photomanager.picture.utils.PreferenceManager

class GridSettingSheet2SpanSizeLookup(private val fragment: VideosFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // The layout manager calls this for each position, so an item's view type must be known
        // before it is laid out.
        return if (fragment.videoAdapter.getItemViewType(position) != 1) 1 else {
            PreferenceManager.getGridImageData(fragment.requireContext(),
                "gridVideo")
        }
    }
}
