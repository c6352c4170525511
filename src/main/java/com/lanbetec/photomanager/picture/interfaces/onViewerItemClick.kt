/*
 * Click callback for a viewer that passes no arguments.
 */
package com.lanbetec.photomanager.picture.interfaces

interface onViewerItemClick {
    fun onItemClick()
}
