package com.lanbetec.photomanager.picture.interfaces

/**
 * Callback carrying the directory name picked from a sheet.
 */
interface OnSheetItemClick {
    fun onItemClick(directoryName: String)
}
