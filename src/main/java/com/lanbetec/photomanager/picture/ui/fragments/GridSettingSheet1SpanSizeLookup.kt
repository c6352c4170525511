/*
 * Sets how many grid columns each item in the fragment's video adapter takes: view type 1 gets a
 * stored count, and every other type gets one.
 */
package com.lanbetec.photomanager.picture.ui.fragments

import androidx.recyclerview.widget.GridLayoutManager
import com.lanbetec.photomanager.picture.utils.PreferenceManager

class GridSettingSheet1SpanSizeLookup(private val fragment: VideosFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (fragment.videoAdapter.getItemViewType(position) != 1) 1 else {
            // The count is read from the "gridVideo" preference on every lookup, and
            // requireContext throws if the fragment is detached.
            PreferenceManager.getGridImageData(fragment.requireContext(),
                "gridVideo")
        }
    }
}
