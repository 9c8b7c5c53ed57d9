/*
 * Shrinks the long-shot view so it fits inside the margins that its measurer reports, then swaps
 * it for the preview view. startPreviewAnim measures the margins and works out one uniform scale
 * from the vertical margins. It then works out translations that place the scaled view's top edge
 * at the top margin and centre it horizontally, and hands these to animateViews. When that
 * animation ends, previewView is shown and shotView is hidden. The running flag is never cleared
 * here, so only the first call animates.
 */
package com.oplus.screenshot.longshot.anim

import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Rect
import android.view.View
import android.view.animation.Interpolator
import com.oplus.screenshot.ui.widget.longshot.AutoScrollShotView
import log.LogHub
import logging.logD
import logging.logLazy
import app.buildinfo.CaptureTiming
import app.device.utils.AndroidFactory

/**
 * 长截图预览动画
 */
class LongPreviewAnimManager {
    private var running = false

    val isRunning: Boolean
        get() = running

    var previewView: AutoScrollShotView? = null
    var shotView: AutoScrollShotView? = null


    fun animateViews(
        holderScaleX: PropertyValuesHolder,
        holderScaleY: PropertyValuesHolder,
        holderTranslationY: PropertyValuesHolder,
        holderTranslationX: PropertyValuesHolder,
    ) {
        // Animates shotView's scale and translation together over a shared duration and curve;
        // both previewView and shotView must be set before the animation ends.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            shotView,
            holderScaleX,
            holderScaleY,
            holderTranslationY,
            holderTranslationX
        )
        animator.interpolator = interpolator
        animator.duration = animDuration
        animator.start()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                super.onAnimationEnd(animation)
                previewView!!.visibility = View.VISIBLE
                shotView!!.visibility = View.GONE
                LogHub.logger.logD("LongPreviewAnimManager", "onAnimationEnd")
            }
        })
    }

    /**
     * Returns false if an animation has already been started; otherwise returns true, even if no
     * animation is built.
     */
    fun startPreviewAnim(displayRect: Rect) : Boolean {
        LogHub.logger.logLazy("LongPreviewAnimManager") { "startAnim:$isRunning" }
        if (running) return false
        running = true

        val measurer = shotView!!.measurer
        measurer.measure()
        val marginTop = measurer.marginTop
        val marginBottom = measurer.marginBottom
        val marginLeft = measurer.marginLeft
        val marginRight = measurer.marginRight
        // The scale fits the height minus both vertical margins, e.g. height 2000 with marginTop
        // 150 and marginBottom 50 gives 1800 / 2000 = 0.9.
        val scale = (displayRect.height() - marginTop - marginBottom) / displayRect.height().toFloat()
        val height = displayRect.height()
        // Height lost to scaling, split evenly above and below the center pivot, e.g. 2000 × 0.1 =
        // 200.
        val sCaleDeltaHeight = height * (1 - scale)

        val shotWidth = displayRect.width()
        val scaleWidth = shotWidth * scale
        val scaleDeltaWidth = shotWidth * (1 - scale)
        val marginHor = shotWidth - marginLeft - marginRight

        // Offset that keeps the scaled view between the left and right margins (scaling pivots on the center)
        val translationX = (marginHor - scaleWidth) / 2f + marginLeft - scaleDeltaWidth / 2f

        val scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale)
        val scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale)
        // The center pivot moves the top edge down by half the lost height; the shift below puts
        // it at marginTop, e.g. 150 − 100 = 50 moves the top edge from 100 to 150.
        val translationYHolder = PropertyValuesHolder.ofFloat(
            View.TRANSLATION_Y, 0f, marginTop - sCaleDeltaHeight / 2f
        )
        val translationXHolder =
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, translationX)

        if (scaleXHolder != null
            && scaleYHolder != null
            && translationXHolder != null
            && translationYHolder != null
        ) {
            animateViews(scaleXHolder, scaleYHolder, translationYHolder, translationXHolder)
        }
        return true
    }

    companion object {
        /**
         * The same timing value that LongMenuAnimManager uses for its direct mode.
         */
        private val animDuration: Long =
            CaptureTiming.DIRECT_START_LONGSHOT_ANIM.value
        private val interpolator: Interpolator =
            AndroidFactory.newBezierInterpolator(
                0.30, 0.0, 0.10, 1.0, true
            )
    }
}
