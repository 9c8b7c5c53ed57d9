/*
 * Fades every registered view from transparent to opaque in one shared animation. Callers register
 * views with addView, which hides them at once, then call startAnim; after the first start the
 * running flag stays set, so later calls return false and start nothing. The direct flag picks the
 * faster timing and curve for a single start and is then cleared.
 */
package com.oplus.screenshot.longshot.anim

import android.animation.ValueAnimator
import android.view.View
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import log.LogHub
import logging.logDetail
import app.buildinfo.CaptureTiming

class LongMenuAnimManager {
    private val views = mutableListOf<View>()
    private var running = false

    var direct: Boolean = false

    /**
     * Copies the animator's current value, from 0 to 1, into each registered view's alpha, so all
     * views fade in step.
     */
    private fun updateAlpha(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        for (view in views) {
            view.alpha = value
        }
    }

    fun addView(view: View?) {
        if (view != null) {
            // Hidden at once so the view stays invisible until the fade, which starts only after
            // the 100 ms delay.
            view.alpha = 0f
            views.add(view)
        }
    }

    fun startAnim() : Boolean{
        LogHub.logger.logDetail("LongMenuAnimManager", "startAnim", running.toString())
        if (running) return false
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        if (direct) {
            valueAnimator.duration = directDuration
            valueAnimator.interpolator = moveInterpolator
        } else {
            valueAnimator.duration = enterDuration
            valueAnimator.interpolator = easeInterpolator
        }
        valueAnimator.startDelay = 100
        running = true
        // Direct timing lasts for one start only; a later start uses the enter timing unless
        // direct is set again.
        direct = false
        valueAnimator.addUpdateListener { valueAnimator ->
            updateAlpha(valueAnimator)
        }
        valueAnimator.start()
        return true
    }

    private companion object {
        private val directDuration: Long = CaptureTiming.DIRECT_START_LONGSHOT_ANIM.value

        private val enterDuration: Long = CaptureTiming.CAPTURE_FLOAT_ENTER_EDIT.value

        private val easeInterpolator = COUIEaseInterpolator()
        private val moveInterpolator = COUIMoveEaseInterpolator()
    }
}
