package com.lanbetec.photomanager.picture.ui.activities

import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.widget.SeekBar

class AdjustBrightnessListener(val activity: ImageEditingActivity, val tempAdjustBitmap: Array<Bitmap?>) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Position 100 of 200 leaves the image as it is; each step either side moves every colour
        // channel one level up or down.
        val offset = (progress - 100).toFloat()
        val colorMatrix = ColorMatrix(
            floatArrayOf(
                1f, 0f, 0f, 0f, offset,
                0f, 1f, 0f, 0f, offset,
                0f, 0f, 1f, 0f, offset,
                0f, 0f, 0f, 1f, 0f
            )
        )
        adjustWithColorMatrix(activity, tempAdjustBitmap, colorMatrix)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
