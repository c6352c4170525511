/*
 * Callbacks for a tap and a long press at a position.
 */
package com.lanbetec.photomanager.picture.interfaces

interface onItemClickInterface {
    fun onItemClick(pos: Int)
    fun onLongItemClick(pos: Int)
}
