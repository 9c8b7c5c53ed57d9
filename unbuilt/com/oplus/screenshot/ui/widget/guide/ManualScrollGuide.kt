/*
 * Shows a one-off scroll guide animation with a tip on top of a container and removes itself when
 * done. startGuideAnim adds the view and starts playback, or defers it until the first onLayout if
 * no layout has happened yet. AnimPlayManager plays the animation view twice and shows the tips on
 * the first start. On the last end or on cancel it hides the tips, fades the animation out over
 * 240 ms and removes this view from the container.
 */
package com.oplus.screenshot.ui.widget.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.oplus.anim.EffectiveAnimationView
import com.oplus.screenshot.LayoutRes
import com.oplus.screenshot.ScreenshotViewIds
import screenshot.events.InsetsApplier

@SuppressLint("ClickableViewAccessibility")
class ManualScrollGuide @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), InsetsApplier {
    private companion object {
        private const val TAG = "ManualScrollGuide"
        private const val GUIDE_ANIM_REPEAT_COUNT = 2
        private const val ANIM_DURATION = 240L
    }

    private val guideRootView: View
    val guideAnim: EffectiveAnimationView
    private val guideTips: SimpleGuideTips
    private val animInterpolator = COUIMoveEaseInterpolator()

    /**
     * Set by onLayout. Until it is set, a play request is only recorded in
     * isPlayGuideAnimAfterLayout.
     */
    private var isLayoutCompleted: Boolean = false
    private var isPlayGuideAnimAfterLayout: Boolean = false
    private var guideContainer: ViewGroup? = null

    private val animPlayManager by lazy {
        AnimPlayManager()
    }

    init {
        guideRootView = LayoutInflater.from(context).inflate(LayoutRes.scroll_manual_guide, this)
        guideTips = guideRootView.findViewById(ScreenshotViewIds.scroll_guide_tips)
        guideAnim = guideRootView.findViewById(ScreenshotViewIds.scroll_guide_anim)
        val guideRoot = guideRootView.findViewById<View>(ScreenshotViewIds.scroll_guide_root)
        // Each listener returns false, so touches on the guide are not consumed here.
        this.guideRootView.setOnTouchListener { _, _ -> false }
        guideRoot.setOnTouchListener { _, _ -> false }
        guideTips.setOnTouchListener { _, _ -> false }
        guideAnim.setOnTouchListener { _, _ -> false }
        this.visibility = View.INVISIBLE // 首次布局过程以隐藏状态来进行, 获取尺寸信息
    }

    override fun applyInsets(insets: Rect) {
    }

    /**
     * Runs when the fade-out ends. It does nothing if startGuideAnim was never called.
     */
    private fun endAction() {
        guideContainer?.removeView(this)
    }

    private fun startPlayGuideAnim() {
        if (isLayoutCompleted) {
            animPlayManager.play()
        } else {
            isPlayGuideAnimAfterLayout = true
        }
    }

    fun cancelGuideAnim() {
        animPlayManager.cancel()
    }

    /**
     * Fades only guideAnim; the tips are hidden separately, and the whole view is then removed.
     */
    private fun startRemoveGuideAnim() {
        val oa = ObjectAnimator.ofPropertyValuesHolder(
            guideAnim, PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        ).apply {
            duration = ANIM_DURATION
            interpolator = animInterpolator
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    endAction()
                }
            })
        }
        oa.start()
    }

    /**
     * A deferred play request is used once, on the first layout after it was made.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        isLayoutCompleted = true
        if (isPlayGuideAnimAfterLayout) {
            animPlayManager.play()
            isPlayGuideAnimAfterLayout = false
        }
    }

    fun startGuideAnim(container: ViewGroup) {
        // guideContainer is assigned after playback starts. It is read only when the fade-out
        // ends.
        container.addView(this)
        this.bringToFront()
        startPlayGuideAnim()
        // 缓存使用方提供的View容器，用于启用动画结束后方便地调用移除本View的操作
        this.guideContainer = container
    }

    /**
     * Listener on guideAnim that counts the plays left. Trace: play sets both counts to 2. The
     * first start shows the tips because 2 >= 2. The first end drops the count to 1 and replays.
     * The second start shows nothing. The second end drops it to 0 and takes the cancel path.
     */
    inner class AnimPlayManager : AnimatorListenerAdapter() {
        private var restRepeatCount: Int = 0
        private var initialRepeatCount: Int = 0

        fun cancel() {
            this@ManualScrollGuide.guideAnim.cancelAnimation()
        }

        /**
         * Shared by a real cancel and by the last normal end, so both hide the tips and fade out.
         */
        override fun onAnimationCancel(animation: Animator) {
            guideTips.hideTips()
            startRemoveGuideAnim()
        }

        override fun onAnimationStart(animation: Animator) {
            if (restRepeatCount >= initialRepeatCount) {
                guideTips.showTips()
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            restRepeatCount--
            if (restRepeatCount > 0) {
                this@ManualScrollGuide.guideAnim.playAnimation()
            } else {
                onAnimationCancel(animation)
            }
        }

        fun play() {
            restRepeatCount = GUIDE_ANIM_REPEAT_COUNT
            initialRepeatCount = restRepeatCount
            // Removes every listener on guideAnim first, so this manager is attached only once
            // even if play runs again.
            this@ManualScrollGuide.guideAnim.removeAllAnimatorListeners()
            this@ManualScrollGuide.guideAnim.addAnimatorListener(this)
            // Reveals the view that init left invisible for its first layout.
            this@ManualScrollGuide.visibility = View.VISIBLE
            this@ManualScrollGuide.guideAnim.playAnimation()
        }
    }
}
