/*
 * Builds and runs the view animations for the long-screenshot floating UI: sliding a preview off
 * either screen edge, fading a view or a text label out and in, a quick alpha exit, drag steps
 * along x, and a rebound back to zero translation. Fade-in and fade-out share the fadeInAnimator
 * and fadeOutAnimator fields, so showFadeInAnim can stop a running fade-out and cancelAnimations
 * can stop both. The side exit, fast exit, rebound and text switch are not kept in those fields,
 * and cancelAnimations does not stop them. Callers hook UI changes into animation start and end
 * through the lambdas they pass in.
 */
package com.oplus.screenshot.longshot.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.RectF
import android.view.View
import android.view.animation.OplusBezierInterpolator
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.common.graphics.DisplayUtils
import kotlin.math.roundToInt
import log.LogHub
import app.log.Logger2 as Logger
import app.buildinfo.CaptureTiming

class LongshotAnimManager(private val context: Context) {
    /**
     * Duration of the slide built by createSideExitAnimator.
     */
    private val exitDuration = CaptureTiming.CAPTURE_FLOAT_EXIT.value

    private val moveEaseInterpolator = COUIMoveEaseInterpolator()
    private val easeInterpolator = COUIEaseInterpolator()
    /**
     * Last animators built by showFadeOutAnim and showFadeInAnim; only cancelAnimations clears
     * them.
     */
    private var fadeOutAnimator: ValueAnimator? = null
    private var fadeInAnimator: ValueAnimator? = null

    // 恢复动画插值器
    private var reboundInterpolator: OplusBezierInterpolator? = null

    // 回弹动画时长
    private val reboundDuration = CaptureTiming.CAPTURE_FLOAT_V2_ROLLBACK.value

    // 快速退场插值器
    private var fastExitInterpolator = PathInterpolator(0.05f, 0f, 0.1f, 1f)

    companion object {
        private const val TAG = "LongshotAnimManager"
        // Duration in milliseconds shared by the view fades and by each half of the text switch,
        // so one switchText run lasts 360 ms.
        private const val ANIM_DURATION = 180L
    }

    /**
     * Returns a new interpolator on each call; startRebound calls it once per rebound and also
     * keeps the result in reboundInterpolator.
     */
    fun createReboundInterpolator(): OplusBezierInterpolator {
        return OplusBezierInterpolator(0.0, 0.0, 0.5, 1.0, true)
    }

    /**
     * 侧边退出动画
     *
     * @param view 执行动画的 view
     * @param previewRect 预览窗口大小
     * @param isLeftExit 侧边向左退出
     */
    fun createSideExitAnimator(
            view: View,
            previewRect: RectF,
            isLeftExit: Boolean
    ): ObjectAnimator {
        Logger.debug(LogHub.getLongshotLogger(), TAG, "createSideExitAnim")
        val context = view.context
        val currentTranslationX: Float = view.translationX
        // The border width is added to both exit distances so the frame around the preview also
        // ends off screen.
        val borderWidth: Int =
                context.resources.getDimensionPixelOffset(CouiDimenResourceIds.float_image_border_width)
        val offsetX: Float
        // A left exit moves the view until the preview's right edge passes x = 0, e.g.
        // translationX 0, right 300 and border 4 give a target of -304. A right exit moves it
        // until the left edge passes the real display width, e.g. width 1080, left 700 and border
        // 4 give 0 + 1080 - 700 + 4 = 384.
        if (isLeftExit) {
            offsetX = currentTranslationX - (previewRect.right + borderWidth)
        } else {
            offsetX =
                    currentTranslationX +
                            (DisplayUtils.getRealBounds(context).width() -
                                    previewRect.left +
                                    borderWidth)
        }
        val holders: PropertyValuesHolder =
                PropertyValuesHolder.ofFloat(
                        View.TRANSLATION_X,
                        currentTranslationX,
                        offsetX
                )
        val oai: ObjectAnimator =
                ObjectAnimator.ofPropertyValuesHolder(view, holders)
        // The animator is returned unstarted, so the caller decides when to start it and which
        // listeners to add.
        oai.setDuration(exitDuration)
        return oai
    }

