/*
 * Draws a stroked circle that has a black shadow layer, after clipping the circle's interior out
 * of the canvas so nothing is painted inside it. The view size and circle size come from dimension
 * resources, and the space between them sets both the circle's inset and the shadow blur radius.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.valberen.vfxsdk.doodleengine.DimenResources

class DeToolkitExtractorShadow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var viewSize = context.resources.getDimension(DimenResources.de_toolkit_color_extractor_view_size)
    private var radius = context.resources.getDimension(DimenResources.de_toolkit_color_extractor_shadow_radius)
    /**
     * The padding is the inset on each side between the view edge and the circle. For example, a
     * viewSize of 40 and a radius of 30 give a padding of 5, so the circle spans 5 to 35 on each
     * axis and has a diameter equal to radius.
     */
    private var padding = (viewSize - radius) / 2f

    private var path = Path()
    private var mPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f
        isAntiAlias = true
        color = Color.TRANSPARENT
    }

    override fun onDraw(canvas: Canvas) {
        // The clipped circle uses radius / 2 about the centre, so it matches the drawn arc
        // exactly. This means only the area outside the arc's edge remains drawable.
        path.addCircle(viewSize / 2f, viewSize / 2f, radius / 2f, Path.Direction.CW)
        canvas.clipOutPath(path)
        mPaint.setShadowLayer(padding, 0f, 0f, Color.BLACK)
        canvas.drawArc(
            padding, padding, viewSize - padding, viewSize - padding,
            0f, 360f, false, mPaint
        )
    }
}
