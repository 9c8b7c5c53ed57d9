/*
 * Animates the marked image from one on-screen rectangle to another. Callers chain createAnimator,
 * then buildDrawImageRectAnimator, then startAnimator. The first makes an eased 0-to-1
 * ValueAnimator and raises markInfo.isScrolling. The second picks the duration and attaches an
 * update listener that moves the image. The third wraps the animator in an AnimatorSet and runs
 * it. The isScrolling and isTouching flags on layout.markInfo are shared with the rest of the
 * view, and resetAnimation clears them when the set ends or is cancelled.
 */
package com.oplus.screenshot.mark.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.RectF
import app.geometry.RectUtils
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.oplus.screenshot.mark.ui.ManualStitchView
import log.LogHub

class MarkImageScaleAnim(val layout: ManualStitchView) {

    private var animatorSet: AnimatorSet? = null
    private var animator: ValueAnimator? = null
    /**
     * Last animated value, from 0 to 1, used as the interpolation fraction for the current frame.
     */
    private var fraction = 0f
    /**
     * -1 means no duration was chosen, and startAnimator then falls back to DRAW_IMAGE_MAX.
     */
    private var duration = -1L
    /**
     * Reused rect for the interpolated frame, so no RectF is allocated per animation update.
     */
    private val tempRect = RectF()
    private val tempMatrix = Matrix()

    /**
     * Cancels and drops the set, then clears the shared flags and the chosen duration so the next
     * build starts fresh. The ValueAnimator itself is kept.
     */
    private fun resetAnimation() {
        animatorSet?.apply {
            if (isRunning) cancel()
            removeAllListeners()
            animatorSet = null
        }
        tempRect.setEmpty()
        duration = -1L
        layout.markInfo?.isScrolling = false
        layout.markInfo?.isTouching = false
        LogHub.info(TAG, "clear: animation cleared")
    }

    fun buildDrawImageRectAnimator( src: RectF, dst: RectF ): MarkImageScaleAnim {
        if (isAnimBlocked()) return this
        val markInfo = layout.markInfo ?: return this
        // The image rect is read once here, and every frame maps this same rect onto the
        // interpolated target.
        val fullRectSnapshot = markInfo.imageRect
        tempMatrix.reset()
        tempRect.set(src)
        if (src == dst) {
            LogHub.info(TAG, "buildDrawImageRectAnimator: src is same as dst")
            return this
        }
        LogHub.debugLazyWithSubTag(TAG) { "buildDrawImageRectAnimator:src:$src,dst:$dst" }
        // Largest scale ratio between src and dst, in either dimension
        val durationTime = if (dst.width() > src.width()) {
            dst.width() / src.width()
        } else {
            src.width() / dst.width()
        }.coerceAtLeast(if (dst.height() > src.height()) {
            dst.height() / src.height()
        } else {
            src.height() / dst.height()
        })
        // Example: a width ratio of 1.5 and a height ratio of 1.2 give 1.5, so the duration is
        // (400-200)*0.5+200 = 300 ms. A ratio of 1 gives 200 ms, and a ratio of 2 or more leaves
        // duration at -1, which startAnimator turns into 400 ms.
        if (durationTime < 2.0f) {
            val drawDuration = ((DRAW_IMAGE_MAX - DRAW_IMAGE_MIN) * (durationTime - 1.0f) + DRAW_IMAGE_MIN).toLong()
            LogHub.debugLazyWithSubTag(TAG) { "buildDrawImageRectAnimator:duration:$drawDuration" }
            duration = drawDuration
        }

        // Each frame interpolates between src and dst, fits the snapshot rect centered into the
        // result and pushes that transform to markInfo before relaying out. No listener is added
        // when the animator is null or an early return above fires.
        animator?.addUpdateListener { animation ->
            fraction = (animation.animatedValue as? Float)?: return@addUpdateListener
            RectUtils.interpolate(tempRect, src, dst, fraction)
            tempMatrix.setRectToRect(fullRectSnapshot, tempRect, Matrix.ScaleToFit.CENTER)
            markInfo.setWorkingTransform(tempMatrix)
            markInfo.updateWorkingDrawRect()
            layout.updateLayout()
        }
        return this
    }

    fun createAnimator( tag: String ): MarkImageScaleAnim {
        LogHub.debugLazyWithSubTag(TAG) { "createAnimator by $tag" }
        val markInfo = layout.markInfo ?: return this
        if (markInfo.isScrolling) {
            LogHub.warn(TAG, "createAnimator: anim is already playing")
            return this
        }
        animator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            interpolator = COUIMoveEaseInterpolator()
        }
        markInfo.isScrolling = true
        return this
    }


    /**
     * Returns true when there is no markInfo or no animator, or while an animation is playing. A
     * raised isScrolling flag with no running set counts as stale and is cleared first, so the
     * flag raised by createAnimator does not block the build and start calls that follow it.
     */
    fun isAnimBlocked(): Boolean {
        val markInfo = layout.markInfo ?: return true
        if (markInfo.isScrolling && (animatorSet == null || animatorSet?.isRunning == false)) {
            LogHub.warnLazyWithSubTag(TAG) { "markInfo.isInAnim is true but animatorSet is not running, clearing" }
            resetAnimation()
        }
        if (markInfo.isScrolling) {
            LogHub.infoLazyWithSubTag(TAG) { "anim is playing" }
            return true
        }
        if (animator == null) {
            LogHub.infoLazyWithSubTag(TAG) { "mAnimator is null" }
            return true
        }
        return false
    }

    fun startAnimator(listener: Animator.AnimatorListener? = null) {
        if (isAnimBlocked()) return
        animatorSet = AnimatorSet()
        if (duration < 0L) duration = DRAW_IMAGE_MAX
        animator?.duration = duration
        // isAnimBlocked above returned false, which it only does when animator is set.
        animatorSet?.play(animator!!)
        if (listener != null) animatorSet?.addListener(listener)
        // This listener is added after any caller listener. Its end callback resets the flags, so
        // isTouching stays true only while the set plays.
        animatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                resetAnimation()
            }
            override fun onAnimationStart(animation: Animator) {
                layout.markInfo?.isTouching = true
            }
        })
        animatorSet?.start()
    }

    /**
     * Resets whenever either shared flag is up, including a scrolling flag raised by
     * createAnimator before any set was started.
     */
    fun cancelIfRunning() {
        if (layout.markInfo?.isScrolling == true || layout.markInfo?.isTouching == true) {
            resetAnimation()
        }
    }

    companion object {
        private const val TAG = "MarkImageScaleAnim"
        private const val DRAW_IMAGE_MIN: Long = 200
        private const val DRAW_IMAGE_MAX: Long = 400
    }
}
