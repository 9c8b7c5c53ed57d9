/*
 * Animates the lines drawn by an EvfLineRenderer: an upward rect reveal on entry, a
 * stroke-thicken-then-restore hide sequence, a highlight pulse, plain fades and frame-line alpha
 * transitions. Each update listener writes into the renderer's paints, areaRect or alpha, usually
 * marks it dirty, then calls a caller-supplied block (often a view invalidate). currentSet holds
 * the AnimatorSet started by startInitAnim, playHideSequence or playPulse, and each of those
 * returns early while it runs. runAfterAnim defers work until the init set has finished and set
 * ready.
 */
package com.oplus.screenshot.common.graphics

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.animation.PathInterpolator
import log.LogHub
import screenshot.extend.invalidateAnyThread
import screenshot.extend.withAlpha

class EvfAnim(private val evf: EvfLineRenderer) {

    /**
     * True only while the set started by startInitAnim is running.
     */
    var isShowing = false
    /**
     * Becomes true when the init set ends; until then runAfterAnim only stores its runnable in
     * pendingAction.
     */
    var ready = false

    /**
     * True from start to end of the hide sequence set.
     */
    var isFrameLineRunning: Boolean = false
    private val interpolator = PathInterpolator(0.33f, 0.0f, 0.67f, 1f)

    /**
     * isCurrentSetRunning checks isRunning, so a finished set still held here does not block new
     * sets.
     */
    private var currentSet: AnimatorSet? = null
    /**
     * Kept so a new alpha animator can cancel the previous one mid-run.
     */
    private var frameLineAnimator: ValueAnimator? = null
    // 1: show animation pending, 2: hide animation pending, -1: none
    private var frameLineState: Int = -1
    /**
     * Holds only one runnable, so a second runAfterAnim before ready replaces the first. The init
     * set's end runs it.
     */
    private var pendingAction: Runnable? = null
    /**
     * Start value of every animator built by createFrameLineAlphaAnim, and also the basis of its
     * shortened duration; nothing in this class changes it.
     */
    var startAlpha = 1.0f


    fun hideFrameLine(view: View, alpha: Boolean) {
        // The alpha flag becomes hideFrameLine, so true chains a fadeOut after the sequence.
        playHideSequence(alpha) { view.invalidateAnyThread() }
    }

