/*
 * Shows a guide tip that fades and scales in or out. Show and hide requests made before the first
 * layout pass are counted in animRequestState, and onLayout starts the show animation when shows
 * outnumber hides. Requests made after layout animate at once. Both animations come from one
 * builder that snaps the view to its start values before running.
 */
package com.oplus.screenshot.ui.widget.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.oplus.screenshot.LayoutRes
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.StyleableIds
import log.LogHub

class SimpleGuideTips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val attrsText = attrs?.let {
        context.obtainStyledAttributes(it, StyleableIds.SimpleGuideTips).getString(
            StyleableIds.SimpleGuideTips_text
        )
    }
    private val tipsTextView: TextView
    private val animDuration = DURATION
    private val animInterpolator = COUIMoveEaseInterpolator()
    /**
     * Net pending requests before layout: showTips adds one and hideTips subtracts one. For
     * example, show, show, hide leaves 1, so the tip animates in on layout; show, hide leaves 0
     * and nothing runs.
     */
    private var animRequestState = 0
    /**
     * Set on the first onLayout and never cleared, so from then on show and hide act immediately.
     */
    private var isLayoutCompleted = false

    var text: CharSequence?
        get() = tipsTextView.text
        set(value) {
            tipsTextView.text = value
        }

    init {
        val rootView = LayoutInflater.from(context).inflate(LayoutRes.guide_tips_layout, this)
        tipsTextView = rootView.findViewById(ScreenshotViewIds.tips_text)
        // No extra spacing and a multiplier of 1, so lines use the font's own height.
        tipsTextView.setLineSpacing(0f, 1f)
        rootView.findViewById<View>(ScreenshotViewIds.tips_cancel)?.visibility = View.GONE
        // Starts hidden but still takes its space, so layout still runs and can trigger a pending
        // show.
        visibility = View.INVISIBLE
    }

    fun hideTips() {
        if (isLayoutCompleted) {
            LogHub.debugLazyWithSubTag(TAG, "hideTips") { "immediately hide tips" }
            startHideAnim()
        } else {
            LogHub.debugLazyWithSubTag(TAG, "hideTips") { "request to hide tips" }
            animRequestState -= 1
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Replaces the text with the attribute value, which is null when there are no attributes
        // or no text attribute.
        text = attrsText
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        isLayoutCompleted = true
        if (animRequestState > 0) {
            startShowAnim()
        }
    }

    private fun prepareAnimator(
        fromAlpha: Float,
        toAlpha: Float,
        fromScale: Float,
        toScale: Float
    ): ObjectAnimator {
        val scaleXHolder = PropertyValuesHolder.ofFloat(SCALE_X, fromScale, toScale)
        val scaleYHolder = PropertyValuesHolder.ofFloat(SCALE_Y, fromScale, toScale)
        val alphaHolder = PropertyValuesHolder.ofFloat(ALPHA, fromAlpha, toAlpha)
        // Snaps the view to the start values now, so the end state does not show before the first
        // animation frame.
        scaleX = fromScale
        scaleY = fromScale
        alpha = fromAlpha
        return ObjectAnimator.ofPropertyValuesHolder(this, scaleXHolder, scaleYHolder, alphaHolder)
            .apply {
                interpolator = animInterpolator
                duration = animDuration
            }
    }

    private fun startHideAnim() {
        LogHub.debugLazyWithSubTag(TAG, "startHideAnim") { "start to hide tips" }
        // Alpha goes from 1 to 0 while scale shrinks from 1 to 0.8 over 300 ms; the view becomes
        // INVISIBLE only once the animation ends.
        val animator = prepareAnimator(1.0F, 0.0F, 1.0F, ANIM_START_X)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = INVISIBLE
                LogHub.debugLazyWithSubTag(TAG, "startHideAnim") { "end to hide tips" }
            }
        })
        animator.start()
    }

    private fun startShowAnim() {
        LogHub.debugLazyWithSubTag(TAG, "startShowAnim") { "start to show tips" }
        val animator = prepareAnimator(0.0F, 1.0F, ANIM_START_X, 1.0F)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                LogHub.debugLazyWithSubTag(TAG, "startShowAnim") { "end to show tips" }
            }
        })
        // Made visible before starting, since the view may still be INVISIBLE from init or from a
        // finished hide.
        visibility = VISIBLE
        animator.start()
    }

    fun showTips() {
        if (isLayoutCompleted) {
            LogHub.debugLazyWithSubTag(TAG, "showTips") { "immediately show tips" }
            startShowAnim()
        } else {
            LogHub.debugLazyWithSubTag(TAG, "showTips") { "request to show tips" }
            animRequestState += 1
        }
    }

    companion object {
        private const val TAG = "SimpleGuideTips"
        private const val ANIM_START_X = 0.8f
        private const val DURATION = 300L
    }
}
