package com.lanbetec.photomanager.picture.ui.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

/**
 * Draws the committed image through colorMatrix into a new bitmap, keeps that in slot 0 for Done
 * and shows it. Adjustments do not stack: each one starts again from originalBitmap.
 */
fun adjustWithColorMatrix(activity: ImageEditingActivity, tempAdjustBitmap: Array<Bitmap?>, colorMatrix: ColorMatrix) {
    val source = activity.originalBitmap
    val adjusted = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
    val paint = Paint()
    paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
    Canvas(adjusted).drawBitmap(source, 0f, 0f, paint)
    tempAdjustBitmap[0] = adjusted
    activity.binding.imgEdit.setImage(adjusted)
}
