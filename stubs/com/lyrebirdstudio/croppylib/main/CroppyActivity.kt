// Stand-in for the crop screen of the outside library com.lyrebirdstudio.croppylib, which no
// registry here serves. Built in code: the picture, one button per offered ratio, Back and Crop.
// Crop cuts the largest centred area of the picked ratio (the whole picture while none is picked),
// writes it to the destination file and returns RESULT_OK with the destination uri as data; Back
// returns RESULT_CANCELED.
package com.lyrebirdstudio.croppylib.main

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import com.lyrebirdstudio.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import java.io.File
import kotlin.math.roundToInt

/**
 * Decodes the source uri into one bitmap and keeps the picked ratio in aspectRatio, so both the
 * preview and Crop go through cut. Unlike the library's crop screen, the user cannot move or
 * resize the cut area; only the centred area of the picked ratio is taken.
 */
class CroppyActivity : Activity() {
    private lateinit var source: Bitmap
    private var aspectRatio: AspectRatio? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = contentResolver.openInputStream(Uri.parse(intent.getStringExtra(EXTRA_SOURCE)))!!.use { BitmapFactory.decodeStream(it) }
        val preview = ImageView(this)
        preview.scaleType = ImageView.ScaleType.FIT_CENTER
        preview.setImageBitmap(source)
        val accentColor = getColor(intent.getIntExtra(EXTRA_ACCENT_COLOR, 0))
        val ratios = intent.getStringArrayListExtra(EXTRA_RATIOS).orEmpty().map { AspectRatio.valueOf(it) }
        val ratioRow = LinearLayout(this)
        val ratioButtons = ratios.map { ratio ->
            Button(this).apply {
                text = ratio.label
                ratioRow.addView(this)
            }
        }
        val textColors = ratioButtons.map { it.textColors }
        ratioButtons.forEachIndexed { index, button ->
            button.setOnClickListener {
                aspectRatio = ratios[index]
                preview.setImageBitmap(cut(source, aspectRatio))
                ratioButtons.forEachIndexed { i, other -> other.setTextColor(textColors[i]) }
                button.setTextColor(accentColor)
            }
        }
        val ratioScroll = HorizontalScrollView(this)
        ratioScroll.addView(ratioRow)
        val actionRow = LinearLayout(this)
        actionRow.addView(Button(this).apply {
            text = "Back"
            setOnClickListener { finish() }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        actionRow.addView(Button(this).apply {
            text = "Crop"
            setOnClickListener { crop() }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(preview, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(ratioScroll)
        root.addView(actionRow)
        setContentView(root)
    }

    private fun crop() {
        val destination = Uri.parse(intent.getStringExtra(EXTRA_DESTINATION))
        val file = File(destination.path!!)
        val format = if (file.name.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        file.outputStream().use { cut(source, aspectRatio).compress(format, 100, it) }
        setResult(RESULT_OK, Intent().setData(destination))
        finish()
    }

    private fun cut(bitmap: Bitmap, ratio: AspectRatio?): Bitmap {
        if (ratio == null) return bitmap
        val proportion = ratio.widthRatio / ratio.heightRatio
        var width = bitmap.width
        var height = (width / proportion).roundToInt().coerceAtLeast(1)
        if (height > bitmap.height) {
            height = bitmap.height
            width = (height * proportion).roundToInt().coerceIn(1, bitmap.width)
        }
        return Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
    }

    companion object {
        internal const val EXTRA_SOURCE = "source"
        internal const val EXTRA_DESTINATION = "destination"
        internal const val EXTRA_RATIOS = "ratios"
        internal const val EXTRA_ACCENT_COLOR = "accentColor"
    }
}
