/*
 * Handles a filter pick by position: stores it in the adapter's shared filterPos, applies that
 * filter, then redraws every filter item.
 */
package com.lanbetec.photomanager.picture.ui.activities

import com.lanbetec.photomanager.picture.ui.adapters.FilterAdapter

class FilterSelectListener(val activity: ImageEditingActivity) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        FilterAdapter.filterPos = position
        activity.applyFilter(position)
        activity.filterAdapter.notifyDataSetChanged()

    }
}
