/*
 * Builds entrance animations for a screenshot editor and plays them as one group. Each create
 * method adds one or more ValueAnimators to a shared list and returns this, so calls can be
 * chained before a single startAnim plays the whole list through an AnimatorSet. Animators that
 * drive EditorInfo write into its render state (image rect, clip, corner radius, jump and fade
 * progress, background alpha) and then call updateBlock so the caller can redraw. Menu and view
 * animators set view properties directly. stopAnim cancels the running set and empties the list;
 * the show and hide methods call it before forcing a final view state.
 */
package com.oplus.screenshot.editor.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.view.View
import android.view.animation.PathInterpolator
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.oplus.screenshot.common.extend.ColorAlpha
import com.oplus.screenshot.common.extend.isLandscape
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import com.oplus.screenshot.editor.widget.EditorMenuLayout
import com.oplus.screenshot.editor.widget.RadiusChangeLayout
import geometry.RectTransformUtil
import logging.AppLog
import res.R
import screen.ScreenUtil
import state.EditorInfo
import kotlin.math.max

class FirstJumpAnim {

    /**
     * Set created by the last startAnim, kept only so stopAnim can cancel it; null before any
     * start and after a stop.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Animators waiting for startAnim. They all start together, so their startDelay values alone
     * set the order in which they run.
     */
    private val animators = mutableListOf<Animator>()

