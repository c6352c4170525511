// Stand-in for a listener of the outside colour picker library com.flask.colorpicker, which no
// registry here serves: told of the chosen colour, and the colours offered, when a button is hit.
package com.flask.colorpicker.builder

import android.content.DialogInterface

fun interface ColorPickerClickListener {
    fun onClick(dialog: DialogInterface, lastSelectedColor: Int, allColors: IntArray)
}
