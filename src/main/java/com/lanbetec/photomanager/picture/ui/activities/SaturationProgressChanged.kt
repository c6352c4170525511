package com.lanbetec.photomanager.picture.ui.activities

import android.graphics.Bitmap
import android.graphics.ColorMatrix

/**
 * Position 50 of 100 leaves the image as it is, 0 turns it grey and 100 doubles the saturation.
 */
fun saturationProgressChanged(fromUser: Boolean, tempAdjustBitmap: Array<Bitmap?>, activity: ImageEditingActivity, progress: Int) {
    val colorMatrix = ColorMatrix()
    colorMatrix.setSaturation(progress / 50f)
    adjustWithColorMatrix(activity, tempAdjustBitmap, colorMatrix)
}
