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
 * Copies each selected item into the picked tree and adds it to the in-memory lists. isCopied
 * keeps only the last item's result, since each pass overwrites it; the items whose copy failed
 * leave the selection, so a move deletes only the originals that were copied.
 */
suspend fun PhotosFragment.copyFileToTree(treeUri: Uri, isCopied: Ref.BooleanRef) {
    val failed = ArrayList<ImageVideoModel>()
    for (selectedModel in photoAdapter.selectedImagesList) {
        // Destination folder picked by the user
        val targetDir = DocumentFile.fromTreeUri(requireContext(), treeUri)

        val imagePath = selectedModel.imagePath
        // Takes the text after the last dot, so "a.jpg" gives "jpg". With no dot, the whole path
        // is used.
        val ext = imagePath.substring(imagePath.lastIndexOf(".") + 1, imagePath.length)
        try {
            // Get the source file to copy
            val sourceFile = File(imagePath)

            // Create the new file within the target directory
            val targetFile = targetDir?.createFile("image/$ext", sourceFile.name)

            // Open an output stream to the target file
            val outputStream = targetFile?.let { requireContext().contentResolver.openOutputStream(it.uri) }

            // use closes both streams, also when a read or a write fails.
            outputStream.use {
                FileInputStream(sourceFile.path).use { inputStream ->
                    val buffer = ByteArray(1024)
                    var length: Int
                    // read returns -1 at the end of the stream. The last chunk may be partial:
                    // 2500 bytes are read as 1024, 1024 and 452.
                    while (inputStream.read(buffer).also { length = it } != -1) {
                        outputStream?.write(buffer, 0, length)
                    }
                    outputStream?.flush()
                }
            }
            // An exception in the list updates below still resets this to false.
            isCopied.element = true

            val realPathFromUri = RealPathUtil.getRealPathFromURI(
                requireContext(),
                targetFile?.uri
            )

            val imageName: String = if (targetFile?.name != null) {
                targetFile.name.toString()
            } else {
                File(imagePath).name
            }

            val imageDate: String = Constants.getDate(targetFile?.lastModified().toString())

            val size: String = targetFile?.length().toString()

            val imagePathModel = ImageVideoModel(imageName, realPathFromUri, imageDate, size, 0)

            // lists[0] must be a header row. Under today's header the copy goes at index 1;
            // otherwise a new header is added at 0 first.
            if (Helper.getTranslatedDate(requireContext(), lists[0].headerTitle)
                    .equals(
                        requireContext().resources.getString(R.string.today),
                        ignoreCase = true
                    )
            ) {
                lists.add(1, imagePathModel)
                imagePathModel.imageDate = targetFile?.lastModified().toString()
                Constants.imageDataList.add(
                    1,
                    imagePathModel
                )
            } else {
                // Header row for the new date section
                lists.add(
                    0,
                    ImageVideoModel(null, null, null, null, 1, imagePathModel.imageDate)
                )
                lists.add(1, imagePathModel)
                // The header was built from the formatted date before this item's date became the
                // raw lastModified value.
                imagePathModel.imageDate = targetFile?.lastModified().toString()
                Constants.imageDataList.add(
                    1,
                    imagePathModel
                )
            }

            // Buckets are keyed by parent folder name, and new copies go first.
            if (Constants.bucketHashMap.containsKey(File(imagePathModel.imagePath).parentFile!!.name)) {
                Constants.bucketHashMap[File(imagePathModel.imagePath).parentFile!!.name]?.add(
                    0,
                    imagePathModel
                )
            } else {
                val newImageList: ArrayList<ImageVideoModel> = ArrayList()
                newImageList.add(imagePathModel)
                Constants.bucketHashMap[File(imagePathModel.imagePath).parentFile!!.name] = newImageList
            }
        } catch (e: Exception) {
            e.message
            isCopied.element = false
            failed.add(selectedModel)
            activity.runOnUiThread {
                Toast.makeText(
                    requireContext(),
                    resources.getString(R.string.something_went_wrong) + e.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // Originals are deleted only when copyMove is false, and only those that were copied.
    // Otherwise the selection is just cleared.
    photoAdapter.selectedImagesList.removeAll(failed)
    if (!copyMove && photoAdapter.selectedImagesList.isNotEmpty()) {
        activity.runOnUiThread {
            activity.hideProgressDialog()
            deleteAllSelectedImages()
        }
    } else {
        activity.runOnUiThread {
            photoAdapter.selectedImagesList.clear()
            photoAdapter.notifyDataSetChanged()
            binding.imgClose.performClick()
            requireContext().sendBroadcast(Intent("BROADCAST_REFRESH_ALBUM"))
            activity.hideProgressWithDelay(500)
        }
    }
}

/**
 * Copies each selected video into the chosen document tree. isCopied ends up holding the
 * outcome of the last video processed: true if it was fully handled, false if anything in its
 * block threw. The videos whose copy failed leave the selection, so a move deletes only the
 * sources that were copied.
 */
fun VideosFragment.copyFileToTree(uri: Uri, isCopied: Ref.BooleanRef) {
    val failed = ArrayList<ImageVideoModel>()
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
            isCopied.element = true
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
                Constants.videoDataList.add(1, copiedModel)
            } else {
                // The list does not start with today's group, so a new date header goes first
                lists.add(0, ImageVideoModel(null, null, null, null, 1, null, copiedModel.imageDate))
                lists.add(1, copiedModel)

                // The new header was built from imageDate before this assignment, so moving this
                // line up changes the header's value.
                copiedModel.imageDate = copiedFile?.lastModified().toString()
                Constants.videoDataList.add(1, copiedModel)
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
            isCopied.element = false
            failed.add(video)
            activity.runOnUiThread {
                Toast.makeText(
                    requireContext(),
                    resources.getString(R.string.something_went_wrong) + e.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } finally {
            // Closed here as well when a read or a write failed.
            inputStream?.close()
            outputStream?.close()
        }
    }
    // Sources are deleted only when copyMove is false, and only those that were copied.
    videoAdapter.selectedVideosList.removeAll(failed)
    if (!copyMove && videoAdapter.selectedVideosList.isNotEmpty()) {
        activity.runOnUiThread {
            activity.hideProgressDialog()
            deleteAllSelectedImages()
        }
    } else {
        activity.runOnUiThread {
            videoAdapter.selectedVideosList.clear()
            videoAdapter.notifyDataSetChanged()
            binding.imgClose.performClick()
            requireContext().sendBroadcast(Intent(
                "BROADCAST_REFRESH_ALBUM"
            ))
            // This waits 500 ms before hiding the progress dialog.
            activity.hideProgressWithDelay(500)
        }
    }
}
