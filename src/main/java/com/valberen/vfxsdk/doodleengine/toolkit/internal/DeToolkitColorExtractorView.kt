/*
 * Draws a circular magnifier of sampled colors: a 7 by 7 grid of cells, each filled from the
 * matching pixel of the sampled bitmap, clipped to a circle and framed by an outline ring and an
 * outer ring painted in the center cell's color. onLayout fixes the cell size and the circular
 * clip path once, from the first non-zero width. setSimpleBitmap supplies the pixels and
 * setDefaultColor supplies a one-time starting color, and onDraw uses both. Each draw recomputes
 * the center color, which decides whether the grid, frame and outline are gray or white and is
 * exposed through simpleColor.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.log2.Loggers
import com.valberen.vfxsdk.doodleengine.DimenResources

//color extractor of color toolkit
class DeToolkitColorExtractorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Set once onLayout sees a non-zero width; after that the size, cell size and clip path are
     * never recomputed, even if the view is resized.
     */
    private var isInit = false
    private val displayBlockCount = 7
    private var itemSize = 0f
    private var viewWidth = 0
    private var viewHeight = 0
    private val shaderWidth =
        context.resources.getDimension(DimenResources.de_toolkit_color_extractor_shader_width)
    private val outlineWidth =
        context.resources.getDimension(DimenResources.de_toolkit_color_extractor_outLine_width)
    private val gridWidth =
        context.resources.getDimension(DimenResources.de_toolkit_color_extractor_gridLine_width)
    /**
     * Index 3 is the middle of rows and columns 0 to 6, so cell (3, 3) is the sampled center.
     */
    private val centerBlockLocationX = 3
    private val centerBlockLocationY = 3
    private val centerRectangleWidth =
        context.resources.getDimension(DimenResources.de_toolkit_color_extractor_center_rectangle_width)
    private val path = Path()
    private var radius = 0f
    /**
     * True only between setDefaultColor and the next onDraw, which then starts from defaultColor
     * instead of black.
     */
    private var firstDraw = false
    private var centerColor = Color.BLACK
    private val blockPaint: Paint

    //center rectangle of outline paint
    private val centerBlockOutlinePaint: Paint

    //circle of outline paint
    private val outlinePaint: Paint

    //block of grid line paint
    private val gridLinePaint: Paint

    //circle of inner paint
    private val shaderPaint: Paint
    private var defaultColor = Color.BLACK

    //sampled bitmap
    private var simpleBitmap: Bitmap? = null

    init {
        blockPaint = Paint().apply {
            isAntiAlias = true
        }

        centerBlockOutlinePaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = centerRectangleWidth
            isAntiAlias = true
            color = Color.WHITE
        }

        outlinePaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = outlineWidth
            isAntiAlias = true
            color = Color.WHITE
        }

        gridLinePaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = gridWidth
            color = Color.WHITE
        }

        shaderPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = shaderWidth + 1f
            isAntiAlias = true
            color = Color.WHITE
        }
    }

    /**
     * Cell bounds for row i and column j, offset by the shader band; e.g. with shaderWidth 7 and
     * itemSize 18, cell (3, 3) spans 61 to 79 on both axes.
     */
    private fun calculateRectangle(i: Int, j: Int): RectF {
        return RectF(
            shaderWidth + j * itemSize,
            shaderWidth + i * itemSize,
            shaderWidth + (j + 1) * itemSize,
            shaderWidth + (i + 1) * itemSize
        )
    }

    //判断当前颜色是否为白色
    private fun isColorWhite(color: Int): Boolean =
        Color.red(color) + Color.green(color) + Color.blue(color) > 750f

    //get center color
    val simpleColor: Int
        get() = centerColor


    /**
     * Clips to the circle, fills the cells, then draws grid lines, the center frame and the two
     * rings in that order, so lines and rings sit over the cell fills.
     */
    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        canvas.clipPath(path)

        // centerColor is reset on every draw, to defaultColor once after setDefaultColor and to
        // black otherwise, then overwritten by the center pixel when a bitmap is present.
        if (firstDraw) {
            centerColor = defaultColor
            firstDraw = false
        } else {
            centerColor = Color.BLACK
        }
        simpleBitmap?.let { bitmap ->
            repeat(displayBlockCount) { i ->
                repeat(displayBlockCount) { j ->
                    calculateRectangle(i, j).run {
                        val left = left
                        val top = top
                        val right = right
                        val bottom = bottom
                        // Pixel (j, i) maps column to x and row to y, so the bitmap must be at
                        // least 7 by 7 or getPixel throws.
                        blockPaint.color = bitmap.getPixel(j, i)
                        // A pixel value of 0, fully transparent, is shown as opaque black and can
                        // also become the center color.
                        if (blockPaint.color == 0) {
                            blockPaint.color = Color.BLACK
                        }
                        if (i == centerBlockLocationY && j == centerBlockLocationX) {
                            centerColor = blockPaint.color
                        }
                        canvas.drawRect(left, top, right, bottom, blockPaint)
                    }
                }
            }
        } ?: run {
            // Without a bitmap every cell gets the current centerColor, so the whole grid is one
            // flat color.
            Loggers.paintLogger.log("ColorExtractorWindow", "simple Bitmap is null")
            repeat(displayBlockCount) { i ->
                repeat(displayBlockCount) { j ->
                    calculateRectangle(i, j).run {
                        val left = left
                        val top = top
                        val right = right
                        val bottom = bottom
                        blockPaint.color = centerColor
                        canvas.drawRect(left, top, right, bottom, blockPaint)
                    }
                }
            }
        }

        // White color uses a gray outline
        if (isColorWhite(centerColor)) {
            // isColorWhite is true only when the channels sum above 750 of a possible 765, so
            // near-white centers get gray lines that stay visible against them.
            centerBlockOutlinePaint.color = 0xFFB3B3B3.toInt()
            outlinePaint.color = 0xFFB3B3B3.toInt()
            gridLinePaint.color = 0xFFB3B3B3.toInt()
        } else {
            centerBlockOutlinePaint.color = Color.WHITE
            outlinePaint.color = Color.WHITE
            gridLinePaint.color = Color.WHITE
        }

        //Draw a horizontal dividing line in the grid
        repeat(displayBlockCount - 1) { i ->
            val start2Edge: Float
            val end2Edge: Float
            if (i + 1 == 1 || i + 1 == displayBlockCount - 1) {
                start2Edge = shaderWidth + itemSize
                end2Edge = shaderWidth + itemSize
            } else {
                start2Edge = shaderWidth
                end2Edge = shaderWidth
            }
            canvas.drawLine(
                0f + start2Edge,
                shaderWidth + (i + 1) * itemSize,
                viewWidth - end2Edge,
                shaderWidth + (i + 1) * itemSize,
                gridLinePaint
            )
        }

        //Draw a vertical dividing line in the grid
        repeat(displayBlockCount - 1) { j ->
            val start2Edge: Float
            val end2Edge: Float
            // Same shortening as the horizontal lines, applied along the y axis.
            if (j + 1 == 1 || j + 1 == displayBlockCount - 1) {
                start2Edge = shaderWidth + itemSize
                end2Edge = shaderWidth + itemSize
            } else {
                start2Edge = shaderWidth
                end2Edge = shaderWidth
            }
            canvas.drawLine(
                shaderWidth + (j + 1) * itemSize,
                0f + start2Edge,
                shaderWidth + (j + 1) * itemSize,
                viewHeight - end2Edge,
                gridLinePaint
            )
        }

        //Display a 7*7 grid. When j = 3 and i = 3, that is, the center of the 7*7 grid
        calculateRectangle(centerBlockLocationX, centerBlockLocationY).let { rect ->
            val value = -centerBlockOutlinePaint.strokeWidth / 2
            // A negative inset grows the rect by half the stroke width on each side, so the stroke
            // lies outside the center cell and leaves its color uncovered.
            rect.inset(value, value)
            canvas.drawRoundRect(
                rect,
                4f,
                4f,
                centerBlockOutlinePaint
            )
        }

        // Inset by the shader band plus half the outline stroke so the white or gray ring lies
        // just inside the outer colored ring.
        val leftEnd = shaderWidth + outlineWidth * 0.5f
        val topEnd = shaderWidth + outlineWidth * 0.5f
        val rightEnd = viewWidth - shaderWidth - outlineWidth * 0.5f
        val bottomEnd = viewHeight - shaderWidth - outlineWidth * 0.5f
        canvas.drawArc(RectF(leftEnd, topEnd, rightEnd, bottomEnd), 0f, 360f, false, outlinePaint)
        // The outer ring repeats the center color, and its stroke is centered half a shader width
        // in, filling the band between the grid and the view edge.
        shaderPaint.color = centerColor
        val leftEnd2 = shaderWidth * 0.5f
        val topEnd2 = shaderWidth * 0.5f
        val rightEnd2 = viewWidth - shaderWidth * 0.5f
        val bottomEnd2 = viewHeight - shaderWidth * 0.5f
        canvas.drawArc(RectF(leftEnd2, topEnd2, rightEnd2, bottomEnd2), 0f, 360f, false, shaderPaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (!isInit) {
            if (width != 0) {
                this.viewWidth = width
                this.viewHeight = height
                // Cells split the width left after the two shader bands; e.g. width 140 and
                // shaderWidth 7 give (140 - 14) / 7 = 18.
                itemSize = (width - shaderWidth * 2) / displayBlockCount
                radius = width * 0.5f
                // The clip circle is centered at (radius, radius) and sized from width alone, so a
                // view taller than wide is clipped to its top square.
                path.addCircle(radius, radius, radius, Path.Direction.CW)
                isInit = true
            }
        }
    }

    /**
     * Takes effect on the next onDraw only; this method does not invalidate the view.
     */
    fun setDefaultColor(color: Int) {
        defaultColor = color
        firstDraw = true
    }

    //set sampled bitmap, recycling the previous one
    fun setSimpleBitmap(bitmap: Bitmap?) {
        // The view owns the bitmap it holds: the previous one is recycled before the new one is
        // stored, so callers must not use it afterwards, and no redraw is requested here.
        if (simpleBitmap != null) {
            if (simpleBitmap != null) {
                simpleBitmap!!.recycle()
            }
        }
        simpleBitmap = bitmap
    }

    companion object {
        private const val TAG = "ColorExtractorWindow"
    }
}
