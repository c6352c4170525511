/*
 * Sizes cells in the photos grid: rows whose adapter view type is 1 take the span count saved
 * under "gridImage", and every other row takes one span.
 */
package com.lanbetec.photomanager.picture.ui.fragments

import androidx.recyclerview.widget.GridLayoutManager

import com.lanbetec.photomanager.picture.utils.PreferenceManager

class GridSettingSpanSizeLookup1( private val photosFragment: PhotosFragment) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // The preference is read on every call rather than cached.
        return if (photosFragment.photoAdapter.getItemViewType(position) == 1) {
            PreferenceManager.getGridImageData(photosFragment.requireContext(), "gridImage")
        } else {
            1
        }
    }
}
