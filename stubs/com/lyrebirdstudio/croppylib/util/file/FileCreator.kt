// Stand-in for the file helper of the outside library com.lyrebirdstudio.croppylib, which no
// registry here serves: creates the requested file, empty, in the app's cache folder.
package com.lyrebirdstudio.croppylib.util.file

import android.content.Context
import java.io.File

object FileCreator {
    fun createFile(fileOperationRequest: FileOperationRequest, context: Context): File {
        val file = File(context.cacheDir, fileOperationRequest.fileName + "." + fileOperationRequest.fileExtension)
        file.createNewFile()
        return file
    }
}
