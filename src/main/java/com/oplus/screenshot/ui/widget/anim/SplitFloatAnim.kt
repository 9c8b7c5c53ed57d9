/*
 * Animates a split preview: the border of a FloatPreviewWidget, optionally its floating region and
 * mask alpha, and the selection highlight of a SwitchPreviewView. Callers chain reset, then
 * addBorderAnim and/or addSwitchAnim, which each append a 0-to-1 ValueAnimator to a shared list,
 * then start, which plays that list together in one AnimatorSet and clears it when the set ends.
 * Update listeners read mode and the start/end rectangles from the instance, so a second
 * addBorderAnim before start overwrites the values the first animator uses.
 */
package com.oplus.screenshot.ui.widget.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.RectF
import android.view.animation.PathInterpolator
import request.ScreenshotRequest.BorderInfo
import com.oplus.screenshot.ui.widget.floating.FloatPreviewWidget
import com.oplus.screenshot.ui.widget.floating.SwitchPreviewView
import screenshot.extend.isNonEmptyRectF
import app.geometry.RectUtils

class SplitFloatAnim(
    private val previewWidget: FloatPreviewWidget,
    private val switchView: SwitchPreviewView
) {

    private companion object {
        /**
         * Cubic Bezier easing shared by the border and switch animators.
         */
        private val interpolator = PathInterpolator(0.5f, 0.0f, 0.10f, 1.0f)
    }

    // 0: 只做边框动画; 1、2: 浮窗区域同时做动画
    private var mode = 0

    // 记录缩放动画
    private var animatorSet: AnimatorSet? = null

    // 记录缩放过程
    private val borderStart = RectF()
    private val borderEnd = RectF()
    private val floatStart = RectF()
    private val floatEnd = RectF()

    private val animators = mutableListOf<Animator>()

    fun addBorderAnim(borderInfo: BorderInfo): SplitFloatAnim {
        mode = 0
        borderStart.set(previewWidget.curBorderInOrigin)
        val floatMaskStart = previewWidget.floatMaskAlpha
        var floatMaskEnd = 0F
        // Type 1 sets mode 1: the float region grows from the clip rect to its draw rect, the
        // border ends on that draw rect and the mask goes to 1. A non-empty floatDrawInOriginRect
        // sets mode 2: the region returns to floatInOrigin, the border goes to the clip rect and
        // the mask goes to 0. Otherwise mode 0 moves only the border, and the mask end of 1 is
        // never used.
        when {
            borderInfo.type == 1 -> {
                mode = 1
                // Stored before the animation runs so a later mode 2 call animates back to this
                // clip rect.
                previewWidget.floatInOrigin.set(borderInfo.clipRect)
                floatStart.set(borderInfo.clipRect)
                floatEnd.set(previewWidget.getFloatDrawRect(RectUtils.toRectF(borderInfo.clipRect)))
                borderEnd.set(floatEnd)
                floatMaskEnd = 1F
            }

            previewWidget.floatDrawInOriginRect.isNonEmptyRectF() -> {
                mode = 2
                floatStart.set(previewWidget.floatDrawInOriginRect)
                floatEnd.set(previewWidget.floatInOrigin)
                borderEnd.set(borderInfo.clipRect)
            }

            else -> {
                borderEnd.set(borderInfo.clipRect)
                floatMaskEnd = 1F
            }
        }

        // Scratch copies receive each interpolated frame, leaving the start rectangles untouched.
        val proBorder = RectF(borderStart)
        val proFloat = RectF(floatStart)
        // Example: with a mask start of 0.2 and an end of 1, the delta is 0.8, so at progress 0.5
        // the alpha is 0.5 * 0.8 + 0.2 = 0.6.
        val deltaMask = floatMaskEnd - floatMaskStart
        val animator = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = 600
            interpolator = SplitFloatAnim.interpolator
            addUpdateListener { animation ->
                val maxV = animation.animatedValue as Float
                RectUtils.interpolate(proBorder, borderStart, borderEnd, maxV)
                previewWidget.curBorderInOrigin.set(RectUtils.toRect(proBorder))
                if (mode > 0) {
                    RectUtils.interpolate(proFloat, floatStart, floatEnd, maxV)
                    previewWidget.updateFloat(proFloat, maxV * deltaMask + floatMaskStart)
                }
                previewWidget.updateBorder()
            }
        }
        when (mode) {
            2 -> {
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // onAnimationEnd also fires after a cancel, so the rect is cleared either
                        // way, and the next call picks mode 2 only after another type 1 run.
                        previewWidget.floatDrawInOriginRect.setEmpty()
                    }

                })
            }

            1 -> {
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // Marking the drawn float region at start is what lets a following
                        // addBorderAnim choose mode 2.
                        previewWidget.floatDrawInOriginRect.set(borderInfo.clipRect)
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                    }

                })
            }
        }
        animators.add(animator)
        return this
    }

    fun addSwitchAnim(dstRect: RectF): SplitFloatAnim {
        val preSelect = switchView.curSelect
        // The target is copied, so changing dstRect after this call does not move the highlight.
        val dstSelect = RectF(dstRect)
        val proSelect = RectF(preSelect)
        val selectAnim = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = 450
            interpolator = SplitFloatAnim.interpolator
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                RectUtils.interpolate(proSelect, preSelect, dstSelect, progress)
                switchView.updateSwitch(proSelect)
            }
        }
        animators.add(selectAnim)
        return this
    }

    fun reset(): SplitFloatAnim {
        mode = 0
        // A finished set has already nulled itself; canceling a running one also triggers the end
        // listener, which clears the list again.
        if (animatorSet?.isRunning == true) {
            animatorSet?.cancel()
            animatorSet = null
        }
        animators.clear()
        return this
    }

    fun start(listener: Animator.AnimatorListener) {
        // A new set is built for each start, and its end listener empties the list so the next run
        // begins with no old animators.
        animatorSet = AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    animatorSet = null
                    animators.clear()
                }
            })
        }
        animatorSet?.playTogether(animators)
        // The caller's listener is added after the internal one, so on end it is notified after
        // animatorSet and the list are cleared.
        animatorSet?.addListener(listener)
        animatorSet?.start()
    }
}
