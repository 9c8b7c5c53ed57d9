/*
 * Drives three overlay tips: a scale percentage, a top scroll tip whose text fades and
 * cross-fades, and a bottom end tip that fades in while the alternate drawing rect's bottom sits
 * above the tip. The top tip and the bottom tip each own one animator slot, and each new animation
 * cancels whatever is running in its slot. The shown flags change only when a fade finishes. The
 * bottom tip's position is captured after layout by updateEndTipsPosition, and refreshProgressTip
 * compares against that position.
 */
package com.oplus.screenshot.mark.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.garberex.appcompat.uiutil.h_2
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.DrawableResources
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.ScreenshotViewIds
import screenshot.extend.isFolded
import log.LogHub
import vellatra.VellaTraController
import app.device.utils.DeviceUtils
import java.util.Locale
import kotlin.math.roundToInt

class StitchTipsManager(
    private val markInfo: VellaTraController,
    root: View
) {
    private companion object {
        /**
         * Below this alpha a tip counts as hidden: animateSwitch skips the fade-out, and
         * fadeOutDuration uses the minimum.
         */
        const val ALPHA_THRESHOLD = 0.1f
        const val REHYDRATE_FADE_DURATION_MS = 300L
        const val BASE_FADE_DURATION_MS = 150L
        const val REHYDRATE_MIN_DURATION_MS = 50L
    }

    private val context = root.context
    private val interpolator: PathInterpolator = COUIEaseInterpolator()
    /**
     * Decided once at construction. A phone layout that is not folded places the top tip below the
     * title with a background; any other layout overlays the tip on the title's band with a
     * transparent background.
     */
    private val usesMarginLayout =
        DeviceUtils.isPhoneLayout(context) && !context.isFolded()

    private val scrollEndMargin =
        context.resources.getDimensionPixelSize(CouiDimenResourceIds.mark_scroll_end_margin)

    private val scaleTipView = root.findViewById<TextView>(ScreenshotViewIds.scale_tip)
    private val scrollTipView = root.findViewById<TextView>(ScreenshotViewIds.scroll_tips)
    private val scrollBottomTipView =
        root.findViewById<View>(ScreenshotViewIds.scroll_bottom_tips)

    /**
     * Set when a tip is requested and cleared when its show or hide animation finishes.
     */
    private var pendingTipRes: Int? = null
    /**
     * Single slot for the top tip's animation; it holds either one ValueAnimator or the
     * fade-out/fade-in AnimatorSet.
     */
    private var alphaAnimator: Animator? = null
    /**
     * Becomes true only when a fade-in ends and false when a fade-out ends.
     */
    private var topTipShown = false
    private var bottomAnimator: Animator? = null
    private var bottomTipShown = false
    /**
     * Top of the bottom tip in its parent. It stays 0 until the block posted by
     * updateEndTipsPosition runs, so before then the tip shows only if drawImageBottom is
     * negative.
     */
    private var endTipsTop = 0

    init {
        h_2.c(scaleTipView, 2)
    }

    /**
     * The tip should show when the alternate rect is in use and the image ends above the tip (a
     * smaller y). This method acts only when that wish differs from bottomTipShown.
     */
    private fun updateBottomTipVisibility() {
        val shouldShow = markInfo.isUseAlternateRect &&
                markInfo.drawImageBottom < endTipsTop

        if (shouldShow == bottomTipShown) {
            return
        }

        if (shouldShow) {
            showBottomTip()
        } else {
            hideBottomTip()
        }
    }

    /**
     * Bottom margin is scrollEndMargin + bottom system inset + offset; for example, 40 + 48 + 0 =
     * 88. The posted block runs after the next layout, so top reflects the new margin. The
     * alternate draw bottom is then set scrollEndMargin above the tip.
     */
    fun updateEndTipsPosition(offset: Int) {
        val tipView = scrollBottomTipView
        val tipLayoutParams = tipView.layoutParams as ViewGroup.MarginLayoutParams
        tipLayoutParams.bottomMargin = scrollEndMargin + markInfo.systemInsets.bottom + offset
        LogHub.infoWithThrowable(
            "ScrollTipsManager",
            "updateEndTipsPosition: $scrollEndMargin ${markInfo.systemInsets.bottom} $offset ;=>" +
                tipLayoutParams.bottomMargin
        )
        tipView.layoutParams = tipLayoutParams

        scrollBottomTipView.post {
            endTipsTop = scrollBottomTipView.top
            markInfo.setAlternateDrawBottom((scrollBottomTipView.top - scrollEndMargin).toFloat())
        }
    }

    fun updateTipsLayout(title: View) {
        h_2.c(scrollTipView, 2)
        // usesMarginLayout picks the placement.
        if (usesMarginLayout) {
            positionTipBelow(title)
        } else {
            alignTipsToView(title)
        }
    }

    /**
     * Scale 0.756 becomes 75.6, rounds to 76, and is formatted in the default locale into the
     * download_progress string. The text updates only while the scale tip is visible, but the
     * bottom tip check runs on every call.
     */
    fun refreshProgressTip() {
        if (scaleTipView.visibility == View.VISIBLE) {
            val percent = String.format(
                Locale.getDefault(),
                "%d",
                (markInfo.scale * 100).roundToInt()
            )
            scaleTipView.text = context.resources.getString(
                ScreenshotStringIds.download_progress,
                percent
            )
        }
        updateBottomTipVisibility()

    }

    fun setScaleTipVisible(visible: Boolean) {
        scaleTipView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A null id hides the tip. A fully hidden tip (not shown, alpha 0) fades in directly with the
     * new text. Otherwise the tip cross-fades from its current alpha, so a fade already in
     * progress continues instead of jumping.
     */
    fun showTopTip(@StringRes text: Int?) {
        cancelAlphaAnimator()
        val target = text
        if (target == null) {
            hideTopTip()
            return
        }
        pendingTipRes = target
        if (!topTipShown && scrollTipView.alpha == 0f) {
            showTopTipInstant(target)
        } else {
            switchTopTip(target, scrollTipView.alpha)
        }
    }

    private fun hideTopTip() {
        // Already hidden: the view is made GONE with no animation.
        if (!topTipShown && scrollTipView.alpha == 0f) {
            scrollTipView.visibility = View.GONE
            return
        }
        fadeOutTopTip {
            topTipShown = false
            pendingTipRes = null
        }
    }

    private fun showTopTipInstant(@StringRes text: Int) {
        scrollTipView.setText(text)
        fadeInTopTip {
            topTipShown = true
            pendingTipRes = null
        }
    }

    private fun switchTopTip(@StringRes text: Int, fromAlpha: Float) {
        animateSwitch(
            fromAlpha,
            {
                scrollTipView.setText(text)
            }
        ) {
            topTipShown = true
            pendingTipRes = null
        }
    }

    /**
     * Below the threshold, the tip fades in from 0 and the text is set at once. Otherwise it fades
     * out from fromAlpha and then fades in over 300 ms. The text is swapped when the fade-in
     * starts, so the old text stays during the fade-out. onShowEnd runs only when the fade-in
     * ends.
     */
    private fun animateSwitch(
        fromAlpha: Float,
        onShowStart: () -> Unit,
        onShowEnd: () -> Unit
    ) {
        cancelAlphaAnimator()
        // This must come after the cancel. Android's Animator.cancel also delivers onAnimationEnd,
        // so a cancelled fade-out sets the view GONE, and this line makes it visible again.
        scrollTipView.visibility = View.VISIBLE
        if (fromAlpha < ALPHA_THRESHOLD) {
            fadeInTopTip(onShowEnd)
            onShowStart()
            return
        }

        val fadeOutAnim = createAlphaAnimator(
            fromAlpha,
            0f,
            fadeOutDuration(fromAlpha)
        ) {
            scrollTipView.alpha = it
        }

        val fadeInAnim = createAlphaAnimator(
            0f,
            1f,
            REHYDRATE_FADE_DURATION_MS
        ) {
            scrollTipView.alpha = it
        }.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    onShowStart()
                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    alphaAnimator = null
                    onShowEnd()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }

        val animatorSet = AnimatorSet().apply {
            playSequentially(fadeOutAnim, fadeInAnim)
        }
        alphaAnimator = animatorSet
        animatorSet.start()
    }

    /**
     * Duration scales with the starting alpha; for example, 0.6 gives 150 × 0.6 = 90 ms. The view
     * goes GONE and onEnd runs only when the fade ends.
     */
    private fun fadeOutTopTip(onEnd: (() -> Unit)?) {
        cancelAlphaAnimator()
        val fromAlpha = scrollTipView.alpha
        val fadeOutAnim = createAlphaAnimator(
            fromAlpha,
            0f,
            fadeOutDuration(fromAlpha)
        ) {
            scrollTipView.alpha = it
        }.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    scrollTipView.visibility = View.GONE
                    alphaAnimator = null
                    onEnd?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        alphaAnimator = fadeOutAnim
        fadeOutAnim.start()
    }

    /**
     * The tip always restarts from alpha 0 and takes the full 300 ms, whatever its current alpha.
     */
    private fun fadeInTopTip(
        onEnd: (() -> Unit)?
    ) {
        cancelAlphaAnimator()
        scrollTipView.alpha = 0f
        scrollTipView.visibility = View.VISIBLE
        val fadeInAnim = createAlphaAnimator(
            0f,
            1f,
            REHYDRATE_FADE_DURATION_MS
        ) {
            scrollTipView.alpha = it
        }.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    alphaAnimator = null
                    onEnd?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        alphaAnimator = fadeInAnim
        fadeInAnim.start()
    }

    /**
     * Returns early only when the tip is fully shown. Otherwise any running fade is cancelled, and
     * the tip restarts from alpha 0 over 300 ms. The view becomes visible when the animation
     * starts, and bottomTipShown is set when it ends.
     */
    fun showBottomTip() {
        if (bottomTipShown && scrollBottomTipView.alpha >= 1f) {
            return
        }
        cancelBottomAnimator()

        scrollBottomTipView.alpha = 0f
        bottomAnimator = createAlphaAnimator(
            0f,
            1f,
            REHYDRATE_FADE_DURATION_MS
        ) {
            scrollBottomTipView.alpha = it
        }.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    scrollBottomTipView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    bottomAnimator = null
                    bottomTipShown = true
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        bottomAnimator?.start()
    }

    /**
     * An already hidden tip is only made GONE. Otherwise the tip fades from its current alpha, and
     * the view becomes GONE with the flag cleared when the fade ends.
     */
    fun hideBottomTip() {
        if (!bottomTipShown && scrollBottomTipView.alpha == 0f) {
            scrollBottomTipView.visibility = View.GONE
            return
        }

        cancelBottomAnimator()

        val fromAlpha = scrollBottomTipView.alpha
        bottomAnimator = createAlphaAnimator(
            fromAlpha,
            0f,
            fadeOutDuration(fromAlpha)
        ) {
            scrollBottomTipView.alpha = it
        }.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    scrollBottomTipView.visibility = View.GONE
                    bottomAnimator = null
                    bottomTipShown = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        bottomAnimator?.start()
    }

    /**
     * Cancels both animator slots and clears the state flags. It sets no view visibility or alpha
     * itself.
     */
    fun release() {
        LogHub.infoWithThrowable("ScrollTipsManager", "release")
        cancelAlphaAnimator()
        cancelBottomAnimator()
        topTipShown = false
        pendingTipRes = null
        bottomTipShown = false
    }

    /**
     * Top margin is the title's measured height + the tips margin + the title's own top margin;
     * for example, 120 + 16 + 24 = 160. The title must have been measured first.
     */
    private fun positionTipBelow(targetView: View) {
        scrollTipView.setBackgroundResource(DrawableResources.mark_scroll_tips_bg)
        val tipTopMargin = targetView.measuredHeight + context.resources
                .getDimensionPixelSize(CouiDimenResourceIds.mark_scroll_tips_margin_top) +
                ((targetView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
        val layoutParams = scrollTipView.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = tipTopMargin
        scrollTipView.layoutParams = layoutParams
    }

    /**
     * The tip copies the title's top margin and laid-out height, so it covers the same band.
     * Before the title has been laid out, that height is 0.
     */
    private fun alignTipsToView(targetView: View) {
        scrollTipView.setBackgroundColor(Color.TRANSPARENT)
        val tipLayoutParams = scrollTipView.layoutParams as FrameLayout.LayoutParams
        val tipTopMargin = targetView.layoutParams
            .let { layoutParams ->
                val marginParams = layoutParams as? ViewGroup.MarginLayoutParams
                marginParams?.topMargin ?: 0
            }
        tipLayoutParams.topMargin = tipTopMargin
        tipLayoutParams.height = targetView.height
        scrollTipView.layoutParams = tipLayoutParams
    }

    /**
     * The result is clamped between 50 and 150 ms. Alpha 0.05 gives 50 ms, alpha 0.2 gives 30 ms
     * raised to 50 ms, and alpha 1.0 gives 150 ms.
     */
    private fun fadeOutDuration(fromAlpha: Float): Long {
        return if (fromAlpha < ALPHA_THRESHOLD) {
            REHYDRATE_MIN_DURATION_MS
        } else {
            (BASE_FADE_DURATION_MS * fromAlpha).toLong().coerceAtLeast(REHYDRATE_MIN_DURATION_MS)
        }
    }

    private fun fadeInDuration(fromAlpha: Float): Long {
        return (BASE_FADE_DURATION_MS * (1f - fromAlpha)).toLong()
            .coerceAtLeast(REHYDRATE_MIN_DURATION_MS)
    }

    /**
     * Only a running animator is cancelled, but the slot is cleared either way.
     */
    private fun cancelBottomAnimator() {
        bottomAnimator?.let {
            if (it.isRunning) it.cancel()
        }
        bottomAnimator = null
    }

    private fun cancelAlphaAnimator() {
        alphaAnimator?.let {
            if (it.isRunning) it.cancel()
        }
        alphaAnimator = null
    }

    /**
     * All tip fades share the one interpolator. update receives the interpolated alpha on each
     * frame, and callers add their listeners and start the animator.
     */
    private fun createAlphaAnimator(
        from: Float,
        to: Float,
        duration: Long,
        update: (Float) -> Unit
    ): ValueAnimator {
        return ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            interpolator = this@StitchTipsManager.interpolator
            addUpdateListener { animator ->
                update(animator.animatedValue as Float)
            }
        }
    }

}
