/*
 * Draws a screen flash over a view by animating the alpha of a solid black or white foreground: a
 * short fade-in followed by a longer fade-out, chained in one AnimatorSet. getFlashAnimator builds
 * both phases from a FlashAnimConfig, which picks color, duration, curve and alpha range from the
 * show flag and a boolean read from the view's context. When the fade-in ends it sets
 * flashAnimShowEnd, which FloatLayerAnimManager reads. start() wraps the sequence in frame
 * callbacks.
 */
package com.oplus.screenshot.ui.widget.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import app.buildinfo.CaptureFloatAlpha
import com.garberex.appcompat.darkmode.b_2
import com.oplus.screenshot.ui.anim.BaseAnimManager
import log.logD
import log.logI
import screenshot.extend.isNonEmptyRect

class FloatFlashAnim(
    private val floatWindowLayer: View,
    private val splitRect: Rect
) : BaseAnimManager() {

    override val logTag: String = "FloatFlashAnim"

    companion object {
        private const val FLASH_SHOW_DURATION = 120L
        /**
         * Left public, unlike the show duration; with the 120 ms fade-in, the full flash takes 440
         * ms.
         */
        const val FLASH_DISMISS_DURATION = 320L

        private val flashShowInterpolator: Interpolator = PathInterpolator(0f, 0f, 0.6f, 1.0f)
        private val flashDismissInterpolator: Interpolator = PathInterpolator(0.15f, 0f, 0.1f, 1f)

        @JvmStatic
        private fun evaluateArgb(alpha: Int, rgb: Int): Int {
            return Color.argb(
                alpha,
                Color.red(rgb),
                Color.green(rgb),
                Color.blue(rgb)
            )
        }

        fun getDismissInterpolator(): Interpolator {
            return flashDismissInterpolator
        }
    }

    /**
     * Only the fade-in's end callback sets this to true, and nothing here resets it;
     * FloatLayerAnimManager reads it to decide whether its interrupt fade can start at once.
     */
    var flashAnimShowEnd = false

    /**
     * Internal so FloatLayerAnimManager can fetch this same fade-in instance and put it in its own
     * sequence.
     */
    internal val flashShowAnimator: Animator by lazy {
        getFlashAnimator(splitRect, true) {
            flashAnimShowEnd = true
        }
    }
    private val flashDismissAnimator: Animator by lazy {
        getFlashAnimator(splitRect, false) { }
    }

    /**
     * Created on first use by addListener, cancel or start, which also creates both lazy
     * animators; playing the fade-out after the fade-in is what orders the two phases.
     */
    private val animatorSet: AnimatorSet by lazy {
        AnimatorSet().apply {
            play(flashShowAnimator)
            play(flashDismissAnimator).after(flashShowAnimator)
        }
    }

    /**
     * Builds one phase as an Int animator from startAlpha to endAlpha. Each update replaces the
     * view's foreground with a new inset ColorDrawable at that alpha. On end it clears the
     * foreground and runs the config's extra action.
     */
    private fun getFlashAnimator(
        floatSplitRect: Rect,
        show: Boolean,
        onEnd: () -> Unit
    ): Animator {
        // This boolean selects both the base color and the alpha read from CaptureFloatAlpha.
        val dark = b_2.a(floatWindowLayer.context)
        val flashObj = obtainFlashAnimConfig(show, dark, onEnd)
        return ValueAnimator.ofInt(
            flashObj.startAlpha, flashObj.endAlpha
        ).apply {
            // Inset the flash by the split rect's edge so it only covers one side
            var paddingLeft = 0
            var paddingRight = 0
            // For example, a rect (540, 0, 1080, h) gives paddingLeft 540, and a rect (0, 0, 540,
            // h) gives paddingRight 540. An empty rect leaves both at 0, so the flash is not
            // inset.
            if (floatSplitRect.isNonEmptyRect()) {
                if (floatSplitRect.left != 0) {
                    paddingLeft = floatSplitRect.left
                }
                if (floatSplitRect.left == 0) {
                    paddingRight = floatSplitRect.right
                }
            }

            this.addUpdateListener {
                val animalValue = it.animatedValue as Int
                floatWindowLayer.foreground = InsetDrawable(
                    ColorDrawable(evaluateArgb(animalValue, flashObj.baseColor)), paddingLeft, 0, paddingRight, 0
                )
            }
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    logD(logTag, "flashAnimEnd")
                    floatWindowLayer.foreground = null
                    flashObj.extraEndAction.invoke()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            this.duration = flashObj.duration
            this.interpolator = flashObj.interpolator
        }
    }

    /**
     * Scales the CaptureFloatAlpha value by 255 and truncates it; 0.5 gives 127.5, stored as 127.
     * This peak is where the fade-in ends and the fade-out starts.
     */
    private fun obtainFlashAnimConfig(
        show: Boolean,
        dark: Boolean,
        extraEndAction: () -> Unit,
    ): FlashAnimConfig = FlashAnimConfig(
        show,
        dark,
        (CaptureFloatAlpha.forDarkMode(dark) * 255).toInt(),
        extraEndAction
    )

    /**
     * The listener goes on the whole set, so its onAnimationEnd fires after the fade-out, not
     * after the fade-in.
     */
    fun addListener(listener: Animator.AnimatorListener): FloatFlashAnim {
        animatorSet.addListener(listener)
        return this
    }

    fun cancel() {
        animatorSet.cancel()
    }

    /**
     * postFrameCallback comes before the set starts, and the matching removeFrameCallback(true)
     * runs when the set ends. Each call adds one more such listener to the same set.
     */
    fun start() {
        logI(logTag, "start: enter capture anim")
        postFrameCallback()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                removeFrameCallback(true)
            }
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        animatorSet.start()
    }

    /**
     * The four-argument constructor makes show and dismiss mirror images: show goes from 0 to
     * alpha in 120 ms, dismiss from alpha to 0 in 320 ms, on white, or on black when dark is true.
     */
    private class FlashAnimConfig constructor(
        val baseColor: Int,
        val duration: Long,
        val interpolator: Interpolator,
        val startAlpha: Int,
        val endAlpha: Int,
        val extraEndAction: () -> Unit
    ) {
        constructor(show: Boolean, dark: Boolean, alpha: Int, onEnd: () -> Unit) : this(
            baseColor = if (dark) Color.BLACK else Color.WHITE,
            duration = if (show) FLASH_SHOW_DURATION else FLASH_DISMISS_DURATION,
            interpolator = if (show) {
                flashShowInterpolator
            } else {
                getDismissInterpolator()
            },
            startAlpha = if (show) 0 else alpha,
            endAlpha = if (show) alpha else 0,
            extraEndAction = onEnd,
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FlashAnimConfig) return false

            if (baseColor != other.baseColor) return false
            if (duration != other.duration) return false
            if (interpolator != other.interpolator) return false
            if (startAlpha != other.startAlpha) return false
            if (endAlpha != other.endAlpha) return false
            if (extraEndAction != other.extraEndAction) return false

            return true
        }

        override fun hashCode(): Int {
            var result = baseColor.hashCode()
            result = 31 * result + duration.hashCode()
            result = 31 * result + interpolator.hashCode()
            result = 31 * result + startAlpha.hashCode()
            result = 31 * result + endAlpha.hashCode()
            result = 31 * result + extraEndAction.hashCode()
            return result
        }

        override fun toString(): String {
            return "FlashAnimConfigs(" +
                    "baseColor=$baseColor, " +
                    "duration=$duration, " +
                    "interpolator=$interpolator, " +
                    "startAlpha=$startAlpha, " +
                    "endAlpha=$endAlpha, " +
                    "extraEndAction=$extraEndAction)"
        }
    }
}
