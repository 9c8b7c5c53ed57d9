/*
 * Inflates a guide panel holding a tip text and an animation view, then plays a short tutorial
 * animation for the editor's clip type, where 0 is rect, 1 is oval and 2 is lasso. showGuideIfNeed
 * and showGuideWithoutAnim read the type from canvasInfo, switch the tip text, load and schedule
 * the animation, and reveal the panel through AreaEditMenuAnim; hideGuide stops the animation and
 * hides the panel. When canRepeat is false, played types go into alreadyPlayGuide and are
 * persisted through UserGuideDataManager, and updateAnimRepeat reloads them, so each type then
 * plays once. initCanvas must precede the show methods, which do nothing without canvasInfo.
 */
package com.oplus.screenshot.editor.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.dimens2.DimenIds
import com.oplus.screenshot.LayoutRes
import app.dimens2.RawRes
import app.dimens2.StringIds
import app.dimens2.ViewIds
import app.editor.BaseEditorInfo
import app.editor.CropShape
import app.geometry.RectUtils
import app.guide3.UserGuideDataManager
import app.mosaic.DropCropCanvas
import com.oplus.anim.EffectiveAnimationView
import com.oplus.screenshot.editor.anim.AreaEditMenuAnim
import log.LogHub
import screenshot.extend.isWideAspect

class GuideContentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context,attrs, defStyleAttr) {

    // 当前的教学动画是否已播放过
    val alreadyPlayGuide: MutableSet<String> = LinkedHashSet()

    /**
     * Controls whether playGuideAnimInner attaches a new animator listener. hideGuide and release
     * reset it to false, while addAnimatorListener sets it to true.
     */
    private var hasAddListener: Boolean = false
    /**
     * True sets repeatCount 1, so the animation plays twice, and records nothing. False sets
     * repeatCount 0 and records the played type.
     */
    var canRepeat: Boolean = true

    var canvasInfo: BaseEditorInfo? = null

    /**
     * Pairs a tip string with a raw animation resource; animType is read only by toString.
     */
    data class GuideAnimItem(
        @StringRes
        val textId: Int,
        val animId: Int,
        private val animType: CropShape
    ) {
        override fun toString(): String {
            return "Item(textId=$textId, animId=$animId, animType=$animType)"
        }
    }

    companion object {
        const val ASSETS_PATH = "images/"
        private const val TAG = "GuideContent"

        // 动画播放延迟
        private const val TEACH_ANIM_PLAY_DELAY = 333L

        /**
         * guideRect, guideOval and guideLasso are selected by clip types 0, 1 and 2 in
         * switchTipText and playGuideAnimInner.
         */
        private val guideRect = GuideAnimItem(
            StringIds.tips_area_edit_clip_rect,
            RawRes.editor_guide_anim_area_editor_rect,
            CropShape.RECT
        )
        private val guideOval = GuideAnimItem(
            StringIds.tips_area_edit_clip_oval,
            RawRes.editor_guide_anim_area_editor_oval,
            CropShape.OVAL
        )
        private val guideLasso = GuideAnimItem(
            StringIds.tips_area_edit_clip_lasso,
            RawRes.editor_guide_anim_area_editor_lasso,
            CropShape.LASSO
        )
    }

    init {
        val guideLayout = View.inflate(context, LayoutRes.editor_guide_content, this)
        if (guideLayout is RelativeLayout) guideLayout
    }

    private val guideCanvas = DropCropCanvas(context, this)
    /**
     * These lookups must stay below the init block. Property initializers run in declaration
     * order, so before inflation findViewById would return null into non-null properties.
     */
    val guideContent: View = findViewById(ViewIds.content_guide)
    val areaGuideAnim: EffectiveAnimationView = findViewById(ViewIds.area_guide_anim)
    val areaTipText: TextView = findViewById(ViewIds.area_guide_tip_text)
    private val animHandler = AreaEditMenuAnim()

