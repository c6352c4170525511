/*
 * Assigns spans in the photos grid, with the "gridImage" preference for rows of view type 1 and
 * one span for any other row.
 */
package com.lanbetec.photomanager.picture.ui.fragments

import androidx.recyclerview.widget.GridLayoutManager

import com.lanbetec.photomanager.picture.utils.PreferenceManager

class GridSettingSpanSizeLookup3(private val photosFragment: PhotosFragment) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // The saved value is fetched on each call, never stored in a field.
        return if (photosFragment.photoAdapter.getItemViewType(position) == 1) {
            PreferenceManager.getGridImageData(photosFragment.requireContext(), "gridImage")
        } else {
            1
        }
    }
}
