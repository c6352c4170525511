/*
 * Holds two span lookups, one per media grid: photo rows of view type 1 take the "gridImage" span
 * count, video rows of view type 1 take "gridVideo", and every other row takes one span.
 */
package com.lanbetec.photomanager.picture.ui.fragments

import androidx.recyclerview.widget.GridLayoutManager

import com.lanbetec.photomanager.picture.utils.PreferenceManager

class LoadDataSpanSizeLookup(private val photosFragment: PhotosFragment) :
        GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int =
            if (photosFragment.photoAdapter.getItemViewType(position) == 1) {
                PreferenceManager.getGridImageData(photosFragment.requireContext(), "gridImage")
            } else {
                1
            }
    }

class   LoadDataSpanSizeLookup2(private val fragment: VideosFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // The test is inverted compared with the photo lookup, but only type 1 still widens.
        return if (fragment.videoAdapter.getItemViewType(position) != 1) 1 else {
            PreferenceManager.getGridImageData(fragment.requireContext(),"gridVideo")
        }
    }
}