    /**
     * Posted with TEACH_ANIM_PLAY_DELAY so the animation starts after the panel begins showing.
     */
    private val startAnimRunnable = Runnable {
        areaGuideAnim.playAnimation()
    }

    /**
     * Clears listeners and the flag but does not remove a pending startAnimRunnable.
     */
    internal fun release(){
        areaGuideAnim.apply {
            removeAllAnimatorListeners()
            clearAnimation()
        }
        hasAddListener = false
    }

    private fun startGuideContentHideAnim() {
        animHandler.hide(guideContent)
    }

    private fun startGuideContentShowAnim(isAutoTip: Boolean) {
        animHandler.show(guideContent, isAutoTip)
    }

    /**
     * Sentinel no clip type uses, so the first switchTipText call always updates the text.
     */
    private var curAnimType: Int = -1000
    private fun switchTipText(switchToType: Int) {
        if (curAnimType == switchToType) {
            return
        }
        curAnimType = switchToType

        // Types other than 0, 1 and 2 pass null as the text id.
        animHandler.switchTips(
            areaTipText,
            when (switchToType) {
                0 -> guideRect.textId
                1 -> guideOval.textId
                2 -> guideLasso.textId
                else -> null
            }
        )
    }

    fun addAnimatorListener(animationView: EffectiveAnimationView) {
        // Both end and cancel call release, so the listener lives for a single run and
        // playGuideAnimInner attaches a new one each time.
        animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                // Release runs on both cancel and end. It removes every listener and resets
                // hasAddListener to false.
                release()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                release()
            }

