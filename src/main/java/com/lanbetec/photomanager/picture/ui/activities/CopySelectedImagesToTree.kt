/*
 * Copies each file selected in the album adapter into a user-picked document tree. Each copy is
 * also added to the front of the global image or video list and to a bucket in
 * Constants.bucketHashMap. It then either deletes the copied originals as a move, or clears the
 * selection, and finally sends three refresh broadcasts. As a suspend function it may run off the
 * main thread, so toasts, dialogs and adapter UI calls are posted with runOnUiThread.
 */
package com.lanbetec.photomanager.picture.ui.activities

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.models.ImageVideoModel
import com.lanbetec.photomanager.picture.utils.Constants
import com.lanbetec.photomanager.picture.utils.Helper
import com.lanbetec.photomanager.picture.utils.RealPathUtil
import java.io.File
import java.io.FileInputStream
import kotlin.jvm.internal.Ref

/**
 * isSuccess is overwritten on every file, so after the loop it reflects only the last file. The
 * files whose copy failed leave the selection, so a move deletes only the sources that were copied.
 */
suspend fun copySelectedImagesToTree(albumItemActivity: AlbumItemActivity, resultUri: Uri, isSuccess: Ref.BooleanRef) {
    val failed = ArrayList<ImageVideoModel>()
    // Failed items are collected and removed only after the loop, because removing from the list
    // during this for-each would throw ConcurrentModificationException.
    for (i in albumItemActivity.albumPhotoAdapter.selectedImagesList) {
        val copyFileDocument = DocumentFile.fromTreeUri(albumItemActivity, resultUri)

        // Get the file extension of the original file
        val originalPath = i.imagePath
        // Takes the text after the last dot, e.g. "/sdcard/DCIM/a.jpg" gives "jpg", and uses it as
        // the MIME subtype.
        val extension = originalPath.substring(originalPath.lastIndexOf(".") + 1, originalPath.length)
        try {
            var copiedFile: DocumentFile? = null
            // Helper.getMediaType returning 0 selects an "image/<ext>" MIME type; anything else
            // gets "video/<ext>".
            copiedFile = if (Helper.getMediaType(File(i.imagePath)) == 0) {
                // The new document takes the source file's name, and the tree's provider decides
                // where it is placed.
                copyFileDocument?.createFile("image/" + extension, File(i.imagePath).name)
            } else {
                copyFileDocument?.createFile("video/" + extension, File(i.imagePath).name)
            }
            val docUri = copiedFile?.uri
            val outputStream = docUri?.let { albumItemActivity.contentResolver.openOutputStream(it) }
            // use closes both streams, also when a read or a write fails.
            outputStream.use {
                FileInputStream(i.imagePath).use { inStream ->
                    val buf = ByteArray(1024)
                    var len: Int
                    while ((inStream.read(buf).also { len = it }) != -1) {
                        outputStream?.write(buf, 0, len)
                    }
                    outputStream?.flush()
                }
            }
            isSuccess.element = true
            // Resolving the document to a filesystem path lets the new model use a path and file
            // metadata, like the models the repository builds.
            val path = RealPathUtil.getRealPathFromURI(albumItemActivity, docUri)
            val model: ImageVideoModel
            if (Helper.getMediaType(File(path)) == 0) {
                model = ImageVideoModel(
                    File(path).name,
                    path,
                    File(path).lastModified().toString(),
                    File(path).length().toString(),
                    0
                )
                // The copy goes in at index 0 so it appears first in the list.
                Constants.imageDataList!!.add(0, model)
            } else {
                model = ImageVideoModel(
                    File(path).name,
                    path,
                    File(path).lastModified().toString(),
                    File(path).length().toString(),
                    0,
                    i.videoDuration,
                    null
                )
                Constants.videoDataList!!.add(0, model)
            }
            // The bucket key is the copy's parent folder name. The copy goes to the front of that
            // bucket, or starts a new one-item bucket.
            if (Constants.bucketHashMap!!.containsKey(File(model.imagePath).parentFile!!.name)) {
                (Constants.bucketHashMap!![File(model.imagePath).parentFile!!.name])?.add(
                    0,
                    model
                )
            } else {
                var bucketImages =
                    ArrayList<ImageVideoModel>()
                bucketImages.add(model)
                Constants.bucketHashMap!!.put(
                    File(model.imagePath).parentFile!!.name,
                    bucketImages
                )
            }
        } catch (e: Exception) {
            e.message
            isSuccess.element = false
            failed.add(i)
            albumItemActivity.activity.runOnUiThread {  Toast.makeText(
                albumItemActivity,
                albumItemActivity.resources.getString(R.string.something_went_wrong) + e.message,
                Toast.LENGTH_SHORT
            ).show() }
        }
    }
    // With copyMove false, the selected originals that were copied are deleted, making this a move.
    albumItemActivity.albumPhotoAdapter.selectedImagesList.removeAll(failed)
    // The move branch runs only when copyMove is false and at least one copy succeeded. Otherwise
    // the selection is cleared and imgClose is tapped programmatically.
    if (!albumItemActivity.copyMove && albumItemActivity.albumPhotoAdapter.selectedImagesList.isNotEmpty()){
        albumItemActivity.runOnUiThread {
            albumItemActivity.hideProgressDialog()
            albumItemActivity.deleteAllSelectedImages()
        }
    }
    else {
        albumItemActivity.runOnUiThread {
            albumItemActivity.albumPhotoAdapter.selectedImagesList.clear()
            albumItemActivity.binding.imgClose.performClick()
            albumItemActivity.activity.hideProgressWithDelay(500)
        }
    }
    // These three broadcasts are sent every time, whether the files were copied, moved or failed.
    albumItemActivity.runOnUiThread {
        albumItemActivity.sendBroadcast(Intent("BROADCAST_REFRESH_PHOTO"))
        albumItemActivity.sendBroadcast(Intent("BROADCAST_REFRESH_ALBUM"))
        albumItemActivity.sendBroadcast(Intent("BROADCAST_REFRESH_VIDEO"))
    }
}
