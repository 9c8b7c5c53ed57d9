/*
 * Builds the animators that bring the floating preview widget on screen. createEnterAnimator first
 * fills startRect and endRect from the capture rect and the float target rect. It then plays three
 * 320 ms animators together: a reverse scale-and-translate from the capture area onto the widget's
 * own position, a fade of the mask alpha to zero, and a growth of corner radius, border width and
 * shape alpha. createShowAnimator skips all motion and applies the final border state as soon as
 * it starts.
 */
package com.oplus.screenshot.ui.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import app.buildinfo.CaptureFloatAlpha
import app.device.utils.DeviceUtils
import app.geometry.ClipDisplayRectUtil
import app.geometry.FloatCompareUtil
import app.geometry.RectUtils
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.ui.widget.anim.FloatFlashAnim
import com.oplus.screenshot.ui.widget.floating.FloatPreviewWidget
import log.LogHub

class FloatEnterAnim(
    private val context: Context,
    private val padding: Int,
    val root: FloatPreviewWidget,
    private val rect: Rect
) {
    companion object {
        private const val TAG = "FloatEnterAnim"
    }

    private val ANIMATOR_DURATION = 320L
    private val interpolator: Interpolator = FloatFlashAnim.getDismissInterpolator()
    private val pathInterpolator = PathInterpolator(0.3f, 0f, 0.5f, 1f)

    private val startRect = RectF()
    private val endRect = RectF()

    /**
     * endRound holds the difference from the screen corner radius to the widget's default round,
     * so startRound + progress * endRound runs from the screen radius to the default round; for
     * example, radii 40 and 24 give endRound -16 and a radius of 32 at half progress.
     */
    private fun addRoundBorderAnimator(animators: MutableList<Animator>) {
        val startRound = DeviceUtils.getScreenCornerRadius(context)
        val endRound = root.getDefaultRound() - startRound
        val endWidth = root.borderWidthDst
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ANIMATOR_DURATION
            interpolator = this@FloatEnterAnim.interpolator
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                val scale = root.scaleX

                // Radius and width are divided by the widget's current scaleX, which the scale
                // animator in the same set changes every frame, so the drawn values stay at the
                // intended screen size; a radius of 32 at scaleX 2 is stored as 16.
                val currentRound =
                    FloatCompareUtil.safeDivide(startRound + progress * endRound, scale)
                val currentWidth = FloatCompareUtil.safeDivide(progress * endWidth, scale)

                root.curBorderRound = currentRound
                root.updateWidth(currentWidth)
                // Shape alpha follows progress on a 0..255 scale, e.g. 127 at half progress.
                root.updateShapeAlpha((progress * 255).toInt())
                root.updateBorder()
            }
            addListener(object : Animator.AnimatorListener {
                // The widget becomes visible only when this animator starts, which in the enter
                // set is the same moment the scale and mask animators start.
                override fun onAnimationStart(animation: Animator) {
                    root.visibility = View.VISIBLE
                    root.alpha = 1f
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        animators.add(animator)
    }

    private fun addScaleAnimator(animators: MutableList<Animator>, hasNavBar: Boolean) {
        // Needs prepareRects to have run first; with an empty rect the scale step is left out with
        // a warning, and the mask and border animators still play.
        if (startRect.isEmpty || endRect.isEmpty) {
            LogHub.w(TAG) { "addScaleAnimator:start rect：$startRect,endRect:$endRect" }
            return
        }
        // startRect is passed as the source and is rescaled in place by ViewRectAnimator, so it
        // has to be refilled by prepareRects before it is used again.
        val animator = ViewRectAnimator.createViewScaleAndScrollAnimReverse(
            root,
            startRect,
            endRect,
            hasNavBar
        )
        animator.setDuration(ANIMATOR_DURATION)
        animator.setInterpolator(interpolator)
        animators.add(animator)
    }

    fun addMaskAnimator(animators: MutableList<Animator>) {

        val defaultAlpha = CaptureFloatAlpha.forContext(root.context)
        // CaptureFloatAlpha must yield a non-null alpha here, otherwise !! throws
        // NullPointerException while the animator is being built.
        val start = defaultAlpha!!
        val end = 0f
        ValueAnimator.ofFloat(start, end).apply {
            duration = ANIMATOR_DURATION
            interpolator = this@FloatEnterAnim.interpolator
            addUpdateListener { animation ->
                val alpha = animation.animatedValue as Float
                root.updateMaskAlpha(alpha)
                root.updateBorder()
            }
            animators.add(this)
        }
    }

    fun createEnterAnimator(hasNavBar: Boolean): Animator {
        val animator = AnimatorSet()
        val animators = ArrayList<Animator>()
        // Target type 3 is used when collection is enabled and 2 otherwise; the rects must be
        // filled before addScaleAnimator reads them.
        prepareRects(if (root.collectionEnabled) 3 else 2)
        addScaleAnimator(animators, hasNavBar)
        addMaskAnimator(animators)
        addRoundBorderAnimator(animators)
        animator.playTogether(animators)
        return animator
    }

    fun createShowAnimator(): Animator {
        // Picks target type 2 or 1 the same way as the enter animator. This animator has no update
        // listener, so nothing interpolates and only the start callback changes the widget.
        prepareRects(if (root.collectionEnabled) 2 else 1)
        val endRound = root.getDefaultRound()
        val endWidth = root.borderWidthDst
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                root.curBorderRound = endRound
                root.updateWidth(endWidth)

                root.updateShapeAlpha(255)
                root.updateBorder()
                root.visibility = View.VISIBLE
                root.alpha = 1f
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        return animator
    }

    private fun prepareRects(dstType: Int) {
        // 计算底部FloatPreviewWidget的缩略图目标位置
        val srcRect = if (rect.isEmpty) {
            RectUtils.toRectF(DisplayUtils.getRealBounds(context))
        } else {
            RectUtils.toRectF((rect))
        }

        val drawRectF = RectF().apply {
            set(ClipDisplayRectUtil.obtainFloatRect(context, dstType))
        }
        LogHub.d(TAG) { "getScaleShowAnimator: drawRect$drawRectF" }
        // Both rects grow by padding on every side, e.g. a 0,0,1080,2400 source with padding 10
        // gives -10,-10,1090,2410.
        startRect.set(
            srcRect.left - padding, srcRect.top - padding,
            srcRect.right + padding, srcRect.bottom + padding
        )
        endRect.set(
            drawRectF.left - padding, drawRectF.top - padding,
            drawRectF.right + padding, drawRectF.bottom + padding
        )
        // This height ratio is only logged; the scale animator derives its own from the rects.
        val scale = FloatCompareUtil.safeDivide(srcRect.height(), drawRectF.height())
        LogHub.d(TAG) { "getScaleShowAnimator: scale$scale" }
    }
}