    fun playHideSequence(hideFrameLine: Boolean, block: () -> Unit) {
        // A call made while another set runs is dropped, not queued.
        if (isCurrentSetRunning()) return
        val set = AnimatorSet()
        val paint = evf.frameLinePaint
        // hsv receives the highlight color; frameHsv is a scratch buffer that both update
        // listeners overwrite every frame.
        val hsv = floatArrayOf(0f, 0f, 0f)
        val frameHsv = floatArrayOf(0f, 0f, 0f)
        Color.colorToHSV(evf.highLightColor, hsv)
        // When the highlight's HSV value is below 1, the listeners also raise the frame color's
        // brightness toward 1 as the fraction grows.
        val lightenMode = hsv[2] < 1.0f
        // Both animators read paint.strokeWidth before either runs, so they share one base. With a
        // 2px base, width goes 2→6 over 240ms while color moves toward highLightColor, then 6→2
        // over 330ms and back.
        val shrinkWidth = createSmallerAnim(paint, lightenMode, hsv, frameHsv, block)
        val fadeWidth = createStrokeWidthAnim(paint, lightenMode, frameHsv, block)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                isFrameLineRunning = true
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                isFrameLineRunning = false
                currentSet = null
                if (hideFrameLine) {
                    // The fade is not stored in currentSet, so cancelAnimations cannot stop it and
                    // the next set is not blocked by it.
                    fadeOut(block = block)
                }
            }
        })
        set.playSequentially(shrinkWidth, fadeWidth)
        set.start()
        currentSet = set
    }

    fun cancelAnimations() {
        currentSet?.let {
            // Listeners are removed first because cancel also delivers onAnimationEnd, which would
            // otherwise clear flags, run fadeOut or run deferred runnables. frameLineAnimator and
            // the fades are untouched.
            it.removeAllListeners()
            it.cancel()
        }
        currentSet = null
        pendingAction = null
    }

    fun runAfterAnim(runnable: Runnable) {
        if (ready) {
            if (currentSet?.isRunning != true) {
                runnable.run()
                return
            }
            // AnimatorSet.cancel also ends the set, so this runnable runs on cancel too, unless
            // cancelAnimations has already stripped the listeners.
            currentSet?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    runnable.run()
                }

                override fun onAnimationCancel(animator: Animator) {}
            })
        } else {
            pendingAction = runnable
        }
    }

    /**
     * 创建取景框显示/隐藏的动画
     */
    fun createFrameLineAlphaAnim(show: Boolean): ValueAnimator? {
        // Returns null when an animation in the same direction is still pending. A non-null
        // animator is returned unstarted, and the caller must start it.
        if (show && frameLineState == 1) {
            LogHub.info("EvfAnim", "createFrameLineAlphaAnim:same anim :show")
            return null
        }
        if (!show && frameLineState == 2) {
            LogHub.info("EvfAnim", "createFrameLineAlphaAnim:same anim :hide")
            return null
        }
        val last = frameLineAnimator
        var initialFraction = 0f
        // Example: startAlpha 0.25 and a running predecessor give show fraction 0.25 and
        // 240×0.75=180ms, or hide fraction 0.75 and 60ms. With no running predecessor the fraction
        // is 0 and the duration is 240ms.
        if (last != null && last.isRunning) {
            initialFraction = if (show) startAlpha else 1f - startAlpha
            // Cancelling fires the old listener's onAnimationEnd, which sets frameLineState to -1.
            // The new state is assigned after this, so it is not overwritten.
            last.cancel()
            last.removeAllListeners()
        }
        val animator: ValueAnimator = if (show) {
            frameLineState = 1
            ValueAnimator.ofFloat(startAlpha, 1f)
        } else {
            frameLineState = 2
            ValueAnimator.ofFloat(startAlpha, 0f)
        }
        val duration = (240L * (1f - initialFraction)).toLong()
        LogHub.debugWithTag("EvfAnim") {
            "createFrameLineAlphaAnim:start from $initialFraction"
        }
        animator.duration = duration
        animator.interpolator = interpolator
        animator.addUpdateListener { a -> updateFrameAlpha(a) }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Resetting to -1 lets the same direction be requested again; a cancel that keeps
                // its listeners reaches here too.
                frameLineState = -1
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        frameLineAnimator = animator
        return animator
    }

    fun fadeInView(view: View) {
        fadeIn { view.invalidateAnyThread() }
    }

    /**
     * Runs 240ms pushing alpha 0→1 into the renderer. The animator is not stored, so nothing here
     * can cancel it.
     */
    fun fadeIn(block: () -> Unit) {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 240L
        animator.interpolator = PathInterpolator(0.33f, 0.0f, 0.33f, 1f)
        animator.addUpdateListener { a -> updateFadeIn(block, a) }
        animator.start()
    }

    /**
     * Mirror of fadeIn, from 1 to 0.
     */
    fun fadeOut(block: () -> Unit) {
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 240L
        animator.interpolator = PathInterpolator(0.33f, 0.0f, 0.33f, 1f)
        animator.addUpdateListener { a -> updateFadeOut(block, a) }
        animator.start()
    }

    // region Pulse Animation
    fun playPulse(index: Int, block: () -> Unit) {
        // Fades the highlight paint in and then out, 240ms each. The end listener calls
        // setHighLightLinesVisible(0, true).
        if (isCurrentSetRunning()) return
        evf.setHighLightLinesVisible(index, true)
        val set = AnimatorSet()
        val enter = createPulseAnim(index, true, block)
        val exit = createPulseAnim(index, false, block)
        set.playSequentially(enter, exit)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                evf.setHighLightLinesVisible(0, true)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        set.start()
        currentSet = set
    }

    fun createPulseAnim(index: Int, isTrueAlpha: Boolean, block: () -> Unit): Animator {
        val animator =
                if (isTrueAlpha) ValueAnimator.ofFloat(0f, 1f) else ValueAnimator.ofFloat(
                    1f,
                    0f
                )
        // The paint and color are captured now, so a highlight color changed later is not picked
        // up by this animator.
        val paint = evf.highLightPaint
        val baseColor = evf.highLightColor
        animator.duration = 240L
        animator.interpolator = PathInterpolator(0.33f, 0.0f, 0.33f, 1f)
        animator.addUpdateListener { a -> updateColorPulse(index, paint, baseColor, block, a) }
        return animator
    }
    // endregion

    //region Init Animation (Rect)
    /**
     * 创建平移动画
     */
    fun createRectAnim(
        areaRect: RectF,
        updateListener: ValueAnimator.AnimatorUpdateListener?,
        block: () -> Unit
    ): ValueAnimator {
        // Copied so that later edits to the caller's rect do not move the target.
        val showEndRect = RectF()
        showEndRect.set(areaRect)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 300L
        animator.interpolator = PathInterpolator(0f, 0f, 0.33f, 1f)
        animator.addUpdateListener { a -> updateRectFrame(showEndRect, block, a) }
        if (updateListener != null) {
            // Added after the internal listener, so the caller sees evf.areaRect already updated
            // for the frame.
            animator.addUpdateListener(updateListener)
        }
        return animator
    }

    fun startInitAnim(
        areaRect: RectF,
        view: View,
        updateListener: ValueAnimator.AnimatorUpdateListener?,
        listener: AnimatorListenerAdapter?
    ) {
        if (isCurrentSetRunning()) return
        LogHub.info("EvfAnim", "crateInitAnim: start")
        // Collapses the drawn rect to a zero-height line on the target's bottom edge;
        // updateRectFrame then raises its top.
        evf.areaRect.set(areaRect.left, areaRect.bottom, areaRect.right, areaRect.bottom)
        val anim = createRectAnim(areaRect, updateListener) { view.invalidateAnyThread() }
        val set = AnimatorSet()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                isShowing = true
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                isShowing = false
                ready = true
                currentSet = null
                // Deferred work runs only after ready and currentSet are updated.
                pendingAction?.run()
            }
        })
        if (listener != null) {
            // The caller's listener is added after the internal one, so it is notified after that
            // state change.
            set.addListener(listener)
        }
        set.play(anim)
        set.start()
        currentSet = set
    }
    // endregion

    fun createStrokeWidthAnim(
        paint: Paint,
        shadowCast: Boolean,
        frameHsv: FloatArray,
        block: () -> Unit
    ): Animator {
        val baseWidth = paint.strokeWidth
        // Runs 1→0, undoing the growth and color shift made by createSmallerAnim.
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 330L
        animator.interpolator = PathInterpolator(0.3f, 0.0f, 0.5f, 1f)
        animator.addUpdateListener { a -> updateStrokeFrame(paint, baseWidth, shadowCast, frameHsv, block, a) }
        return animator
    }

    fun createSmallerAnim(
        paint: Paint,
        shadowCast: Boolean,
        hsv: FloatArray,
        frameHsv: FloatArray,
        block: () -> Unit
    ): Animator {
        val baseWidth = paint.strokeWidth
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 240L
        animator.interpolator = PathInterpolator(0.33f, 0.0f, 0.33f, 1f)
        LogHub.debugWithTag("EvfAnim") {
            "createSmallerAnim: Hue:${hsv[0]},Saturation:${hsv[1]},value:${hsv[2]}"
        }
        animator.addUpdateListener { a ->
            updateSmallerStroke(paint, baseWidth, shadowCast, frameHsv, block, a)
        }
        return animator
    }


    private fun updateStrokeFrame(
        paint: Paint,
        baseWidth: Float,
        shadowCast: Boolean,
        frameHsv: FloatArray,
        block: () -> Unit,
        it: ValueAnimator
    ) {
        val fraction = it.animatedValue as Float
        // At fraction 1 the width is three times the base, and at 0 it is the base.
        paint.strokeWidth = baseWidth * (1f + fraction * 2f)
        // Interpolates from frameLineColor at fraction 0 to highLightColor at fraction 1.
        val color = argbEvaluator.evaluate(fraction, evf.frameLineColor, evf.highLightColor) as Int
        paint.color = color
        if (shadowCast) {
            Color.colorToHSV(color, frameHsv)
            // Moves brightness toward 1 in proportion to fraction. Example: value 0.6 at fraction
            // 0.5 becomes 0.6+0.4×0.5=0.8. Alpha is kept from the interpolated color.
            frameHsv[2] += (1f - frameHsv[2]) * fraction
            paint.color = Color.HSVToColor(Color.alpha(color), frameHsv)
        }
        evf.markDirty()
        block()
    }

    private fun isCurrentSetRunning(): Boolean = currentSet?.isRunning == true

    /**
     * Same per-frame math as updateStrokeFrame; createSmallerAnim drives it 0→1.
     */
    private fun updateSmallerStroke(
        paint: Paint,
        baseWidth: Float,
        shadowCast: Boolean,
        frameHsv: FloatArray,
        block: () -> Unit,
        it: ValueAnimator
    ) {
        val fraction = it.animatedValue as Float
        paint.strokeWidth = baseWidth * (1f + fraction * 2f)
        val color = argbEvaluator.evaluate(fraction, evf.frameLineColor, evf.highLightColor) as Int
        paint.color = color
        if (shadowCast) {
            Color.colorToHSV(color, frameHsv)
            frameHsv[2] += (1f - frameHsv[2]) * fraction
            paint.color = Color.HSVToColor(Color.alpha(color), frameHsv)
        }
        evf.markDirty()
        block()
    }

    /**
     * Only forwards the value to applyAlpha; this path calls no markDirty and no block.
     */
    private fun updateFrameAlpha(a: ValueAnimator) {
        val alpha = a.animatedValue as Float
        evf.applyAlpha(alpha)
    }

    /**
     * The top moves from the bottom edge up to the target top, and bottom and right stay as set in
     * startInitAnim. Example: target 100..500 at fraction 0.5 gives a top of 500-400×0.5=300.
     */
    private fun updateRectFrame(showEndRect: RectF, block: () -> Unit, it: ValueAnimator) {
        val fraction = it.animatedValue as Float
        val height = showEndRect.height()
        val top = showEndRect.bottom - height * fraction
        evf.areaRect.set(showEndRect.left, top, evf.areaRect.right, evf.areaRect.bottom)
        evf.updateBounds(evf.areaRect)
        block()
    }

    private fun updateFadeIn(block: () -> Unit, a: ValueAnimator) {
        val v = a.animatedValue as Float
        evf.applyAlpha(v)
        evf.markDirty()
        block()
    }

    private fun updateFadeOut(block: () -> Unit, a: ValueAnimator) {
        val v = a.animatedValue as Float
        evf.applyAlpha(v)
        evf.markDirty()
        block()
    }

    private fun updateColorPulse(
        index: Int,
        paint: Paint,
        baseColor: Int,
        block: () -> Unit,
        a: ValueAnimator
    ) {
        // Re-asserted on every frame so the line stays visible while its alpha changes.
        evf.setHighLightLinesVisible(index, true)
        val v = a.animatedValue as Float
        paint.color = baseColor.withAlpha(v)
        evf.markDirty()
        block()
    }

    companion object {
        /**
         * ArgbEvaluator keeps no state, so one instance serves all EvfAnim objects.
         */
        private val argbEvaluator = ArgbEvaluator()
    }
}
