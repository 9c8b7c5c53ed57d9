/*
 * Fades a view from full opacity to an end alpha read from resources, and reports the animation's
 * start and end to DialogHelper under this instance. The constructor loads the end alpha and sets
 * up a Bezier interpolator. startDismiss then animates the view's ALPHA, registering the caller's
 * listener before this object.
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

import com.oplus.screenshot.R
import com.oplus.screenshot.ui.dialog.DialogHelper

class AnimAlphaDismissKt(decor: View, context: Context) : AnimatorListenerAdapter(),
    DialogHelper.BackKeyListener {
    private val mDecor: View?

    private val mEndAlpha: Float

    private val mTransformInterpolator: OplusBezierInterpolator

    private val mTransformDuration: Int

    /**
     * Start dismiss with alpha animation
     * @param listener animation callback
     * @param duration animation duration
     */
    fun startDismiss(listener: Animator.AnimatorListener?, duration: Int) {
        if (mDecor != null) {
            // The fade always starts at 1, whatever the view's current alpha is.
            val animator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                mDecor, PropertyValuesHolder.ofFloat(View.ALPHA, 1f, mEndAlpha)
            )
            // Uses the caller's duration, not mTransformDuration.
            animator.setDuration(duration.toLong())
            animator.interpolator = mTransformInterpolator
            if (listener != null) {
                // Added first, so the caller's listener gets start and end before DialogHelper is
                // notified.
                animator.addListener(listener)
            }
            animator.addListener(this)
            animator.start()
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        DialogHelper.notifyAnimEnd(this)
    }

    override fun onAnimationStart(animation: Animator) {
        DialogHelper.notifyAnimStart(this)
    }

    override fun onBackKeyPress(): Boolean {
        // Returns true for every back-key press.
        return true
    }


    init {
        this.mDecor = decor
        val typedValue = TypedValue()
        val res = context.resources
        // The resource must hold a float, since getFloat reads the raw data as one.
        res.getValue(R.dimen.area_save_exit_end_alpha, typedValue, true)
        this.mEndAlpha = typedValue.getFloat()
        this.mTransformDuration =
            res.getInteger(R.integer.area_save_exit_transform_duration)
        this.mTransformInterpolator = OplusBezierInterpolator(0.25, 0.0, 0.33, 1.0, true)
    }
}
