// Stand-in for the UI kit's hint red dot (renamed COUI kit, not served): a small red circle that scales in and out.
package com.garberex.appcompat.reddot

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class COUIHintRedDot @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private var pointMode = 0

    /** 1: a plain dot (the only mode the app uses). */
    fun setPointMode(mode: Int) {
        pointMode = mode
        invalidate()
    }

    /** Scales the dot in (shown) or out (then gone). */
    fun executeScaleAnim(show: Boolean) {
        animate().cancel()
        if (show) {
            visibility = VISIBLE
            scaleX = 0f
            scaleY = 0f
            animate().scaleX(1f).scaleY(1f).start()
        } else {
            animate().scaleX(0f).scaleY(0f).withEndAction { visibility = GONE }.start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (pointMode != 0) {
            canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
        }
    }
}
