// Stand-in for a listener of the outside colour picker library com.flask.colorpicker, which no
// registry here serves: told of each colour the user taps.
package com.flask.colorpicker

fun interface OnColorSelectedListener {
    fun onColorSelected(selectedColor: Int)
}
