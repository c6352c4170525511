package com.lanbetec.photomanager.picture.utils

import android.database.Cursor
import com.lanbetec.photomanager.picture.models.ImageVideoModel
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Lists shared by every screen. GalleryImageRepository fills imageDataList, videoDataList and
 * bucketHashMap (album name to its photos and videos) from cursorForImageFile; imageDataListNew
 * holds the rows the viewer pages through.
 */
object Constants {
    var imageDataList: ArrayList<ImageVideoModel> = ArrayList()
    var videoDataList: ArrayList<ImageVideoModel> = ArrayList()
    var imageDataListNew: ArrayList<ImageVideoModel> = ArrayList()
    var bucketHashMap: LinkedHashMap<String, ArrayList<ImageVideoModel>> = LinkedHashMap()
    var cursorForImageFile: Cursor? = null

    /**
     * Day label for a millisecond date string, in the dd MMM yyyy form that
     * Helper.getTranslatedDate compares against today.
     */
    fun getDate(millis: String): String {
        return SimpleDateFormat("dd MMM yyyy").format(Date(millis.toLong()))
    }
}
