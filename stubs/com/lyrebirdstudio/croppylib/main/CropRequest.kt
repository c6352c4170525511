// Stand-in for the crop request of the outside library com.lyrebirdstudio.croppylib, which no
// registry here serves.
package com.lyrebirdstudio.croppylib.main

import android.net.Uri
import com.lyrebirdstudio.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

sealed class CropRequest(
    val sourceUri: Uri,
    val destinationUri: Uri,
    val requestCode: Int,
    val aspectRatioList: List<AspectRatio>,
    val croppyTheme: CroppyTheme
) {
    class Manual(
        sourceUri: Uri,
        destinationUri: Uri,
        requestCode: Int,
        aspectRatioList: List<AspectRatio>,
        croppyTheme: CroppyTheme
    ) : CropRequest(sourceUri, destinationUri, requestCode, aspectRatioList, croppyTheme)
}
