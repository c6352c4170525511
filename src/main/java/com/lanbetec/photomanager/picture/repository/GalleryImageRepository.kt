/*
 * Reads rows from the shared cursor in Constants.cursorForImageFile into global lists in
 * Constants. Each getData call rebuilds imageDataList and videoDataList. It also groups every
 * accepted row by bucket name into bucketHashMap, which is a LinkedHashMap, so buckets keep the
 * order in which the cursor first meets them. When the scan ends, only the image list is published
 * through savedList. The cursor must be set before getData is called. It is read from its current
 * position with moveToNext and is not closed here.
 */
package com.lanbetec.photomanager.picture.repository

import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.lanbetec.photomanager.picture.models.ImageVideoModel
import com.lanbetec.photomanager.picture.utils.Constants
import java.io.File

class GalleryImageRepository constructor() {
    var savedList: MutableLiveData<ArrayList<ImageVideoModel>> = MutableLiveData()

    /**
     * Each new repository swaps the global bucket map for a fresh one, dropping buckets built by
     * an earlier instance.
     */
    init {
        savedList = MutableLiveData()
        Constants.bucketHashMap = LinkedHashMap()
    }

    fun getData() {
        val cursor = Constants.cursorForImageFile
        Constants.videoDataList = ArrayList()
        Constants.imageDataList = ArrayList()
        if (cursor != null) {

            var bucketName: String?
            var bucketImages: ArrayList<ImageVideoModel>
            var imgDuration = 0L
            // Clearing the map stops a second getData call from appending to the buckets a second
            // time.
            Constants.bucketHashMap?.clear()
            while (cursor.moveToNext()) {
                val dataColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                val imgPath = cursor.getString(dataColumnIndex)
                bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME))
                val imgName = File(imgPath).name
                // The date is the file's last-modified time in milliseconds, as text. It is taken
                // from the file on disk, not from a cursor column.
                val imgDate = File(imgPath).lastModified().toString()
                val imgSize = File(imgPath).length()
                val mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE))
                Log.e("GalleryImageRepository", "getData imgDate: $imgDate")
                // Rows with a null or empty bucket name, or a null MIME type, are skipped
                // entirely: they reach neither list nor the map.
                if (bucketName != null && bucketName != "" && mimeType != null) {
                    // Any MIME type not starting with "image", for example "video/mp4", counts as
                    // video, and only then is DURATION read.
                    if (!mimeType.startsWith("image")) {
                        imgDuration = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION))
                        Constants.videoDataList!!.add(
                            ImageVideoModel(
                                imgName,
                                imgPath,
                                imgDate,
                                imgSize.toString(),
                                0,
                                imgDuration,
                                ""))
                    } else {
                        // A zero-byte image stays out of imageDataList, but the bucket step below
                        // still adds it to its bucket.
                        if (imgSize.toString() != "0")
                        Constants.imageDataList!!.add(
                            ImageVideoModel(
                                imgName,
                                imgPath,
                                imgDate,
                                imgSize.toString(),
                                0))
                    }
                    Log.e("GalleryImageRepository", "getData bucketName: $bucketName")
                    // The list taken from the map is the same object stored there, so adding to it
                    // updates the bucket in place.
                    if (Constants.bucketHashMap!!.containsKey(bucketName)) {
                        bucketImages = Constants.bucketHashMap!![bucketName] ?: ArrayList<ImageVideoModel>()

                    } else {
                        bucketImages = ArrayList<ImageVideoModel>()

                    }
                    // Bucket entries are new model objects, separate from those in the flat lists,
                    // so editing one does not change the other.
                    if (!mimeType.startsWith("image")) {
                        bucketImages.add(
                            ImageVideoModel(
                                imgName,
                                imgPath,
                                imgDate,
                                imgSize.toString(),
                                0,
                                imgDuration,
                                ""))
                    } else {
                        bucketImages.add(
                            ImageVideoModel(
                                imgName,
                                imgPath,
                                imgDate,
                                imgSize.toString(),
                                0))
                    }
                    Constants.bucketHashMap!![bucketName] = bucketImages
                }
            }
            // Videos are not posted here; callers read them from Constants.videoDataList. If the
            // cursor is null, savedList is left untouched and both lists are left empty.
            savedList.value = Constants.imageDataList

        }
    }

}
