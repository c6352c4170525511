// Stand-in for the entry point of the outside crop library com.lyrebirdstudio.croppylib, which no
// registry here serves. It opens CroppyActivity for the request's code; a given bitmap is handed
// over as a file in the cache folder, otherwise the request's source is cropped.
package com.lyrebirdstudio.croppylib

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.lyrebirdstudio.croppylib.main.CropRequest
import com.lyrebirdstudio.croppylib.main.CroppyActivity
import java.io.File

object Croppy {
    fun start(activity: Activity, cropRequest: CropRequest, bitmap: Bitmap?) {
        val source = if (bitmap == null) cropRequest.sourceUri else {
            val file = File(activity.cacheDir, "croppy_source.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        }
        val intent = Intent(activity, CroppyActivity::class.java)
            .putExtra(CroppyActivity.EXTRA_SOURCE, source.toString())
            .putExtra(CroppyActivity.EXTRA_DESTINATION, cropRequest.destinationUri.toString())
            .putStringArrayListExtra(CroppyActivity.EXTRA_RATIOS, ArrayList(cropRequest.aspectRatioList.map { it.name }))
            .putExtra(CroppyActivity.EXTRA_ACCENT_COLOR, cropRequest.croppyTheme.accentColor)
        activity.startActivityForResult(intent, cropRequest.requestCode)
    }
}
