// Stand-in for the colour view of the outside colour picker library com.flask.colorpicker, which
// no registry here serves. Here it is a grid of round swatches built in code: black, white and
// `density` hues, led by the initial colour when it is none of these; the chosen one has a ring.
package com.flask.colorpicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.GridLayout

class ColorPickerView(context: Context) : GridLayout(context) {
    enum class WHEEL_TYPE { FLOWER }

    var selectedColor = Color.WHITE
        private set
    val colors = ArrayList<Int>()
    var onColorSelectedListener: OnColorSelectedListener? = null

    fun showColors(initialColor: Int, density: Int) {
        selectedColor = initialColor
        colors.clear()
        colors.add(Color.BLACK)
        colors.add(Color.WHITE)
        for (i in 0 until density) colors.add(Color.HSVToColor(floatArrayOf(360f * i / density, 1f, 1f)))
        if (initialColor !in colors) colors.add(0, initialColor)
        removeAllViews()
        columnCount = 6
        val size = (40 * resources.displayMetrics.density).toInt()
        setPadding(size / 4, size / 4, size / 4, size / 4)
        for (color in colors) {
            val swatch = View(context)
            swatch.tag = color
            swatch.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(color)
            }
            swatch.setOnClickListener {
                selectedColor = color
                markSelected()
                onColorSelectedListener?.onColorSelected(color)
            }
            val params = LayoutParams()
            params.width = size
            params.height = size
            params.setMargins(size / 8, size / 8, size / 8, size / 8)
            addView(swatch, params)
        }
        markSelected()
    }

    private fun markSelected() {
        val ring = (3 * resources.displayMetrics.density).toInt()
        for (i in 0 until childCount) {
            val swatch = getChildAt(i)
            (swatch.background as GradientDrawable).setStroke(if (swatch.tag == selectedColor) ring else 0, Color.GRAY)
        }
    }
}
