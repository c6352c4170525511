package com.lanbetec.photomanager.picture.ui.activities

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.SeekBar
import kotlin.math.roundToInt

class AdjustSharpenListener(val activity: ImageEditingActivity, val tempAdjustBitmap: Array<Bitmap?>) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // 3 x 3 kernel: its four neighbours weigh w and the centre 1 - 4 * w. Position 50 of 100 gives
        // w 0, which leaves every pixel as it is; above sharpens (w down to -1), below softens (w up
        // to 1 / 5 at position 0, the average of a pixel and its four neighbours). Edge pixels
        // repeat outward.
        val amount = (progress - 50) / 50f
        val w = if (amount < 0) -amount / 5f else -amount
        val kernel = floatArrayOf(
            0f, w, 0f,
            w, 1f - 4f * w, w,
            0f, w, 0f
        )
        val source = activity.originalBitmap
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        val sharpened = IntArray(pixels.size)
        for (y in 0 until height) {
            for (x in 0 until width) {
                var red = 0f
                var green = 0f
                var blue = 0f
                for (ky in -1..1) {
                    for (kx in -1..1) {
                        val pixel = pixels[(y + ky).coerceIn(0, height - 1) * width + (x + kx).coerceIn(0, width - 1)]
                        val weight = kernel[(ky + 1) * 3 + kx + 1]
                        red += Color.red(pixel) * weight
                        green += Color.green(pixel) * weight
                        blue += Color.blue(pixel) * weight
                    }
                }
                sharpened[y * width + x] = Color.argb(
                    Color.alpha(pixels[y * width + x]),
                    red.roundToInt().coerceIn(0, 255),
                    green.roundToInt().coerceIn(0, 255),
                    blue.roundToInt().coerceIn(0, 255)
                )
            }
        }
        val adjusted = Bitmap.createBitmap(sharpened, width, height, Bitmap.Config.ARGB_8888)
        tempAdjustBitmap[0] = adjusted
        activity.binding.imgEdit.setImage(adjusted)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
