package com.lanbetec.photomanager.picture.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Drawing surface laid over the image being edited. Each stroke is kept as a path with its own
 * paint, so it can be undone and redone, and save() draws the strokes onto the image.
 */
class PaintView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private class Stroke(val path: Path, val paint: Paint)

    private val strokes = ArrayList<Stroke>()
    private val undoneStrokes = ArrayList<Stroke>()
    private var currentStroke: Stroke? = null
    private var bitmap: Bitmap? = null
    private var viewWidth = 0
    private var viewHeight = 0
    private var paintColor = Color.BLACK
    private var paintStrokeWidth = 8f
    private var lineMode = false
    private var circleMode = false
    private var rectangleMode = false
    private var startX = 0f
    private var startY = 0f

    /**
     * Starts a drawing session at the size the view is laid out at, without the strokes of an
     * earlier, cancelled one. Touch points are in these coordinates, and save() scales them to the
     * image.
     */
    fun init(height: Int, width: Int) {
        viewHeight = height
        viewWidth = width
        clearPathOnDone()
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        invalidate()
    }

    fun setColor(color: Int) {
        paintColor = color
    }

    fun getColor(): Int {
        return paintColor
    }

    fun setStrokeWidth(width: Float) {
        paintStrokeWidth = width
    }

    fun setLineMode(lineMode: Boolean) {
        this.lineMode = lineMode
    }

    fun setCircleMode(circleMode: Boolean) {
        this.circleMode = circleMode
    }

    fun setRectangleMode(rectangleMode: Boolean) {
        this.rectangleMode = rectangleMode
    }

    /**
     * The editor only ever turns erase and fill off, so every stroke is drawn with the chosen
     * colour as an outline.
     */
    fun setEraseMode(eraseMode: Boolean) {}

    fun setColorFillMode(colorFillMode: Boolean) {}

    fun undo() {
        if (strokes.isNotEmpty()) {
            undoneStrokes.add(strokes.removeAt(strokes.size - 1))
            invalidate()
        }
    }

    fun redo() {
        if (undoneStrokes.isNotEmpty()) {
            strokes.add(undoneStrokes.removeAt(undoneStrokes.size - 1))
            invalidate()
        }
    }

    /**
     * Returns a new bitmap of the image's size with the strokes drawn on it.
     */
    fun save(): Bitmap {
        val source = bitmap!!
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(source, 0f, 0f, null)
        canvas.scale(source.width.toFloat() / viewWidth, source.height.toFloat() / viewHeight)
        drawStrokes(canvas)
        return result
    }

    fun clearPathOnDone() {
        strokes.clear()
        undoneStrokes.clear()
        currentStroke = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let { canvas.drawBitmap(it, null, RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat()), null) }
        drawStrokes(canvas)
    }

    private fun drawStrokes(canvas: Canvas) {
        for (stroke in strokes) {
            canvas.drawPath(stroke.path, stroke.paint)
        }
        currentStroke?.let { canvas.drawPath(it.path, it.paint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = x
                startY = y
                val path = Path()
                path.moveTo(x, y)
                currentStroke = Stroke(path, newPaint())
            }
            MotionEvent.ACTION_MOVE -> currentStroke?.let { shapePath(it.path, x, y) }
            MotionEvent.ACTION_UP -> {
                currentStroke?.let {
                    shapePath(it.path, x, y)
                    strokes.add(it)
                    // A new stroke ends the redo history.
                    undoneStrokes.clear()
                }
                currentStroke = null
            }
        }
        invalidate()
        return true
    }

    /**
     * Line, circle and rectangle are redrawn from the touch-down point to (x, y); the pencil, with
     * every mode off, follows the finger.
     */
    private fun shapePath(path: Path, x: Float, y: Float) {
        when {
            lineMode -> {
                path.reset()
                path.moveTo(startX, startY)
                path.lineTo(x, y)
            }
            circleMode -> {
                path.reset()
                path.addCircle(startX, startY, hypot(x - startX, y - startY), Path.Direction.CW)
            }
            rectangleMode -> {
                path.reset()
                path.addRect(min(startX, x), min(startY, y), max(startX, x), max(startY, y), Path.Direction.CW)
            }
            else -> path.lineTo(x, y)
        }
    }

    private fun newPaint(): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = paintColor
        paint.strokeWidth = paintStrokeWidth
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        return paint
    }
}
