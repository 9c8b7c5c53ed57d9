/*
 * Builds and runs the entry animation from a pressed screenshot area into an editing state, and
 * the EditorMode decides which animators it uses. Each add* method appends one ValueAnimator to
 * the shared animators list, and start plays the whole list together in one AnimatorSet. The set's
 * listener calls shotView.beginStartingEdit when it starts and endStartingEdit when it finishes.
 * Frame updates write into shotView, its pressTipsCanvas and info.inputState, and the geometry
 * animators call requestInvalidate so the owner redraws. The started flag lets start run only once
 * per instance, and cancel removes listeners before it stops the set and the optional background
 * hide animator.
 */
package com.oplus.screenshot.ui.area

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.animation.PathInterpolator
import app.areainfo.AreaEditInfo
import app.geometry.ClipDisplayRectUtil
import app.geometry.RectUtils
import app.screenshot.editor.EditorMode
import app.screenshot.util.ViewUtils
import com.garberex.appcompat.animation.COUIEaseInterpolator
import com.garberex.appcompat.animation.COUIMoveEaseInterpolator
import com.oplus.screenshot.ColorResources
import com.oplus.screenshot.area.widget.AbsAreaGestureScreenshotView
import com.oplus.screenshot.common.anim.CommonAnimUtils
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import log.LogHub

/**
 * clipRect is the starting clip in display coordinates; it is also passed unchanged to
 * beginStartingEdit when the set starts.
 */
