/*
 * Fades a decor view from full opacity to an end alpha taken from resources, using a fixed Bezier
 * curve. While the fade runs, it registers itself with BackKeyDispatcher, so back presses go to
 * this object. The animator carries both the caller's listener and this object, whose start and
 * end callbacks bracket that registration.
 */
package com.oplus.screenshot.ui.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.animation.OplusBezierInterpolator
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.DimensionResources
import com.oplus.screenshot.ui.dialog.BackKeyDispatcher
import com.oplus.screenshot.ui.dialog.BackKeyDispatcher.BackKeyListener

class AnimAlphaDismiss(private val decor: View, context: Context) :
    AnimatorListenerAdapter(), BackKeyListener {

    private val transformInterpolator = OplusBezierInterpolator(0.25, 0.0, 0.33, 1.0, true)

    private val endAlpha: Float
    private val transformDuration: Int

    init {
        val typedValue = TypedValue()
        val resources = context.resources
        // resolveRefs is true, so references resolve to their final value; the result is read
        // through TypedValue.float, so a float-typed value is expected.
        resources.getValue(CouiDimenResourceIds.area_save_exit_end_alpha, typedValue, true)
        endAlpha = typedValue.float
        transformDuration = resources.getInteger(DimensionResources.area_save_exit_transform_duration)
    }

    override fun onAnimationEnd(animation: Animator) {
        BackKeyDispatcher.unregister(this)
    }

    override fun onAnimationStart(animation: Animator) {
        BackKeyDispatcher.register(this)
    }

    /**
     * Returns true for every press, but it is registered only between the fade's start and end.
     */
    override fun onBackKeyPress() = true

    fun startDismiss(listener: Animator.AnimatorListener?, duration: Int) {
        val animAlpha = ObjectAnimator.ofPropertyValuesHolder(
            decor,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1.0F, endAlpha)
        ).apply {
            this.duration = duration.toLong()
            interpolator = this@AnimAlphaDismiss.transformInterpolator
            // The caller's listener is added before this object, so it receives each callback
            // first.
            listener?.let { addListener(listener) }
            addListener(this@AnimAlphaDismiss)
            start()
        }
    }
}
