// Stand-in for the file request of the outside library com.lyrebirdstudio.croppylib, which no
// registry here serves: the name and extension of a file to create.
package com.lyrebirdstudio.croppylib.util.file

import java.util.UUID

class FileOperationRequest(val fileName: String, val fileExtension: String) {
    companion object {
        fun createRandom() = FileOperationRequest(UUID.randomUUID().toString(), "png")
    }
}