    // 取消淡入淡出动画
    fun cancelAnimations() {
        // Cancelling the fade-out runs its cancel listener, which sets its view to GONE. Both
        // references are then dropped, so a later showFadeInAnim finds no fade-out to cancel.
        fadeOutAnimator?.cancel()
        fadeInAnimator?.cancel()
        fadeInAnimator = null
        fadeOutAnimator = null
    }

    fun showFadeInAnim(view: View) {
        Logger.info(LogHub.getLongshotLogger(), TAG, "showFadeInAnim")
        // The fade-out is cancelled before the visibility check below. Its cancel listener sets
        // the view to GONE, and that lets this fade-in start instead of being skipped.
        if (fadeOutAnimator?.isStarted == true) {
            fadeOutAnimator?.cancel()
        }
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = ANIM_DURATION
        animator.interpolator = moveEaseInterpolator
        animator.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // Visibility and clickability are restored at start, not at end, so the
                        // view can be tapped while it is still fading in from alpha 0.
                        view.visibility = View.VISIBLE
                        view.isClickable = true
                    }
                }
        )
        animator.addUpdateListener { updateFadeInAlpha(view, it) }
        // The fade-in only runs from a GONE view. If the view is VISIBLE or INVISIBLE, the
        // animator is still stored in fadeInAnimator but never started, and the view's alpha is
        // left as it is.
        if (view.visibility == View.GONE) {
            animator.start()
            Logger.debug(LogHub.getLongshotLogger(), TAG, "showFadeInAnim start")
        }
        fadeInAnimator = animator
    }

    private fun updateFadeInAlpha(view: View, animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }

    /**
     * Unlike showFadeInAnim, this starts every time and does not cancel a running fade-in. block
     * runs once, when the fade starts, after the view is made non-clickable.
     */
    fun showFadeOutAnim(view: View, block: (() -> Unit)? = null) {
        Logger.debug(LogHub.getLongshotLogger(), TAG, "showFadeOutAnim")
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = ANIM_DURATION
        animator.interpolator = moveEaseInterpolator
        animator.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        view.visibility = View.VISIBLE
                        view.isClickable = false
                        block?.invoke()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Ending and cancelling both leave the view GONE, which is the state
                        // showFadeInAnim checks for.
                        view.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        view.visibility = View.GONE
                    }
                }
        )
        animator.addUpdateListener { updateFadeOutAlpha(view, it) }
        animator.start()
        fadeOutAnimator = animator
    }

    private fun updateFadeOutAlpha(view: View, animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }

    /**
     * 快速退场动画。
     *
     * 分享后移除 [view] 过渡效果。
     *
     * @param view 需要移除的 view
     * @param animStartAction 动画开始回调，可更改 UI
     * @param animEndAction 动画结束回调，可更改 UI
     */
    fun startFastExitAnimator(
            view: View,
            animStartAction: () -> Unit,
            animEndAction: () -> Unit
    ) {
        Logger.debug(LogHub.getLongshotLogger(), TAG, "startFastExitAnimator")
        // This animator is not stored, so cancelAnimations cannot stop it.
        val duration = CaptureTiming.CAPTURE_FLOAT_V2_ICON_EXIT_AFTER_START_SHARE.value
        val animator = ValueAnimator.ofFloat(1f, 0f)
                .setDuration(duration).apply {
                    // The control points (0.05, 0) and (0.1, 1) make alpha drop steeply right
                    // after the start and then level off near 0.
                    interpolator = fastExitInterpolator
                    addUpdateListener { updateFastExitAlpha(view, it) }
                    addListener(object : AnimatorListenerAdapter() {

                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            animStartAction.invoke()
                        }

                        // Android also calls onAnimationEnd after a cancel, so animEndAction runs
                        // either way.
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            animEndAction.invoke()
                        }
                    })
                }
        animator.start()
    }

    private fun updateFastExitAlpha(view: View, animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }

    /**
     * 侧边水平移动。
     */
    fun startHorizontalMoving(view: View?, isLeft: Boolean, travelX: Float) {
        // Applies one step of travelX at once, with no animation. travelX is always subtracted, so
        // its sign sets the direction, and isLeft only picks which side of zero is clamped.
        Logger.debug(LogHub.getLongshotLogger(), TAG, "startHorizontalMoving")
        if (view == null) {
            Logger.error(LogHub.getLongshotLogger(), TAG, "ERROR, Longshot decorView is null.")
            return
        }
        val beforeX = view.translationX
        // With isLeft, translation may not rise above 0. For example, beforeX -50 with travelX -80
        // would give 30, so it becomes 0, while beforeX -50 with travelX 20 gives -70.
        if (isLeft) {
            if (beforeX - travelX > 0) {
                view.translationX = 0f
            } else {
                view.translationX = view.translationX - travelX
            }
        } else {
            // Otherwise translation may not fall below 0. For example, beforeX 50 with travelX 80
            // would give -30, so it becomes 0, while beforeX 50 with travelX 20 gives 30.
            if (beforeX - travelX < 0) {
                view.translationX = 0f
            } else {
                view.translationX = view.translationX - travelX
            }
        }
    }

    // 回弹动画
    fun startRebound(
            decorView: View,
            before: () -> Unit,
            after: () -> Unit
    ): Animator? {
        Logger.debug(LogHub.getLongshotLogger(), TAG, "startRebound")
        val beforeX = decorView.translationX
        val noChangeX = 0f
        // There is nothing to rebound when the offset rounds to 0, e.g. 0.4 px. In that case null
        // is returned and neither before nor after is called, so callers must handle a null
        // result.
        if (beforeX.roundToInt() == 0) {
            return null
        }
        val holders = arrayOf(
                PropertyValuesHolder.ofFloat(
                        LinearLayout.TRANSLATION_X,
                        beforeX,
                        noChangeX
                )
        )
        // Each rebound gets a fresh interpolator; the field holds only the most recent one.
        reboundInterpolator = createReboundInterpolator()
        val currentAnim: ObjectAnimator =
                ObjectAnimator.ofPropertyValuesHolder(decorView, *holders)
        currentAnim.interpolator = reboundInterpolator
        currentAnim.duration = reboundDuration
        currentAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                before()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // This also runs after a cancel, because Android follows onAnimationCancel with
                // onAnimationEnd.
                after()
            }
        })
        currentAnim.start()
        return currentAnim
    }

    // 文字淡出淡入切换效果。
    fun switchText(tv: TextView, text: String) {
        // Equal text skips the whole fade, so repeated calls with the same string cause no
        // flicker.
        if (tv.text == text) {
            Logger.debug(LogHub.getLongshotLogger(), TAG, "switchText: same text,not switch")
            return
        }
        Logger.debugValue(LogHub.getLongshotLogger(), TAG, "switchText", text)
        val fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f)
        fadeOutAnimator.duration = ANIM_DURATION
        fadeOutAnimator.interpolator = easeInterpolator
        fadeOutAnimator.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        tv.visibility = View.VISIBLE
                    }
                }
        )
        fadeOutAnimator.addUpdateListener { updateTextFadeOut(fadeOutAnimator, tv, it) }
        val fadeInAnimator = ValueAnimator.ofFloat(0f, 1f)
        fadeInAnimator.duration = ANIM_DURATION
        fadeInAnimator.interpolator = easeInterpolator
        fadeInAnimator.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        tv.visibility = View.VISIBLE
                        // The new text is set only when the fade-in starts, after the fade-out has
                        // brought alpha to 0, so the swap itself is not seen.
                        tv.text = text
                    }
                }
        )
        fadeInAnimator.addUpdateListener { updateTextFadeIn(fadeInAnimator, tv, it) }

        val animatorSet = AnimatorSet()
        // playSequentially starts the fade-in only after the fade-out ends. The set is not stored,
        // and nothing here cancels a set started by an earlier call.
        animatorSet.playSequentially(fadeOutAnimator, fadeInAnimator)
        animatorSet.start()
    }

    private fun updateTextFadeIn(
            fadeInAnimator: ValueAnimator,
            tv: TextView,
            animation: ValueAnimator
    ) {
        // Alpha is read from the captured fadeInAnimator. The listener is registered on that same
        // animator, so this matches the animation argument.
        tv.alpha = fadeInAnimator.animatedValue as Float
    }

    private fun updateTextFadeOut(
            fadeOutAnimator: ValueAnimator,
            tv: TextView,
            animation: ValueAnimator
    ) {
        // As with the fade-in, the captured fadeOutAnimator is the animator this listener belongs
        // to.
        tv.alpha = fadeOutAnimator.animatedValue as Float
    }
}
