package com.lanbetec.photomanager.picture.utils

import android.view.View
import android.widget.PopupWindow

/**
 * A PopupWindow placed relative to an anchor view.
 */
class RelativePopupWindow : PopupWindow() {

    /**
     * vertical: 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned, else centred.
     * horizontal: 1 left of, 2 right of, 3 left edges aligned, 4 right edges aligned, else
     * centred. x and y are added to the result.
     */
    fun showOnAnchor(anchor: View, vertical: Int, horizontal: Int, x: Int, y: Int) {
        val content = contentView
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val contentWidth = content.measuredWidth
        val contentHeight = content.measuredHeight
        // Offsets are from the anchor's bottom left corner, as showAsDropDown takes them.
        val xOff = when (horizontal) {
            1 -> -contentWidth + x
            2 -> anchor.width + x
            3 -> x
            4 -> anchor.width - contentWidth + x
            else -> (anchor.width - contentWidth) / 2 + x
        }
        val yOff = when (vertical) {
            1 -> -anchor.height - contentHeight + y
            2 -> y
            3 -> -anchor.height + y
            4 -> -contentHeight + y
            else -> -(anchor.height + contentHeight) / 2 + y
        }
        showAsDropDown(anchor, xOff, yOff)
    }
}
