/*
 * Draws translucent filled boxes and coloured outlines over rectangles on a Canvas for debugging,
 * gated by isEnabled. drawBox and drawSliceBox fill the rect and then stroke its four edges, while
 * drawOutline only strokes. The Paint objects are built lazily on first use and then shared by
 * every later call.
 */
package app.debug.overlay

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

object DebugOverlay {
    private val greenFillPaint by lazy {
        Paint().apply {
            color = Color.GREEN
            // An alpha of 120 out of 255 is about 47% opaque, so the content under the box stays
            // visible.
            alpha = 120
        }
    }

    private val yellowStrokePaint by lazy { Paint().apply {
            color = Color.YELLOW
            strokeWidth = 3.0f
        }
    }

    private val grayFillPaint by lazy {
        Paint().apply {
            color = Color.LTGRAY
            alpha = 120
        }
    }

    private val redStrokePaint by lazy {
        Paint().apply {
            color = Color.RED
            strokeWidth = 3.0f
        }
    }

    private val cyanStrokePaint by lazy { Paint().apply {
            color = Color.CYAN
            strokeWidth = 3.0f
        }
    }

    // Debug drawing is switched off.
    @JvmStatic
    fun isEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun drawBox(canvas: Canvas, dst: Rect) {
        // Because isEnabled returns false, each draw method returns here, so none of the lazy
        // paints is ever created.
        if (!isEnabled()) return
        // The fill is drawn first so the edge lines sit on top of it.
        canvas.drawRect(dst, greenFillPaint)
        canvas.drawLines(rectToLines(dst), yellowStrokePaint)
    }

    @JvmStatic
    fun drawSliceBox(canvas: Canvas, sliceDst: Rect) {
        if (!isEnabled()) return
        canvas.drawRect(sliceDst, grayFillPaint)
        canvas.drawLines(rectToLines(sliceDst), redStrokePaint)
    }

    @JvmStatic
    fun drawOutline(canvas: Canvas, dst: Rect) {
        if (!isEnabled()) return
        canvas.drawLines(rectToLines(dst), cyanStrokePaint)
    }

    // The four edges of the rect as line segments for Canvas.drawLines.
    private fun rectToLines(rect: Rect) = RectF(rect).run {
        // drawLines reads every 4 floats as one segment. For example, Rect(0, 0, 10, 20) gives
        // (0,0)-(0,20), (0,20)-(10,20), (10,20)-(10,0) and (10,0)-(0,0).
        floatArrayOf(
            left, top, left, bottom,
            left, bottom, right, bottom,
            right, bottom, right, top,
            right, top, left, top
        )
    }
}