    /**
     * Cubic curves given by control points: radius is used by the corner-radius and jump
     * animators, fade by the progress-out animator, fadeOut by the editor fade and move by the
     * preview move.
     */
    private val radiusInterpolator = PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f)
    private val fadeInterpolator = PathInterpolator(0.2f, 0f, 0.34f, 1f)
    private val fadeOutInterpolator = PathInterpolator(0f, 0f, 0.6f, 1f)
    private val moveInterpolator = PathInterpolator(0.1f, 0.2f, 0.09f, 1.0f)

    /**
     * The running set is cancelled before the list is cleared, so the next create calls begin from
     * an empty list.
     */
    private fun stopAnim(): FirstJumpAnim {
        AppLog.log(AppLog.DEFAULT, TAG, "stopAnim: ")
        animatorSet?.cancel()

        animators.clear()
        animatorSet = null

        return this
    }

    /**
     * Passing a null editorInfo adds nothing and still returns this, so a chain keeps going.
     * Resulting timeline: editor fade runs from 0 to 120 ms, the preview move from 120 to 520 ms,
     * and the background fade from 520 to 870 ms.
     */
    fun createFakeJumpAnim(editorInfo: EditorInfo?, updateBlock: () -> Unit): FirstJumpAnim {
        if (null == editorInfo) {
            AppLog.log(AppLog.DEFAULT, TAG, "createFakeJumpAnim with out anim")
            return this
        }

        createEditorFadeAnim(editorInfo, updateBlock)
        createPreviewMoveAnim(editorInfo, updateBlock)
        createBackgroundFadeAnim(editorInfo, updateBlock)

        return this
    }

    /**
     * Background alpha is the complement of jump progress: progress 0.25 gives alpha 0.75. max
     * keeps the alpha at 0 if progress goes above 1.
     */
    private fun applyJumpProgress(
        editorInfo: EditorInfo,
        jumpProgress: Float,
        updateBlock: () -> Unit
    ) {
        editorInfo.renderState().updateJumpProgress(jumpProgress)
        editorInfo.renderState().updateBackgroundAlpha(max(1f - jumpProgress, 0f))
        updateBlock()
    }

    /**
     * Animates jump progress from 1 down to 0 over 240 ms. The end listener writes exactly 0, so
     * the last state does not depend on the value of the final frame.
     */
    private fun createProgressOutAnim(
        editorInfo: EditorInfo,
        updateBlock: () -> Unit,
    ) {
        val animator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 240L
            interpolator = fadeInterpolator
            addUpdateListener {
                onJumpProgressUpdate(this@FirstJumpAnim, editorInfo, updateBlock, it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) = Unit

                override fun onAnimationEnd(animator: Animator) {
                    applyJumpProgress(editorInfo, 0f, updateBlock)
                }

                override fun onAnimationCancel(animator: Animator) = Unit

                override fun onAnimationRepeat(animator: Animator) = Unit

            })
        }

        // Applied when the animator is built, not when it starts, so render state already shows
        // full progress and no background before startAnim runs.
        applyJumpProgress(editorInfo, 1f, updateBlock)

        animators.add(animator)
    }

    /**
     * A null layout adds nothing. Both menu animators wait 520 ms, so the menu appears together
     * with the background fade.
     */
    fun createMenuAnim(menuLayout: EditorMenuLayout?): FirstJumpAnim {
        if (menuLayout == null) {
            return this
        }
        createMenuAlphaAnim(menuLayout)
        createQuickMenuMoveAnim(menuLayout)
        return this
    }

    /**
     * Animates the corner radius from the editor_float_round_corner dimension down to 0 over 400
     * ms. If context is null, the radius is 0 and both ends of the animation are 0.
     */
    private fun createCornerRadiusAnim(
        context: Context?,
        editorInfo: EditorInfo,
        updateBlock: () -> Unit
    ) {
        val radius = context?.resources?.getDimension(R.dimen.editor_float_round_corner) ?: 0f
        // Stored first so the animator below reads its start value back from render state.
        editorInfo.renderState().updateCornerRadius(radius)

        val animator = ValueAnimator.ofFloat(editorInfo.renderState().cornerRadius(), 0f).apply {
            duration = 400L
            interpolator = radiusInterpolator
            addUpdateListener {
                onCornerRadiusUpdate(editorInfo, updateBlock, it)
            }
        }
        animators.add(animator)
    }

    /**
     * Fades every non-null view in alphaChangeView from 0 to 1 over 400 ms, while bgView goes from
     * clear to opaque black. No interpolator is set, so ValueAnimator's default curve is used.
     */
    fun createAlphaChangeAnim(
        bgView: View?,
        vararg alphaChangeView: View?
    ): FirstJumpAnim {
        val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                onAlphaChangeUpdate(alphaChangeView, bgView, it)
            }
            duration = 400L
        }
        animators.add(alphaAnimator)
        return this
    }

    /**
     * Jumps straight to the shown state: views opaque, background black. Unlike the hide methods,
     * it returns nothing.
     */
    fun showImmediately(
        alphaChangeView: View?,
        bgView: View?
    ) {
        stopAnim()
        alphaChangeView?.alpha = 1f
        bgView?.setBackgroundColor(Color.BLACK)
    }

    /**
     * Ends with hidden views over an opaque black background.
     */
    fun hideImmediately(
        alphaChangeView: View?,
        bgView: View?
    ): FirstJumpAnim {
        stopAnim()
        alphaChangeView?.alpha = 0f
        bgView?.setBackgroundColor(Color.BLACK)
        return this
    }

    /**
     * Like hideImmediately, but the background becomes fully transparent.
     */
    fun hideTransparent(
        alphaChangeView: View?,
        bgView: View?
    ): FirstJumpAnim {
        stopAnim()
        alphaChangeView?.alpha = 0f
        bgView?.setBackgroundColor(Color.TRANSPARENT)
        return this
    }

    /**
     * Grows bgView from 0.6 to full scale and from alpha 0 to 1 over 430 ms, with the screen's
     * corner radius held during the grow. When the animation starts, the background is set to
     * black and the menu is made fully opaque. When it ends, the radius drops to 0. A null bgView
     * adds nothing.
     */
    fun createScaleEnterAnim(
        menu: View?,
        bgView: RadiusChangeLayout?
    ): FirstJumpAnim {
        if (bgView == null) {
            return this
        }
        val context = bgView.context ?: return this
        val startRadius = ScreenUtil.getCornerRadius(context)

        val enterAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 430
            interpolator = PathInterpolator(0.1f, 0.2f, 0.09f, 1.0f)
            addUpdateListener {
                onScaleEnterUpdate(bgView, startRadius, it)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    bgView.setBackgroundColor(Color.BLACK)
                    bgView.updateRadius(startRadius)
                    menu?.apply {
                        alpha = 1.0f
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Reset the corner radius once the enter animation ends
                    bgView.updateRadius(0f)
                }
            })
        }
        animators.add(enterAnim)
        return this
    }

    /**
     * Raises background alpha from 0 to 1. It starts at 120 + 400 = 520 ms, when the editor fade
     * (120 ms) and the preview move (starting at 120 ms, lasting 400 ms) have both finished.
     */
    fun createBackgroundFadeAnim(
        editorInfo: EditorInfo,
        updateBlock: () -> Unit,
    ) {
        val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 350L
            interpolator = COUIMoveEaseInterpolator()
            startDelay = 120L + 400L
            addUpdateListener {
                onBackgroundAlphaUpdate(editorInfo, updateBlock, it)
            }
        }
        animators.add(alphaAnimator)
    }

    /**
     * Slides the menu from the editor_quick_start_anim_menu_offset dimension to 0 over 350 ms
     * after a 520 ms delay. Orientation is read once here, so every frame uses the axis chosen at
     * build time.
     */
    fun createQuickMenuMoveAnim(menu: EditorMenuLayout) {
        val editorLand = menu.context.isLandscape()
        val moveAnimator = ValueAnimator.ofFloat(
            menu.context.resources.getDimension(R.dimen.editor_quick_start_anim_menu_offset), 0f
        ).apply {
            duration = 350L
            startDelay = 120L + 400L
            interpolator = COUIMoveEaseInterpolator()
            addUpdateListener {
                onMenuOffsetUpdate(menu, editorLand, it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    // Pins the offset to exactly 0 once the animation finishes.
                    menu.updateMenuOffset(editorLand, 0f)
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

            })
        }
        animators.add(moveAnimator)
    }

    /**
     * Fades the menu view from 0 to 1 over 350 ms, starting at 520 ms.
     */
    fun createMenuAlphaAnim(menu: View) {
        val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                onMenuAlphaUpdate(menu, it)
            }
            duration = 350L
            interpolator = COUIEaseInterpolator()
            startDelay = 120L + 400L
        }
        animators.add(alphaAnimator)
    }

    /**
     * Raises fade progress from 0 to 1 in the first 120 ms. The preview move then takes it from 1
     * back to 0, because its update writes 1 minus its value.
     */
    fun createEditorFadeAnim(
        editorInfo: EditorInfo,
        updateBlock: () -> Unit
    ) {
        val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 120
            interpolator = fadeOutInterpolator
            addUpdateListener {
                onEditorScaleUpdate(editorInfo, updateBlock, it)
            }
        }
        // Clears the background at build time; it stays hidden until createBackgroundFadeAnim
        // raises it at 520 ms.
        editorInfo.renderState().updateBackgroundAlpha(0f)
        animators.add(alphaAnimator)
    }

    /**
     * Adds three animators with no start delay: corner radius (400 ms), progress out (240 ms) and
     * jump (400 ms). A null editorInfo adds nothing and returns this.
     */
    fun createJumpAnimSet(
        context: Context?,
        editorInfo: EditorInfo?,
        updateBlock: () -> Unit
    ): FirstJumpAnim {
        if (null == editorInfo) {
            AppLog.log(AppLog.DEFAULT, TAG, "createFakeJumpAnim with out anim")
            return this
        }

        createCornerRadiusAnim(context, editorInfo, updateBlock)
        createProgressOutAnim(editorInfo, updateBlock)
        createJumpAnim(editorInfo, updateBlock)

        return this
    }

    /**
     * Moves the image from the preview rect to the target rect, and grows the clip from the
     * preview image bounds to the current clip rect. Endpoints are copied into new RectF objects,
     * so later writes to render state do not shift them. transformBitmap and transformClip are
     * scratch rects that each frame overwrites.
     */
    private fun createJumpAnim(
        editorInfo: EditorInfo,
        updateBlock: () -> Unit,
    ) {
        val previewRect = editorInfo.previewInfo().imageRect()
        val srcImage = RectF(previewRect)

        val dstImage = RectF(editorInfo.renderState().targetImageRect())
        val transformBitmap = RectF(srcImage)

        // The clip starts from the image rect, not from the existing clip, so at fraction 0 the
        // clip matches the image exactly.
        val srcClip = RectF(srcImage)
        val dstClip = RectF(editorInfo.renderState().clipRect())
        val transformClip = RectF(srcImage)

        val jumpAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 400
            interpolator = radiusInterpolator
            addUpdateListener {
                onJumpFrameUpdate(
                    transformBitmap,
                    srcImage,
                    dstImage,
                    editorInfo,
                    transformClip,
                    srcClip,
                    dstClip,
                    updateBlock,
                    it
                )
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Writes the exact target image and clip rects on finish, then refreshes the clip
                // in the same order as each frame does.
                override fun onAnimationEnd(animation: Animator) {
                    CanvasInfoCalculator.applyImageRect(editorInfo, dstImage)
                    editorInfo.renderState().clipRect().set(dstClip)
                    CanvasInfoCalculator.refreshClip(editorInfo)
                    updateBlock()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
        animators.add(jumpAnim)
    }

    /**
     * Moves the image from the preview rect to the target rect over 400 ms, after a 120 ms delay,
     * and lowers fade progress from 1 to 0 as it goes.
     */
    fun createPreviewMoveAnim(editorInfo: EditorInfo, updateBlock: () -> Unit) {
        val previewRect = editorInfo.previewInfo().imageRect()
        val srcImage = RectF(previewRect)
        val dstImage = RectF(editorInfo.renderState().targetImageRect())
        val transformBitmap = RectF(srcImage)
        val moveAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 400
            interpolator = moveInterpolator
            startDelay = 120L
            addUpdateListener {
                onTransformBitmapUpdate(
                    transformBitmap,
                    srcImage,
                    dstImage,
                    editorInfo,
                    updateBlock,
                    it
                )
            }
        }

        // Places the image at the preview position now, so it stays there during the 120 ms delay
        // instead of keeping its old rect.
        RectTransformUtil.evaluate(transformBitmap, srcImage, dstImage, 0f)
        CanvasInfoCalculator.applyImageRect(editorInfo, transformBitmap)
        updateBlock()
        animators.add(moveAnim)
    }

    /**
     * playTogether starts every child at once, and each waits out its own startDelay. The optional
     * listener is attached to the set, not to the children.
     */
    fun startAnim(listener: Animator.AnimatorListener?) {
        val sets = AnimatorSet()
        sets.playTogether(animators)
        listener?.let(sets::addListener)
        sets.start()
        animatorSet = sets
    }

    companion object {

        /**
         * Companion handlers take all the state they use as parameters. This one fills
         * transformBitmap for the current fraction and applies it as the image rect. Fade progress
         * is written as 1 minus the fraction: at 0.5 it is 0.5, and at the end it is 0.
         */
        private fun onTransformBitmapUpdate(
            transformBitmap: RectF,
            srcImage: RectF,
            dstImage: RectF,
            editorInfo: EditorInfo,
            updateBlock: () -> Unit,
            it: ValueAnimator
        ) {
            val value = it.animatedValue as Float
            RectTransformUtil.evaluate(transformBitmap, srcImage, dstImage, value)
            CanvasInfoCalculator.applyImageRect(editorInfo, transformBitmap)
            editorInfo.renderState().updateFadeProgress(1f - it.animatedValue as Float)
            updateBlock()
        }

        private fun onMenuOffsetUpdate(
            menu: EditorMenuLayout,
            editorLand: Boolean,
            it: ValueAnimator
        ) {
            val value = it.animatedValue as Float
            menu.updateMenuOffset(editorLand, value)
        }

        private fun onMenuAlphaUpdate(
            menu: View,
            it: ValueAnimator
        ) {
            val value = it.animatedValue as Float
            menu.alpha = value
        }

        private fun onEditorScaleUpdate(
            editorInfo: EditorInfo,
            updateBlock: () -> Unit,
            it: ValueAnimator
        ) {
            val value = it.animatedValue as Float
            editorInfo.renderState().updateFadeProgress(value)
            updateBlock()
        }

        /**
         * scale = 0.4 × value + 0.6, so a value of 0.5 gives 0.8 and a value of 1 gives full size.
         * Alpha follows the value directly, and the start radius is set again on every frame.
         */
        private fun onScaleEnterUpdate(
            bgView: RadiusChangeLayout,
            startRadius: Float,
            it: ValueAnimator
        ) {
            val value = it.animatedValue as Float
            val scale = (1f - 0.6f) * value + 0.6f
            val radiusScale = 1.0f * value
            bgView.apply {
                scaleX = scale
                scaleY = scale
                updateRadius(startRadius)
                alpha = radiusScale
            }
        }

        private fun onBackgroundAlphaUpdate(
            editorInfo: EditorInfo,
            updateBlock: () -> Unit,
            it: ValueAnimator
        ) {
            val alpha = it.animatedValue as Float
            // max keeps the alpha from going below 0 if the curve goes under its start value.
            editorInfo.renderState().updateBackgroundAlpha(max(alpha, 0f))
            updateBlock()
        }

        /**
         * All non-null views get the same alpha, and the background gets black at that alpha: a
         * value of 0.5 gives half-transparent black.
         */
        private fun onAlphaChangeUpdate(
            alphaChangeView: Array<out View?>,
            bgView: View?,
            it: ValueAnimator
        ) {
            val alpha = it.animatedValue as Float

            alphaChangeView.forEach {
                it?.alpha = alpha
            }

            val alphaColor =
                ColorAlpha.withAlpha(Color.BLACK, alpha)
            bgView?.setBackgroundColor(alphaColor)
        }

        /**
         * Writes the animated radius into render state, then asks the caller to redraw.
         */
        private fun onCornerRadiusUpdate(
            editorInfo: EditorInfo,
            updateBlock: () -> Unit,
            animation: ValueAnimator
        ) {
            val radius = animation.animatedValue as Float
            editorInfo.renderState().updateCornerRadius(radius)
            updateBlock()
        }

        /**
         * Static so the listener holds no reference of its own; the instance is passed in to reach
         * applyJumpProgress.
         */
        private fun onJumpProgressUpdate(
            anim: FirstJumpAnim,
            editorInfo: EditorInfo,
            updateBlock: () -> Unit,
            it: ValueAnimator
        ) {
            val jumpProcess = it.animatedValue as Float
            anim.applyJumpProgress(editorInfo, jumpProcess, updateBlock)
        }

        /**
         * The image and the clip advance by the same fraction in one frame. The clip is copied
         * into render state's own clip rect, then refreshClip runs, and only after that does
         * updateBlock redraw.
         */
        private fun onJumpFrameUpdate(
            transformBitmap: RectF,
            srcImage: RectF,
            dstImage: RectF,
            editorInfo: EditorInfo,
            transformClip: RectF,
            srcClip: RectF,
            dstClip: RectF,
            updateBlock: () -> Unit,
            it: ValueAnimator
        ) {
            val value = it.animatedValue as Float
            RectTransformUtil.evaluate(transformBitmap, srcImage, dstImage, value)
            CanvasInfoCalculator.applyImageRect(editorInfo, transformBitmap)
            RectTransformUtil.evaluate(transformClip, srcClip, dstClip, value)
            editorInfo.renderState().clipRect().set(transformClip)
            CanvasInfoCalculator.refreshClip(editorInfo)
            updateBlock()
        }

        private const val TAG = "FirstJumpAnim"
    }
}
