/*
 * Asks MediaStore for every image and video row and passes the cursor to GalleryImageRepository
 * through Constants.cursorForImageFile. The order matters: the cursor is stored, then getData
 * reads it, then it is closed.
 */
package com.lanbetec.photomanager.picture.viewModel

import android.app.Application
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.lanbetec.photomanager.picture.models.ImageVideoModel
import com.lanbetec.photomanager.picture.repository.GalleryImageRepository
import com.lanbetec.photomanager.picture.utils.Constants

class GalleryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Reads every image and video on external storage, newest first, into the shared lists and
     * albums. The LiveData carries the image list.
     */
    fun getAllList(): LiveData<ArrayList<ImageVideoModel>> {
        val projection = arrayOf(
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.MediaColumns.DURATION
        )
        // Two placeholders, filled in order by selectionArgs, so a row matches when its media type
        // is image or video.
        val selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " +
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
        val selectionArgs = arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        )
        // The query can return null. The repository reads the cursor from Constants and not from a
        // parameter.
        Constants.cursorForImageFile = getApplication<Application>().contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            selection,
            selectionArgs,
            MediaStore.MediaColumns.DATE_MODIFIED + " DESC"
        )
        val repository = GalleryImageRepository()
        repository.getData()
        // The cursor is closed as soon as getData returns, so anything that reads it afterwards
        // finds it closed.
        Constants.cursorForImageFile?.close()
        return repository.savedList
    }
}
