/*
 * Saves the edited bitmap and adds the new file to the shared image list and to its folder bucket.
 * It then broadcasts refreshes for photos and albums and opens the preview with request code 10.
 * The save dialog is hidden on both the failure and success paths.
 */
package com.lanbetec.photomanager.picture.ui.activities

import android.content.Intent
import android.widget.Toast
import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.models.ImageVideoModel
import com.lanbetec.photomanager.picture.utils.Constants
import com.lanbetec.photomanager.picture.utils.Helper
import java.io.File
import java.util.ArrayList

fun saveImage(activity: ImageEditingActivity) {

    activity.showSaveDialog()

    // A file that could not be written is reported, and nothing is listed or previewed.
    val filepath = Helper.saveBitmapToStorage(activity, activity.originalBitmap)
    if (filepath == null) {
        activity.hideProgressDialog()
        Toast.makeText(activity, activity.resources.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        return
    }

    // Built from the written file: name, full path, last-modified milliseconds and size in bytes
    // (both as strings), then 0.
    val imageVideoModel = ImageVideoModel(
        File(filepath).name,
        filepath,
        File(filepath).lastModified().toString(),
        File(filepath).length().toString(), 0
    )

    // Inserted at index 0 so the newest save comes first.
    Constants.imageDataList.add(0, imageVideoModel)

    // Buckets are keyed only by the parent folder's name, so /x/Edited/a.jpg goes under Edited. A
    // new key gets a one-item list.
    if (Constants.bucketHashMap.containsKey(File(imageVideoModel.imagePath).parentFile!!.name)) {
        Constants.bucketHashMap[File(imageVideoModel.imagePath).parentFile!!.name]
            ?.add(0, imageVideoModel)
    } else {
        val list: ArrayList<ImageVideoModel> = ArrayList()
        list.add(imageVideoModel)
        Constants.bucketHashMap[File(imageVideoModel.imagePath).parentFile!!.name] = list
    }

    activity.sendBroadcast(Intent("BROADCAST_REFRESH_PHOTO"))
    activity.sendBroadcast(Intent("BROADCAST_REFRESH_ALBUM"))
    activity.hideProgressDialog()

    activity.startActivityForResult(
        Intent(activity, SavedPhotoPreviewActivity::class.java)
            .putExtra("imagePath", filepath),
        10
    )

}