class AreaEditAnimHandler(
    private val context: Context,
    private val shotView: AbsAreaGestureScreenshotView,
    private val view: View?,
    val info: AreaEditInfo,
    private val clipRect: RectF,
    private val requestInvalidate: () -> Unit,
) : AreaAnimHandler {

    private val easeInterpolator: PathInterpolator = COUIEaseInterpolator()
    private val moveInterpolator: PathInterpolator = COUIMoveEaseInterpolator()
    private val dismissInterpolator: PathInterpolator = COUIMoveEaseInterpolator()

    /**
     * Set by start and cleared by cancel, which the end listeners call once the run has finished.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Set only when start was asked to dismiss; this animator runs after the main set has ended.
     */
    private var hideAnimator: Animator? = null
    /**
     * Bounds of the whole animated image: the press operation border grown to cover the real
     * display bounds. Its width and height size the bitmap rect in the expand and shrink
     * animators.
     */
    private val rect = Rect()
    /**
     * The add* methods fill this list and nothing clears it, so anything added before start plays
     * together with the animators that start adds itself.
     */
    private val animators = ArrayList<Animator>()

    /**
     * Volatile so that a start call on another thread sees that a run has already begun; start
     * checks it first and sets it only after the set has started.
     */
    @Volatile
    private var started = false

    init {
        rect.set(info.pressInfo.operationBorder)
        rect.union(DisplayUtils.getRealBounds(context))
        LogHub.debug("AreaEditAnimHandler") { "anim show rect=$rect" }
    }

    /**
     * Fades the press tip canvas foreground from its current color to a resource color over 360
     * ms. ArgbEvaluator blends each ARGB channel, so the alpha changes along with the color.
     */
    fun addColorAnimation(type: EditorMode) {
        val startColor = shotView.pressTipsCanvas.getForegroundColor()
        // The target color depends on whether the editor mode uses the blurred background
        val endColor = if (!type.isAreaScreenshot) {
            ViewUtils.getColorFromResource(context, ColorResources.blur_foreground_color)
        } else {
            ViewUtils.getColorFromResource(context, ColorResources.area_menu_background_end_color)
        }
        val animator =
            ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
        animator.interpolator = easeInterpolator
        animator.duration = 360
        animator.addUpdateListener {
            shotView.pressTipsCanvas.setForegroundColor(it.animatedValue as Int)
        }
        animators.add(animator)
    }

    /**
     * Starts from the tip text's current alpha rather than full opacity, so an alpha of 204 begins
     * at 0.8 and falls to 0 over 360 ms.
     */
    fun addTipAlphaAnimation() {
        val alpha = Color.alpha(shotView.pressTipsCanvas.getTipTextColor())
        val animator = ValueAnimator.ofFloat(alpha / 255f, 0f)
        animator.interpolator = easeInterpolator
        animator.duration = 360
        animator.addUpdateListener {
            shotView.setTipTextColorAlpha(it.animatedValue as Float)
        }
        animators.add(animator)
    }

    /**
     * Drives shotView.updateDrawRect from 0 to 1 over 400 ms, with the same duration and
     * interpolator as the expand animation, so the two finish together.
     */
    fun addDrawRectAnimation() {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator = moveInterpolator
        animator.duration = 400
        animator.addUpdateListener {
            shotView.updateDrawRect(it.animatedValue as Float)
        }
        animators.add(animator)
    }

    /**
     * Fades the highlight line from 1 to 0 in 200 ms, half the geometry duration, so it is gone
     * before the rect motion ends.
     */
    fun addHighLineAnimation() {
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 200
        animator.interpolator = dismissInterpolator
        animator.addUpdateListener {
            shotView.updateHighLineAlpha(it.animatedValue as Float)
        }
        animators.add(animator)
    }

    fun addExpandAnimation() {
        //区域截屏扩展模式，复制区域编辑=>区域截屏
        val editorMaxRect = ClipDisplayRectUtil.obtainMaxEditorClipDisplayRect(context,
            RectUtils.toRectF(rect))
        // endRect maps clipRect onto the largest editor clip area, scaled uniformly and centered.
        // For example, mapping clipRect 0,0,400,800 into 0,0,800,1200 gives scale min(2, 1.5) =
        // 1.5 and a size of 600x1200, shifted right by 100, so the clip lands at 100,0,700,1200.
        val endRect = Matrix()
        endRect.reset()
        endRect.setRectToRect(clipRect, editorMaxRect, Matrix.ScaleToFit.CENTER)

        // Shows where the whole image, placed at the origin with rect's size, ends up under the
        // same mapping; this is the bitmap's target.
        val showRect = RectF(0f, 0f, rect.width().toFloat(), rect.height().toFloat())
        endRect.mapRect(showRect)

        val showClipRect = RectF(clipRect)
        endRect.mapRect(showClipRect)

        // The starting bitmap rect is the image unscaled at the origin, so fraction 0 leaves the
        // image where it was.
        val viewRect = RectF(0f, 0f, rect.width().toFloat(), rect.height().toFloat())

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator = moveInterpolator
        animator.duration = 400
        val animBitmapRect = RectF(viewRect)
        val animClipRect = RectF()
        // Each frame moves the bitmap and clip rects by the same fraction and raises the mask
        // alpha from 0 to 255. It stores both rects in info.inputState and lets
        // syncClipDisplayRect update the dependent values before asking for a redraw.
        animator.addUpdateListener {
            val fraction = it.animatedValue as Float
            RectUtils.interpolate(animBitmapRect, viewRect, showRect, fraction)
            RectUtils.interpolate(animClipRect, clipRect, showClipRect, fraction)

            shotView.updateMaskAlpha((fraction * 255).toInt())
            info.inputState.imageRect.set(animBitmapRect)
            info.inputState.clipRectInDisplay.set(animClipRect)
            CanvasInfoCalculator.syncClipDisplayRect(info)
            requestInvalidate()
        }
        animators.add(animator)
    }

    /**
     * Uses the same mapping as addExpandAnimation but targets the area-edit clip limit, and moves
     * only the image rect; the clip rect and mask alpha stay as they are.
     */
    fun addShrinkAnimation() {
        //复制区域截屏=>复制区域编辑
        val editorMaxRect = ClipDisplayRectUtil.obtainMaxAreaEditClipDisplayRect(context,
            RectUtils.toRectF(rect))
        val endRect = Matrix()
        endRect.reset()
        endRect.setRectToRect(clipRect, editorMaxRect, Matrix.ScaleToFit.CENTER)

        val showRect = RectF(0f, 0f, rect.width().toFloat(), rect.height().toFloat())
        endRect.mapRect(showRect)

        val viewRect = RectF(0f, 0f, rect.width().toFloat(), rect.height().toFloat())

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator = moveInterpolator
        animator.duration = 400
        val animBitmapRect = RectF(viewRect)
        animator.addUpdateListener {
            val fraction = it.animatedValue as Float
            RectUtils.interpolate(animBitmapRect, viewRect, showRect, fraction)
            info.inputState.imageRect.set(animBitmapRect)
            requestInvalidate()
        }
        animators.add(animator)
    }

    /**
     * Listeners are removed before cancelling so that no end callback runs. As a result, a
     * cancelled run never calls shotView.endStartingEdit. A second call does nothing, because both
     * fields are nulled.
     */
    override fun cancel() {
        animatorSet?.let {
            it.removeAllListeners()
            it.cancel()
        }
        animatorSet = null
        hideAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }
        hideAnimator = null
    }


    /**
     * dismissAnim adds a background hide after the set; pathList is only forwarded to
     * beginStartingEdit.
     */
    fun start(dismissAnim: Boolean, pathList: List<Float>?, type: EditorMode) {
        if (started) {
            return
        }
        LogHub.debug("AreaEditAnimHandler") { "start:$dismissAnim , editType=$type" }
        val animatorSet = AnimatorSet()
        // EDITOR_SCREENSHOT plays all five edit animators and EDITOR_AREA_EDIT_SCREENSHOT plays
        // only the expansion. Every other mode shrinks the image and fades the color and the tip
        // text.
        if (type == EditorMode.EDITOR_SCREENSHOT) {
            addExpandAnimation()
            addDrawRectAnimation()
            addHighLineAnimation()
            addColorAnimation(type)
            addTipAlphaAnimation()
        } else if (type == EditorMode.EDITOR_AREA_EDIT_SCREENSHOT) {
            addExpandAnimation()
        } else {
            addShrinkAnimation()
            addColorAnimation(type)
            addTipAlphaAnimation()
        }
        animatorSet.playTogether(animators)

        // beginStartingEdit runs when the set starts, before any frame. endStartingEdit runs once
        // the set, or the delayed hide that follows it, has ended.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                shotView.beginStartingEdit(
                    clipRect, info.frameState.clipType,
                    pathList, type
                )
            }

            override fun onAnimationEnd(animation: Animator) {
                if (dismissAnim) {
                    // The background hide waits 667 ms after the set ends; it is kept in
                    // hideAnimator so that cancel can stop it.
                    val animator = CommonAnimUtils.createBgHideAnim(view)
                    animator.startDelay = 667
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            shotView.endStartingEdit()
                            // Drops the references to the finished set and hide animator.
                            cancel()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    hideAnimator = animator
                    animator.start()
                } else {
                    shotView.endStartingEdit()
                    cancel()
                }
            }
        })
        this.animatorSet = animatorSet
        animatorSet.start()
        // Once this is set, any further call to start returns at once.
        started = true
    }


}
