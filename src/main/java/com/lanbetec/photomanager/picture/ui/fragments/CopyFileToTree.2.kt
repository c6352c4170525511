package com.lanbetec.photomanager.picture.ui.fragments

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
import java.io.InputStream
import java.io.OutputStream
import kotlin.jvm.internal.Ref

/**
 * Copies each selected video into the chosen document tree. deleteImages ends up holding the
 * outcome of the last video processed: true if it was fully handled, false if anything in its
 * block threw.
 */
fun VideosFragment.copyFileToTree(uri: Uri, deleteImages: Ref.BooleanRef) {
    for (video in videoAdapter.selectedVideosList) {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        val treeFile = DocumentFile.fromTreeUri(requireContext(), uri)
        val imgPath = video.imagePath
        // The extension is the text after the last dot, for example "/dcim/clip.mp4" gives "mp4"
        // and the MIME type "video/mp4".
        val extension = imgPath.substring(imgPath.lastIndexOf(".") + 1, imgPath.length)
        try {
            val copiedFile = treeFile?.createFile("video/$extension", File(imgPath).name)
            if (copiedFile != null) {
                // If the file could not be created, the stream stays null, and the loop below
                // reads the source without writing it anywhere.
                outputStream = requireContext().contentResolver.openOutputStream(copiedFile.uri)
            }
            inputStream = FileInputStream(imgPath)
            val buffer = ByteArray(1024)
            val bytesRead = Ref.IntRef()
            while (true) {
                bytesRead.element = inputStream.read(buffer)
                // read returns -1 only at end of stream. Each pass copies at most 1024 bytes.
                if (bytesRead.element == -1)
                    break
                outputStream?.write(buffer, 0, bytesRead.element)
            }

            inputStream.close()
            outputStream?.flush()
            outputStream?.close()
            deleteImages.element = true
            val realPath = RealPathUtil.getRealPathFromURI(requireContext(), copiedFile?.uri)
            val copiedModel = ImageVideoModel(
                copiedFile?.name ?: File(imgPath).name,
                realPath,
                Constants.getDate(copiedFile?.lastModified().toString()),
                copiedFile?.length().toString(),
                0,
                video.videoDuration,
                null
            )
            // This assumes the first entry is a date header. An empty list throws here, and the
            // catch below handles it.
            val headerTitle = lists[0].headerTitle

            if (Helper.getTranslatedDate(
                    requireContext(),
                    headerTitle
                ).equals(requireContext().resources.getString(R.string.today), true)
            ) {
                // Index 1 places the copy directly under today's header.
                lists.add(1, copiedModel)

                copiedModel.imageDate = copiedFile?.lastModified().toString()
                Constants.imageDataList.add(1, copiedModel)
            } else {
                // The list does not start with today's group, so a new date header goes first
                lists.add(0, ImageVideoModel(null, null, null, null, 1, null, copiedModel.imageDate))
                lists.add(1, copiedModel)

                // The new header was built from imageDate before this assignment, so moving this
                // line up changes the header's value.
                copiedModel.imageDate = copiedFile?.lastModified().toString()
                Constants.imageDataList.add(1, copiedModel)
            }
            // Buckets are keyed by the parent folder name. A null realPath or a path with no
            // parent throws and is caught below.
            if (Constants.bucketHashMap.containsKey(File(copiedModel.imagePath).parentFile!!.name)) {
                Constants.bucketHashMap[File(copiedModel.imagePath).parentFile!!.name]?.add(
                    0,
                    copiedModel
                )
            } else {
                val bucketList = ArrayList<ImageVideoModel>()
                bucketList.add(copiedModel)
                val bucketName = File(copiedModel.imagePath).parentFile!!.name

                Constants.bucketHashMap[bucketName] = bucketList
            }
        } catch (e: Exception) {
            e.message
            deleteImages.element = false
            activity_2.runOnUiThread {
                Toast.makeText(
                    requireContext(),
                    resources.getString(R.string.something_went_wrong) + e.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
    // Sources are deleted only when copyMove is false and the last copy succeeded.
    if (!copyMove && deleteImages.element) {
        activity_2.runOnUiThread {
            activity_2.hideProgressDialog()
            deleteAllSelectedImages()
        }
    } else {
        activity_2.runOnUiThread {
            videoAdapter.selectedVideosList.clear()
            videoAdapter.notifyDataSetChanged()
            binding.imgClose.performClick()
            requireContext().sendBroadcast(Intent(
                "BROADCAST_REFRESH_ALBUM"
            ))
            // This waits 500 ms before hiding the progress dialog.
            activity_2.hideProgressWithDelay(500)
        }
    }
}
