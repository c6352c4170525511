package com.lanbetec.photomanager.picture.ui.activities

import android.graphics.BitmapFactory

/**
 * The cropped file becomes the committed image and is shown. Without a readable file the image
 * stays as it was.
 */
fun onCropResult(path: String?, activity: ImageEditingActivity) {
    val bitmap = BitmapFactory.decodeFile(path) ?: return
    activity.originalBitmap = bitmap
    activity.setBitmap()
}