            override fun onAnimationStart(animation: Animator) {
                // Visibility is also set before scheduling; this reasserts it when playback
                // actually begins.
                animationView.visibility = VISIBLE
            }
        })
        hasAddListener = true
    }

    /**
     * Sets the tip text before the animation so curAnimType already holds the new type when
     * playGuideAnimInner runs.
     */
    fun autoShowGuideAnim(info: BaseEditorInfo) {
        val type = info.frameState.clipType
        switchTipText(type)
        playGuideAnimInner(type)
    }

    fun hideGuide() {
        // Also removes listeners and resets the flag, so the next play attaches a fresh listener.
        areaGuideAnim.apply {
            pauseAnimation()
            cancelAnimation()
            removeAllAnimatorListeners()
            clearAnimation()
        }
        hasAddListener = false

        startGuideContentHideAnim()
    }

    fun initCanvas(canvasInfo: BaseEditorInfo) {
        this.canvasInfo = canvasInfo
        guideCanvas.updateCanvasInfo(canvasInfo)
        updateLayout()
        postInvalidate()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    fun onSaveBitmap(bitmap: Bitmap, onResult: ((Bitmap?) -> Unit)?): Bitmap? {
        // Always returns null and never invokes onResult.
        return null
    }

    @Suppress("ClickableViewAccessibility")
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every touch goes to DropCropCanvas, whose result decides whether the event is consumed.
        return  guideCanvas.dispatchTouch(event)
    }

    fun playGuideAnimInner(animType: Int) {
        // Played types are stored as strings, so the check converts the int type the same way.
        if (!canRepeat && alreadyPlayGuide.contains(animType.toString())) {
            LogHub.i(TAG, "playGuideAnimInner: can`t repeat and is already Play Guide")
            return
        }
        if (curAnimType != animType) {
            LogHub.debugLazy(TAG) { "playGuideAnimInner: with $animType" }
        }

        when (animType) {
            0 -> {
                areaGuideAnim.setAnimation(guideRect.animId)
            }
            1 -> {
                areaGuideAnim.setAnimation(guideOval.animId)
            }
            2 -> {
                areaGuideAnim.setAnimation(guideLasso.animId)
            }
            else -> return
        }

        areaGuideAnim.imageAssetsFolder = ASSETS_PATH
        areaGuideAnim.apply {
            // Removing listeners and resetting the flag here ensures exactly one listener is
            // attached below.
            removeAllAnimatorListeners()
            hasAddListener = false
            repeatMode = ValueAnimator.RESTART
            if (canRepeat) {
                repeatCount = 1
            } else {
                repeatCount = 0
                // The type is recorded and the whole set persisted before playback starts.
                alreadyPlayGuide.add(animType.toString())
                UserGuideDataManager.getInstance(context).setAlreadyPlayClipAnimGuide(
                    alreadyPlayGuide)
            }
            // Rewinds so each play starts from the first frame.
            progress = 0f
            visibility = View.VISIBLE
        }

        if (!hasAddListener) {
            addAnimatorListener(areaGuideAnim)
        }

        // Cancelling the current run and removing any pending start means rapid calls produce a
        // single start, 333 ms after the last call.
        if (areaGuideAnim.isAnimating) {
            areaGuideAnim.cancelAnimation()
        }
        areaGuideAnim.removeCallbacks(startAnimRunnable)

        areaGuideAnim.postDelayed(startAnimRunnable, TEACH_ANIM_PLAY_DELAY)
    }

    fun showGuideIfNeed() {
        canvasInfo?.let { info ->
            if (!info.isCropping()) {
                return
            }
            // Clipping disabled in either step or frame state hides the guide instead of showing
            // it.
            if (info.stepState.clipDisabled || !info.frameState.clipEnabled) {
                hideGuide()
            } else {
                autoShowGuideAnim(info)
                startGuideContentShowAnim(true)
            }
        }
        updateLayout()
    }

    fun showGuideWithoutAnim() {
        canvasInfo?.let { info ->
            autoShowGuideAnim(info)
            startGuideContentShowAnim(false)
        }
        updateLayout()
    }

    fun updateAnimRepeat(canRepeat: Boolean) {
        this.canRepeat = canRepeat
        // Repeat disabled reloads the persisted set so types played earlier are not replayed.
        if (!this.canRepeat) {
            val alreadyPlay = UserGuideDataManager.getInstance(context).getAlreadyPlayClipAnimGuide()
            alreadyPlayGuide.clear()
            alreadyPlayGuide.addAll(alreadyPlay)
        }
    }

    fun updateLayout() {
        // Padding is recomputed only while the panel is visible.
        if (guideContent.visibility != View.VISIBLE) {
            return
        }
        val canvasInfo: BaseEditorInfo? = this@GuideContentLayout.canvasInfo
        if (canvasInfo != null) {
            val cropRect = RectUtils.toRect(canvasInfo.cropRect)
            val displayRect = RectUtils.toRect(canvasInfo.displayRect)
            val isLandscape = context.isWideAspect()
            // In wide aspect, display-rect offsets are added to left and right and bottom padding
            // is 0. With crop left 40 and display left 100, left padding is 140. Otherwise the
            // crop rect sides are used directly.
            if (isLandscape) {
                guideContent.setPadding(
                    cropRect.left + displayRect.left,
                    cropRect.top,
                    cropRect.right + displayRect.right,
                    0
                )
            } else {
                guideContent.setPadding(
                    cropRect.left,
                    cropRect.top,
                    cropRect.right,
                    cropRect.bottom
                )
            }
        }
        postInvalidate()

        // adapt different screen size.
        areaTipText.run {
            // The dimensions are reread on every call, so a configuration change applies the
            // values for the new screen size.
            val layoutParams = areaTipText.layoutParams as LayoutParams
            layoutParams.bottomMargin = context.resources
                .getDimensionPixelOffset(DimenIds.editor_area_guide_tip_vertical_margin)
            areaTipText.layoutParams = layoutParams
        }

        areaGuideAnim.run {
            val layoutParams = areaGuideAnim.layoutParams as LayoutParams
            layoutParams.height = context.resources
                .getDimensionPixelOffset(DimenIds.editor_area_guide_animation_height)
            areaGuideAnim.layoutParams = layoutParams
        }
    }
}
