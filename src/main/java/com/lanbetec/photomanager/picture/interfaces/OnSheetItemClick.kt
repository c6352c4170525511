package com.lanbetec.photomanager.picture.interfaces

/**
 * Callback carrying the path of the directory picked from a sheet.
 */
interface OnSheetItemClick {
    fun onItemClick(directoryPath: String)
}
