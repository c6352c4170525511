// Stand-in for the dialog builder of the outside colour picker library com.flask.colorpicker, which
// no registry here serves: an AlertDialog around a ColorPickerView. Every wheel type shows the same
// swatches; density is the number of hues offered.
package com.flask.colorpicker.builder

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import androidx.appcompat.app.AlertDialog
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.OnColorSelectedListener

/**
 * Gathers title, buttons, start colour and density, then build fills the ColorPickerView with
 * swatches and wraps it in an AlertDialog; the positive button passes on the view's selected
 * colour and the offered colours.
 */
class ColorPickerDialogBuilder private constructor(context: Context) {
    private val builder = AlertDialog.Builder(context)
    private val colorPickerView = ColorPickerView(context)
    private var initialColor = Color.WHITE
    private var density = 8

    fun setTitle(title: String?): ColorPickerDialogBuilder {
        builder.setTitle(title)
        return this
    }

    fun initialColor(initialColor: Int): ColorPickerDialogBuilder {
        this.initialColor = initialColor
        return this
    }

    fun wheelType(wheelType: ColorPickerView.WHEEL_TYPE): ColorPickerDialogBuilder {
        return this
    }

    fun density(density: Int): ColorPickerDialogBuilder {
        this.density = density
        return this
    }

    fun setOnColorSelectedListener(onColorSelectedListener: OnColorSelectedListener): ColorPickerDialogBuilder {
        colorPickerView.onColorSelectedListener = onColorSelectedListener
        return this
    }

    fun setPositiveButton(text: CharSequence?, onClickListener: ColorPickerClickListener): ColorPickerDialogBuilder {
        builder.setPositiveButton(text) { dialog, _ ->
            onClickListener.onClick(dialog, colorPickerView.selectedColor, colorPickerView.colors.toIntArray())
        }
        return this
    }

    fun setNegativeButton(text: CharSequence?, onClickListener: DialogInterface.OnClickListener): ColorPickerDialogBuilder {
        builder.setNegativeButton(text, onClickListener)
        return this
    }

    fun build(): AlertDialog {
        colorPickerView.showColors(initialColor, density)
        builder.setView(colorPickerView)
        return builder.create()
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = ColorPickerDialogBuilder(context)
    }
}
