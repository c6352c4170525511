/*
 * Callback reporting whether every item is now selected.
 */
package com.lanbetec.photomanager.picture.interfaces

interface onItemSelectInterface {
    fun onItemSelect(isAllSelected: Boolean)
}
