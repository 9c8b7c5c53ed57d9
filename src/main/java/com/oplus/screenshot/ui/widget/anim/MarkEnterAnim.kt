/*
 * Runs the enter transition of a mark window by handing a ScaleRectProperty to b_2 and starting it
 * with x(). Each value written to the property becomes a rectangle between the mark's initial rect
 * and its draw rect, which refits the working area, sets the top background alpha and refreshes
 * the layout. onEnterAnimStart is called before the animation is built, and onEnterAnimEnd is
 * called from the end callback registered with b().
 */
package com.oplus.screenshot.ui.widget.anim

import android.animation.AnimatorSet
import android.graphics.RectF
import androidx.dynamicanimation.animation.FloatPropertyCompat
import com.garberex.appcompat.animation.dynamicanimation.a_2
import com.garberex.appcompat.animation.dynamicanimation.b_2
import com.garberex.appcompat.animation.dynamicanimation.c_2
import com.oplus.screenshot.ui.widget.mark.MarkWindowLayout
import app.geometry.RectUtils

class MarkEnterAnim {

    private val animatorSet = AnimatorSet()

    companion object

    fun playEnterAnim(windowLayout: MarkWindowLayout) {
        // Scratch rectangle shared with the property and rewritten on every frame, so no rectangle
        // is allocated per update.
        val rect = RectF()
        val markRect = windowLayout.markInfo.initialRect
        val floatRect = windowLayout.markInfo.drawRect
        windowLayout.onEnterAnimStart()
        val springForce = c_2()
            .i(0f)
            .l(0.3f)
            .k(1f)
            .m(438.65f)
            .j(1f)
        val springAnimation =
            b_2(windowLayout, ScaleRectProperty(rect, markRect, floatRect, windowLayout))
                .v(0f)
                .H(springForce)
                .b { animation, canceled, value, velocity ->
                    onEnterEnd(windowLayout, animation, canceled, value, velocity)
                }
                .s(0.00390625f)
        springAnimation.x()
    }

    private fun onEnterEnd(
        windowLayout: MarkWindowLayout,
        animation: a_2,
        canceled: Boolean,
        value: Float,
        velocity: Float
    ) {
        // The canceled flag, value and velocity are ignored, so the layout finishes its enter
        // state the same way whether the animation ended or was canceled.
        windowLayout.onEnterAnimEnd()
    }

    class ScaleRectProperty(
        private val rect: RectF,
        private val markRect: RectF,
        private val floatRect: RectF,
        private val windowLayout: MarkWindowLayout
    ) : FloatPropertyCompat<MarkWindowLayout>("scaleRect") {

        /**
         * Cached so getValue can report the last value set; it stays 0 until the first setValue.
         */
        private var scale: Float = 0f

        override fun getValue(view: MarkWindowLayout): Float {
            return scale
        }

        override fun setValue(view: MarkWindowLayout, value: Float) {
            scale = value
            RectUtils.interpolate(rect, markRect, floatRect, scale)
            windowLayout.apply {
                markInfo.fitWorkingToRect(rect)
                // Background opacity follows the progress value directly, e.g. 0.5 gives a
                // half-opaque background.
                topBg.alpha = scale
                invalidate()
                stitchView.updateLayout()
            }
        }
    }

}
