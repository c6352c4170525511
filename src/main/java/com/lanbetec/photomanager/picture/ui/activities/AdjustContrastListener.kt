package com.lanbetec.photomanager.picture.ui.activities

import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.widget.SeekBar

class AdjustContrastListener(val activity: ImageEditingActivity, val tempAdjustBitmap: Array<Bitmap?>) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Colours are scaled around mid grey by progress / 100: position 100 of 200 leaves the image
        // as it is, 0 turns it flat grey and 200 doubles the contrast.
        val scale = progress / 100f
        val translate = 128f * (1f - scale)
        val colorMatrix = ColorMatrix(
            floatArrayOf(
                scale, 0f, 0f, 0f, translate,
                0f, scale, 0f, 0f, translate,
                0f, 0f, scale, 0f, translate,
                0f, 0f, 0f, 1f, 0f
            )
        )
        adjustWithColorMatrix(activity, tempAdjustBitmap, colorMatrix)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
