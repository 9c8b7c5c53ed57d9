/*
 * Builds ObjectAnimators that move and scale a view between two rectangles using only scaleX,
 * scaleY, translationX and translationY. Both methods take one uniform scale from the ratio of the
 * rect heights, scale srcRectF about its own centre, and translate by the gap between the two
 * centres. The forward method goes from identity to the destination. The reverse method starts at
 * the source placement, ends at identity, and can leave vertical translation untouched.
 */
package com.oplus.screenshot.ui.anim

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import app.geometry.FloatCompareUtil
import log.LogHub

object ViewRectAnimator {

    /**
     * 计算 srcRect 和 dstRect 之间的转换动画，使得 srcRect 缩放至和 dstRect 一样大，并重合
     */
    @JvmStatic
    fun createViewScaleAndScrollAnim(view: View, srcRectF: RectF, dstRectF: RectF): ValueAnimator {
        // The scale uses heights only, so widths match only when both rects share an aspect ratio;
        // a ratio of 0 falls back to 1.
        var endScale = FloatCompareUtil.safeDivide(dstRectF.height(), srcRectF.height()).let { if (it == 0f) 1f else it }
        val matrix = Matrix()
        matrix.postScale(endScale, endScale, srcRectF.centerX(), srcRectF.centerY())
        // mapRect writes into srcRectF, so the caller's rect is changed; scaling about its centre
        // keeps the centre fixed, which is all the translation needs.
        matrix.mapRect(srcRectF)

        val translationY = dstRectF.centerY() - srcRectF.centerY()

        // Example: src 0,0,100,200 and dst 200,100,250,200 give endScale 0.5 and a translation of
        // 175 in X and 50 in Y.
        val translationX = dstRectF.centerX() - srcRectF.centerX()

        LogHub.d("AnimViewToRect") { "createViewScaleAndScrollAnim: endTranslationX$translationX,endTranslationY:$translationY,startRect:$srcRectF,drawRect:$dstRectF,endScale:${endScale}" }

        val scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, endScale)
        val scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, endScale)
        val translatonYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, translationY)
        val translatonXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, translationX)
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            scaleXHolder,
            scaleYHolder,
            translatonYHolder,
            translatonXHolder
        )
    }

    /**
     * 计算 srcRect 和 dstRect 之间的反向转换动画，使得 srcRect 缩放至和 dstRect 一样大，并重合
     */
    @JvmStatic
    fun createViewScaleAndScrollAnimReverse(view: View, srcRectF: RectF, dstRectF: RectF, hasNavBar :Boolean): ValueAnimator {
        LogHub.d("AnimViewToRect") { "createViewScaleAndScrollAnimReverse: srcRectF rect:$srcRectF; dstRectF rect:$dstRectF" }

        // startScale makes a view that ends unscaled at dstRectF begin at the height of srcRectF;
        // a ratio of 0 falls back to 1.
        val startScale = FloatCompareUtil.safeDivide(srcRectF.height(), dstRectF.height()).let { if (it == 0f) 1f else it }

        val scale = FloatCompareUtil.safeDivide(dstRectF.height(), srcRectF.height())

        val matrix = Matrix()
        matrix.postScale(scale, scale, srcRectF.centerX(), srcRectF.centerY())
        matrix.mapRect(srcRectF)

        // Signs are the opposite of the forward method, so the view starts offset onto the source
        // centre and moves to 0.
        val translationY = srcRectF.centerY() - dstRectF.centerY()

        val translationX = srcRectF.centerX() - dstRectF.centerX()

        LogHub.d("AnimViewToRect") { "createViewScaleAndScrollAnim: $translationX, $translationY, ${startScale}->1.0, $scale, $srcRectF, $dstRectF" }

        val scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, startScale, 1f)
        val scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, startScale, 1f)
        val translatonYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, translationY, 0f)
        val translatonXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, translationX, 0f)

        // With hasNavBar the Y holder is dropped, so the view keeps its current translationY and
        // only scales and slides horizontally.
        return if (hasNavBar) {
            ObjectAnimator.ofPropertyValuesHolder(
                view,
                scaleXHolder,
                scaleYHolder,
                translatonXHolder
            )
        } else {
            ObjectAnimator.ofPropertyValuesHolder(
                view,
                scaleXHolder,
                scaleYHolder,
                translatonYHolder,
                translatonXHolder
            )
        }
    }
}
