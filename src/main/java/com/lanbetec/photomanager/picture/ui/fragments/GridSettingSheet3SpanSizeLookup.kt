/*
 * Gives items of view type 1 in the fragment's video adapter a span count read from preferences,
 * and gives all other items a single column.
 */
package com.lanbetec.photomanager.picture.ui.fragments

import androidx.recyclerview.widget.GridLayoutManager
import com.lanbetec.photomanager.picture.utils.PreferenceManager

class GridSettingSheet3SpanSizeLookup(private val fragment: VideosFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (fragment.videoAdapter.getItemViewType(position) != 1) 1 else {
            // Needs an attached fragment, since requireContext throws otherwise. Changing the
            // "gridVideo" value takes effect on the next layout pass.
            PreferenceManager.getGridImageData(fragment.requireContext(),
                "gridVideo")
        }
    }
}
