package com.lanbetec.photomanager.picture.ui.activities

import android.graphics.Bitmap
import android.graphics.ColorMatrix
import kotlin.math.cos
import kotlin.math.sin

/**
 * Turns the hue around the grey axis. Position 100 of 200 leaves the image as it is; the ends turn
 * it 180 degrees either way.
 */
fun hueProgressChanged(fromUser: Boolean, tempAdjustBitmap: Array<Bitmap?>, activity: ImageEditingActivity, progress: Int) {
    val radians = Math.toRadians((progress - 100) * 1.8)
    val c = cos(radians).toFloat()
    val s = sin(radians).toFloat()
    // Rotation matrix weighted by the luminance of red, green and blue (0.213, 0.715, 0.072).
    val colorMatrix = ColorMatrix(
        floatArrayOf(
            0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f, 0f, 0f,
            0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f, 0f, 0f,
            0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f
        )
    )
    adjustWithColorMatrix(activity, tempAdjustBitmap, colorMatrix)
}
