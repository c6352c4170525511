/*
 * Gives rows of view type 1 in the photos grid the "gridImage" span count and gives all other rows
 * a single span.
 */
package com.lanbetec.photomanager.picture.ui.fragments

import androidx.recyclerview.widget.GridLayoutManager

import com.lanbetec.photomanager.picture.utils.PreferenceManager

class GridSettingSpanSizeLookup2( private val photosFragment: PhotosFragment) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // The preference is looked up again for each position that is laid out.
        return if (photosFragment.photoAdapter.getItemViewType(position) == 1) {
            PreferenceManager.getGridImageData(photosFragment.requireContext(), "gridImage")
        } else {
            1
        }
    }
}
