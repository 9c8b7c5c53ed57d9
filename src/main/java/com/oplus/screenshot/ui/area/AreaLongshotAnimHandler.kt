/*
 * Plays the opening animation of an area long screenshot. A fade is driven through resizeListener,
 * and windowView is scaled and translated to fit inside the margins that ScrollViewMeasurer
 * reports. With fakeAnim, those two run together and are followed by a simulated scroll reported
 * through FakeAnimCallback, then a background hide of contentView. Callers set the listeners and
 * the callback before start, because start reads them to build the animators and refuses to run
 * without resizeListener or windowView. cancel stops the set, removes its listeners and tells the
 * fake callback the run is over; the set's own end also calls cancel.
 */
package com.oplus.screenshot.ui.area

import android.animation.AnimatorListenerAdapter
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.animation.OplusBezierInterpolator
import com.oplus.screenshot.DimensionResources
import com.oplus.screenshot.common.anim.CommonAnimUtils
import com.oplus.screenshot.ui.anim.BaseAnimListener
import com.oplus.screenshot.ui.longshot.auto.ScrollViewMeasurer
import log.LogHub

class AreaLongshotAnimHandler(
    private val context: Context,
    private val windowView: View?,
    private val contentView: View?,
    private val width: Int,
    private val height: Int
) : AreaAnimHandler {

    /**
     * The fade and the transform use different Bezier curves, and both durations come from integer
     * resources.
     */
    private val fadeInterpolator: OplusBezierInterpolator =
        OplusBezierInterpolator(0.3, 0.0, 0.46, 1.0, true)
    private val transformInterpolator: OplusBezierInterpolator =
        OplusBezierInterpolator(0.25, 0.0, 0.14, 1.0, true)
    private var animatorSet: AnimatorSet? = null
    /**
     * Receives both lifecycle events and per-frame values of the fade; start requires it to be
     * set.
     */
    private var resizeListener: BaseAnimListener? = null
    /**
     * Optional: when it is null the transform still runs, only without callbacks.
     */
    private var transformListener: BaseAnimListener? = null
    private var fakeAnimCallback: FakeAnimCallback? = null
    /**
     * Supplies the margins the window is shrunk into; measure must run before the margins are
     * read.
     */
    private val autoLongshotHelper: ScrollViewMeasurer =
        ScrollViewMeasurer(
            context,
            "AreaLongshotAnimHandler"
        )
    /**
     * Only the first successful start runs. An early return for a missing listener or view leaves
     * this false, so start can be called again.
     */
    @Volatile
    private var started = false


    fun setResizeCallback(resizeCallback: BaseAnimListener?) {
        resizeListener = resizeCallback
    }

    fun setFakeAnimCallback(callback: FakeAnimCallback?) {
        this.fakeAnimCallback = callback
    }

    fun setTransformListener(transformListener: BaseAnimListener?) {
        this.transformListener = transformListener
    }

    /**
     * Without a callback this animator runs for 1000 ms with no update listener. With a callback,
     * the duration scales by fake height over shown height, and each frame slides a shown-height
     * window down the fake area. For example, fake 3000 and shown 1000 give moveH 2000 and 3000
     * ms, and at value 0.5 rollRect spans 1000 to 2000.
     */
    private fun prepareFakeAnimator(): ValueAnimator {
        LogHub.debug("AreaLongshotAnimHandler") { "prepareFakeAnimator: $windowView" }
        val valueAnimator = ValueAnimator.ofObject(FloatEvaluator(), 0f, 1f)
        var duration = 1000
        fakeAnimCallback?.let { callback ->
            val fakeRect = Rect()
            val showRect = Rect()
            callback.fakeRect(fakeRect)
            callback.showRect(showRect)
            val heightDiff = showRect.height()
            val moveH = fakeRect.height() - heightDiff
            val scaleDuration = fakeRect.height().toFloat() / heightDiff
            duration = (duration * scaleDuration).toInt()
            LogHub.debug("AreaLongshotAnimHandler") { "prepareFakeAnimator:moveH:$moveH, scaleDuration:$scaleDuration,duration:$duration" }
            // If the fake area is not taller than the shown one there is nothing to scroll, so the
            // animator only takes up time in the sequence.
            if (moveH > 0) {
                // Keeps the shown rect's left and right edges; the same Rect is reused and passed
                // to updateRollRect on every frame.
                val rollRect = Rect(showRect)
                valueAnimator.addUpdateListener { anim: ValueAnimator ->
                    val currentValue = anim.animatedValue as Float
                    rollRect.top = (currentValue * moveH).toInt()
                    rollRect.bottom = rollRect.top + heightDiff
                    LogHub.debug("AreaLongshotAnimHandler") { "rollRect$rollRect" }
                    callback.updateRollRect(rollRect)
                }
            }
        }
        valueAnimator.duration = duration.toLong()
        return valueAnimator
    }

    /**
     * Animates from 0 to 1 and forwards start and end events and frame values to resizeListener,
     * which does the actual resizing.
     */
    private fun createFadeAnimator(): ValueAnimator {
        val fadeAnimator = ValueAnimator.ofObject(FloatEvaluator(), 0f, 1f)
        fadeAnimator.duration = context.resources.getInteger(DimensionResources.area_start_longshot_anim_duration)
            .toLong()
        fadeAnimator.interpolator = fadeInterpolator
        fadeAnimator.addListener(resizeListener)
        fadeAnimator.addUpdateListener(resizeListener)
        return fadeAnimator
    }

    private fun createTransformAnimator(): ObjectAnimator {
        autoLongshotHelper.measure()

        val paddingTop: Int = autoLongshotHelper.marginTop
        val paddingBottom: Int = autoLongshotHelper.marginBottom
        val paddingLeft: Int = autoLongshotHelper.marginLeft
        val paddingRight: Int = autoLongshotHelper.marginRight
        val originHeight: Int = height

        // Scale the window so that its content fits between the top and bottom paddings
        val scale: Float = (originHeight - paddingTop - paddingBottom).toFloat() / originHeight
        val scaleDistance = 1 - scale
        val originWidth: Int = width
        // With the pivot at the view centre, scaling by 0.75 moves the top edge down by 2000 *
        // 0.25 / 2 = 250, so a translation of 200 - 250 = -50 puts it at the top margin.
        val translationY: Float = paddingTop - originHeight * scaleDistance / 2

        // Centers the scaled width between the left and right margins, then removes the shift that
        // centre scaling adds. For example, width 1000, margins of 50 each and scale 0.75 give
        // (1000 - 100 - 750) / 2 + 50 - 125 = 0.
        val translationX: Float =
            (originWidth - paddingLeft - paddingRight - originWidth * scale) / 2 + paddingLeft - originWidth * scaleDistance / 2
        val animators = arrayOf(
            PropertyValuesHolder.ofFloat(
                View.SCALE_X,
                1f,
                scale
            ),
            PropertyValuesHolder.ofFloat(
                View.SCALE_Y,
                1f,
                scale
            ),
            PropertyValuesHolder.ofFloat(
                View.TRANSLATION_Y,
                0f,
                translationY
            ),
            PropertyValuesHolder.ofFloat(
                View.TRANSLATION_X,
                0f,
                translationX
            )
        )
        // All four properties share one animator, so scale and translation stay in step.
        val objectAnimator =
            ObjectAnimator.ofPropertyValuesHolder(windowView, *animators)
        objectAnimator.interpolator = transformInterpolator
        objectAnimator.duration = context.resources.getInteger(DimensionResources.area_start_longshot_transform_anim_duration)
            .toLong()
        transformListener?.let {
            objectAnimator.addListener(it)
            objectAnimator.addUpdateListener(it)
        }
        return objectAnimator
    }

    /**
     * fakeAnimEnd is called on every cancel: when the set itself ends, when no fake animation ran,
     * and even when start never ran.
     */
    override fun cancel() {
        animatorSet?.let {
            it.removeAllListeners()
            it.cancel()
        }
        animatorSet = null
        fakeAnimCallback?.fakeAnimEnd()
    }

    fun start(fakeAnim: Boolean) {
        if (started) {
            return
        }
        // This check must come first, because the fade animator adds this listener directly.
        if (resizeListener == null) {
            LogHub.error(
                "AreaLongshotAnimHandler", "AreaLongshotAnimHandler",
                "start ERROR : Resize Listener is null"
            )
            return
        }

        if (windowView == null) {
            LogHub.error(
                "AreaLongshotAnimHandler", "AreaLongshotAnimHandler",
                "start ERROR : Window View is null"
            )
            return
        }
        LogHub.info("AreaLongshotAnimHandler", "start")
        val animatorSet = AnimatorSet()
        val fadeAnimator = createFadeAnimator()
        val transformAnimator = createTransformAnimator()
        // With fakeAnim, the fade and transform run together, then the fake scroll, then the
        // content background hide, each starting only after the previous one ends.
        if (fakeAnim) {
            val playTogether = AnimatorSet()
            playTogether.playTogether(fadeAnimator, transformAnimator)
            animatorSet.playSequentially(
                playTogether,
                prepareFakeAnimator(),
                CommonAnimUtils.createBgHideAnim(
                    contentView
                )
            )
        } else {
            animatorSet.playTogether(fadeAnimator, transformAnimator)
        }
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (fakeAnim) {
                    // Gives contentView a black background for the fake sequence, before the
                    // background hide at its end.
                    contentView?.setBackgroundColor(Color.BLACK)
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Clears the set reference and sends fakeAnimEnd once everything has finished.
                cancel()
            }
        })
        animatorSet.start()
        this.animatorSet = animatorSet
        started = true
    }


    /**
     * fakeRect and showRect fill the Rect passed to them; both are read once, when the fake
     * animator is built.
     */
    interface FakeAnimCallback {
        fun fakeRect(rect: Rect)
        fun showRect(rect: Rect)
        fun updateRollRect(rect: Rect)
        fun fakeAnimEnd()
    }
}
