/*
 * Draws a hue ring around a square saturation/value area and turns touches into a colour. On the
 * first touch the distance from the centre decides whether the ring or the square is being
 * dragged, and the moves that follow keep that choice. One shared `hsv` array is updated piecewise
 * by touches or wholesale by `setSelectedColor`, so dragging the ring keeps the last saturation
 * and value and dragging the square keeps the last hue. Every touch update sends the new colour to
 * the listener and redraws the view with markers at the chosen hue and saturation/value points.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.valberen.vfxsdk.doodleengine.AttrId
import com.valberen.vfxsdk.doodleengine.DimenId

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

class DeToolkitHsvPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /**
     * Default dimensions; the init block can replace these and everything derived from them.
     */
    private var size: Int = context.resources.getDimensionPixelSize(DimenId.de_toolkit_color_picker_size)
    private var svRectSize = context.resources.getDimensionPixelSize(DimenId.de_toolkit_color_picker_rect_size)
    private var centerX: Float = size / 2f
    private var centerY: Float = size / 2f

    private var selectedHueInnerRadius = context.resources.getDimension(DimenId.de_toolkit_color_picker_selected_h_inner_radius)
    private var selectedHueRingStrokeSize = context.resources.getDimension(DimenId.de_toolkit_color_picker_selected_h_ring_stroke_size)
    private var selectedSVInnerRadius = context.resources.getDimension(DimenId.de_toolkit_color_picker_selected_sv_inner_radius)
    private var selectedSVRingStrokeSize = context.resources.getDimension(DimenId.de_toolkit_color_picker_selected_sv_ring_stroke_size)

    private val selectedColorPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    /**
     * Starts as 0 rather than null, so the markers are drawn from the first frame at their initial
     * points.
     */
    private var selectedColor: Int? = 0
    private var selectedHueColor: Int = 0
    /**
     * Null until the first touch down; `getColorAtPoint` treats null like false and edits
     * saturation and value.
     */
    private var hueSettingStatus: Boolean? = null
    private val selectedHuePoint = PointF(0f, 0f)
    private val selectedSVPoint = PointF(0f, 0f)

    private var svRect = RectF(
        centerX - svRectSize / 2f,
        centerY - svRectSize / 2f,
        centerX + svRectSize / 2f,
        centerY + svRectSize / 2f
    )

    /**
     * Hue in degrees, then saturation and value in 0..1, in the layout `Color.HSVToColor` expects.
     */
    private val hsv = floatArrayOf(0f, 1f, 1f)
    /**
     * The sweep gradient runs clockwise on screen while hue is measured anticlockwise, so listing
     * the colours in reverse hue order makes the ring match the hue that `getColorAtPoint`
     * computes; red appears at both ends to close the loop.
     */
    private val hueColors = intArrayOf(
        Color.parseColor("red"),
        Color.parseColor("fuchsia"),
        Color.parseColor("blue"),
        Color.parseColor("cyan"),
        Color.parseColor("green"),
        Color.parseColor("yellow"),
        Color.parseColor("red")
    )
    private var hueStrokeSize = context.resources.getDimension(DimenId.de_toolkit_color_picker_stroke_size)
    /**
     * Centre line of the ring stroke, so the stroke's outer edge touches the view's edge.
     */
    private var hueRadius: Float = size / 2f - hueStrokeSize / 2
    private val huePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = hueStrokeSize
        isAntiAlias = true
        shader = SweepGradient(
            size / 2f,
            size / 2f,
            hueColors,
            null
        )
    }

    private var onColorSelectedListener: ((Int) -> Unit)? = null

    init {
        // Property initializers have already run with the default sizes, so a sizeMode of 1 has to
        // rebuild the centre, the square, the ring radius and the ring's shader from the small
        // dimensions.
        if (attrs != null) {
            var sizeMode = 0
            for (i in 0 until attrs.attributeCount) {
                if (attrs.getAttributeNameResource(i) == AttrId.sizeMode) {
                    sizeMode = attrs.getAttributeIntValue(i, 0)
                }
            }

            if (sizeMode == 1) {
                size = context.resources.getDimensionPixelSize(DimenId.de_toolkit_color_picker_small_size)
                svRectSize = context.resources.getDimensionPixelSize(DimenId.de_toolkit_color_picker_rect_small_size)
                centerX = size / 2f
                centerY = size / 2f
                svRect = RectF(
                    centerX - svRectSize / 2f,
                    centerY - svRectSize / 2f,
                    centerX + svRectSize / 2f,
                    centerY + svRectSize / 2f
                )

                selectedSVInnerRadius = context.resources.getDimension(DimenId.de_toolkit_color_picker_selected_sv_inner_small_radius)
                selectedSVRingStrokeSize = context.resources.getDimension(DimenId.de_toolkit_color_picker_selected_sv_ring_stroke_size)
                selectedHueInnerRadius = context.resources.getDimension(DimenId.de_toolkit_color_picker_selected_h_inner_small_radius)
                selectedHueRingStrokeSize = context.resources.getDimension(DimenId.de_toolkit_color_picker_selected_h_ring_stroke_small_size)

                hueStrokeSize = context.resources.getDimension(DimenId.de_toolkit_color_picker_stroke_small_size)
                hueRadius = size / 2f - hueStrokeSize / 2
                huePaint.strokeWidth = hueStrokeSize
                huePaint.shader = SweepGradient(
                    size / 2f,
                    size / 2f,
                    hueColors,
                    null
                )
            }
        }
    }

    private fun checkSettingStatus(x: Float, y: Float) {
        val dx = x - centerX
        val dy = y - centerY
        val distance = ((dx * dx + dy * dy).toDouble().pow(0.5.toDouble())).toFloat()

        // Any point beyond the ring's inner edge counts as a hue touch, including points outside
        // the view.
        hueSettingStatus = distance > (hueRadius - hueStrokeSize / 2)
    }

    private fun drawHue(canvas: Canvas) {
        canvas.drawCircle(centerX, centerY, hueRadius, huePaint)
    }

    private fun drawSatVal(canvas: Canvas, hueColor: Int) {
        // The vertical gradient runs from white to black and the horizontal one from white to the
        // hue. Multiplying them gives white at the top left, the pure hue at the top right and
        // black along the bottom, which matches the mapping in `getColorAtPoint`.
        val valShader = LinearGradient(
            svRect.left,
            svRect.top,
            svRect.left,
            svRect.bottom,
            Color.WHITE,
            Color.BLACK,
            Shader.TileMode.CLAMP
        )
        val satShader = LinearGradient(
            svRect.left,
            svRect.top,
            svRect.right,
            svRect.top,
            Color.WHITE,
            hueColor,
            Shader.TileMode.CLAMP
        )

        val paint = Paint().apply {
            shader = ComposeShader(valShader, satShader, PorterDuff.Mode.MULTIPLY)
        }

        canvas.drawRect(svRect, paint)
    }

    /**
     * Each marker is a white disc drawn first, then a smaller disc in the selected colour on top,
     * which leaves a white ring of the ring-stroke width.
     */
    private fun drawSelectedColorCircle(canvas: Canvas) {
        selectedColor?.let {
            selectedColorPaint.color = Color.WHITE
            canvas.drawCircle(
                selectedHuePoint.x, selectedHuePoint.y,
                selectedHueInnerRadius + selectedHueRingStrokeSize,
                selectedColorPaint
            )
            canvas.drawCircle(
                selectedSVPoint.x, selectedSVPoint.y,
                selectedSVInnerRadius + selectedSVRingStrokeSize,
                selectedColorPaint
            )

            selectedColorPaint.color = selectedHueColor
            canvas.drawCircle(
                selectedHuePoint.x, selectedHuePoint.y,
                selectedHueInnerRadius,
                selectedColorPaint
            )
            selectedColorPaint.color = it
            canvas.drawCircle(
                selectedSVPoint.x, selectedSVPoint.y,
                selectedSVInnerRadius,
                selectedColorPaint
            )
        }
    }

    private fun getColorAtPoint(x: Float, y: Float): Int {
        if (hueSettingStatus == true) {
            val dx = x - centerX
            val dy = y - centerY

            //Set hue
            hsv[0] = (atan2(dy, -dx) / PI.toFloat() * 180 + 180).toFloat()

            val radian = hsv[0] / 180 * PI.toFloat()
            selectedHuePoint.x = hueRadius * cos(radian).toFloat() + centerX
            // The y term is negated because screen y grows downward, so hue 90 puts the marker
            // straight above the centre, on the ring's centre line.
            selectedHuePoint.y = -hueRadius * sin(radian).toFloat() + centerY
        } else {
            // Set sat , val
            val px = x.coerceAtMost(svRect.right).coerceAtLeast(svRect.left)
            val py = y.coerceAtMost(svRect.bottom).coerceAtLeast(svRect.top)

            hsv[1] = (px - svRect.left) / svRectSize
            // Value grows upward: with `svRectSize` 200, a touch 50 px above the bottom and 150 px
            // right of the left edge gives saturation 0.75 and value 0.25.
            hsv[2] = (svRect.bottom - py) / svRectSize

            selectedSVPoint.x = px
            selectedSVPoint.y = py
        }

        return Color.HSVToColor(hsv)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Creates a new filter on every draw, as does `drawSatVal` with its shaders, which is why
        // the allocation lint check is suppressed.
        canvas.drawFilter = PaintFlagsDrawFilter(0, 0)
        drawHue(canvas)
        drawSatVal(canvas, selectedHueColor)
        drawSelectedColorCircle(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's measure specs and always takes a square of the configured size.
        val desiredSize = size
        setMeasuredDimension(desiredSize, desiredSize)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // The ring-or-square choice is made only on touch down, so a drag that starts
                    // in the square and crosses the ring still edits saturation and value.
                    checkSettingStatus(x, y)
                }
                val color = getColorAtPoint(x, y)
                selectedColor = color

                // The pure hue at full saturation and value fills the hue marker and tints the
                // right-hand side of the square on the next draw.
                selectedHueColor = Color.HSVToColor(
                    floatArrayOf(
                        hsv[0],
                        1.0f,
                        1.0f
                    )
                )

                onColorSelectedListener?.invoke(color)
                invalidate()
                // Stops ancestors from intercepting the drag while the user moves inside the
                // picker; any other action, such as up or cancel, releases it.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            else -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returning true for every action keeps the move and up events coming after the down.
        return true
    }

    // 设置颜色选择监听器
    fun setOnColorSelectedListener(listener: (Int) -> Unit) {
        onColorSelectedListener = listener
    }

    // 设置外部颜色并更新选定点
    fun setSelectedColor(color: Int) {
        // Reverses the touch mapping without calling the listener. For pure blue, hsv is (240, 1,
        // 1), so the hue marker sits at cos 240 = -0.5 and sin 240 ≈ -0.87, below and left of the
        // centre, and the saturation/value marker sits at the top-right corner of the square.
        selectedColor = color
        Color.colorToHSV(color, hsv)

        selectedHueColor = Color.HSVToColor(floatArrayOf(hsv[0], 1.0f, 1.0f))

        // Update hue selected point
        val radian = hsv[0] / 180 * PI.toFloat()
        selectedHuePoint.x = hueRadius * cos(radian).toFloat() + centerX
        selectedHuePoint.y = -hueRadius * sin(radian).toFloat() + centerY

        // Update sat val selected point
        selectedSVPoint.x = svRect.left + hsv[1] * svRectSize
        selectedSVPoint.y = svRect.bottom - hsv[2] * svRectSize
        invalidate()
    }

    fun onThemeChanged(isDarkMode: Boolean) {
    }
}
