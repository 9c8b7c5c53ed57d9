/*
 * A floating screenshot window built on LinearLayout that holds a preview plus long-shot, share,
 * collection, an optional logtrial button and a preview switch. Each child is looked up lazily by
 * id on first access, and most buttons get their label at that moment. Button text colour comes
 * from enable checks that combine deviceProvisioned, shareForbidden, minimized and the per-button
 * flags, and each setter recomputes the colour after changing its flag. Enter, fade, scale-jump,
 * rollback and side-exit animations are built here. Rollback and side exit are tracked in
 * currAnim, which is cancelled before a new one starts and on detach, and moving animations block
 * preview touches through the shared PreviewDraggingHandler.
 */
package com.oplus.screenshot.ui.widget.floating

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.OplusBezierInterpolator
import android.view.animation.PathInterpolator
import android.widget.LinearLayout

import screenshot.extend.isFolded
import screenshot.extend.setLayoutWidth

import com.oplus.screenshot.CouiDimenResourceIds as ScreenshotDimenIds
import com.oplus.screenshot.ScreenshotStringIds
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.ColorResources
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.ui.anim.ContentChangeAnim
import com.oplus.screenshot.ui.drag.FloatButton

import screenshot.pipeline.AnalyseButton

import app.buildinfo.CaptureTiming
import app.device.utils.DeviceUtils
import widget.WidgetLayout
import screenshot.extend.isPortrait
import app.geometry.RectUtils

import java.util.ArrayList

import kotlin.math.roundToInt

import log.LogHub

/**
 * 浮窗上的widget类，用于盛放浮窗和各个按钮
 *
 */
@SuppressLint("ClickableViewAccessibility")
class FloatWindowWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * 退出时的操作
     */
    var exitAction: Runnable? = null
    /**
     * 隐藏浮窗时的操作
     */
    var hideAction: Runnable? = null

    /**
     * 当前的动画
     */
    var currAnim: Animator? = null

    /**
     * 预览按钮
     */
    val preview: FloatPreviewWidget by lazy {
        // The first access caches the result, so it must come after the children are inflated; it
        // also installs the drag handler as the preview's touch listener, which is safe because
        // lazy runs only after construction has set previewDraggingHandler.
        findViewById<FloatPreviewWidget>(ScreenshotViewIds.float_preview).apply {
            setOnTouchListener(previewDraggingHandler)
        }
    }

    /**
     * 切换device预览按钮
     */
    val switchView: SwitchPreviewView by lazy {
        (findViewById<SwitchPreviewView>(ScreenshotViewIds.switch_preview))
    }

    /**
     * Set from the real display bounds in init and replaceable through updateScreenRect; the
     * side-exit distance and the reached-side check both read it.
     */
    private var screenWidth: Int = 0

    /**
     * 是否显示了操作面板
     */
    var panelShow: Boolean = false
    /**
     * 读Bitmap的宽高，判断它是否是竖着的
     */
    var mBitmapIsVertical = false

    /**
     * 是否具备合集功能
     */
    private var collectionEnabled = false

    /**
     * 是否具备logtrial功能
     */
    private var logtrialEnabled = false

    /**
     * 收藏按钮
     */
    val collectionContainer: FloatButton by lazy {
        findViewById<FloatButton>(ScreenshotViewIds.collection_icon_container).apply {
            // The label is taken from AnalyseButton once, when the lazy value is first read, and
            // is not refreshed afterwards.
            val status = AnalyseButton.get().getNameRes(context)
            updateText(status)
        }
    }
    /**
     * logtrial按钮，布局中可能不存在
     */
    val logtrialContainer: FloatButton? by lazy {
        // Nullable because the layout may lack this view; every use below goes through a safe
        // call.
        findViewById<FloatButton>(ScreenshotViewIds.logtrial_icon_container)?.apply {
            updateText(ScreenshotStringIds.btn_logtrial)
        }
    }

    /**
     * 分享按钮
     */
    val shareIconContainer: FloatButton by lazy {
        findViewById<FloatButton>(ScreenshotViewIds.share_icon_container).apply {
            updateText(ScreenshotStringIds.share)
        }
    }

    /**
     * 长截图按钮
     */
    val longIconContainer: FloatButton by lazy {
        findViewById<FloatButton>(ScreenshotViewIds.long_shot_icon_container).apply {
            updateText(ScreenshotStringIds.shot)
        }
    }
    /**
     * Feeds shareContainerEnable; assigning it directly does not recolour the share button, while
     * setDeviceShareForbidden does.
     */
    var shareForbidden = false
    private var longshotEnabled = true


    /**
     * 设备是否就绪
     */
    var deviceProvisioned: Boolean = true
        set(value) {
            // The field is stored first because each enable check reads deviceProvisioned. Colour
            // follows the full enable check, but clickability follows only this value, so a
            // minimized share button turns gray yet stays clickable when provisioned. Reading the
            // lazy buttons here forces their lookup.
            field = value
            longIconContainer.run {
                setTextColor(getTextColor(longContainerEnable()))
                isClickable = value
            }
            shareIconContainer.run {
                setTextColor(getTextColor(shareContainerEnable()))
                isClickable = value
            }
            collectionContainer.run {
                setTextColor(getTextColor(collectionContainerEnable()))
                isClickable = value
            }
            logtrialContainer?.run {
                setTextColor(getTextColor(logtrialContainerEnable()))
                isClickable = value
            }
        }

    /**
     * 是否处于最小化状态
     */
    var minimized = false
    /**
     * Read once at construction; later direction changes are not seen.
     */
    private val isRtl: Boolean = DeviceUtils.isRtlLayout()

    /**
     * 浮窗是否位于屏幕左边
     */
    val isAlignLeftSide: Boolean = WidgetLayout.isWidgetInLeft()

    /**
     * 挤压后的窗口位图所占的矩形
     */
    val splitRect = Rect()

    private val rollbackInterpolator = OplusBezierInterpolator(0.0, 0.0, 0.05, 1.0, true)
    private val alphaEnterInterpolator = PathInterpolator(0.30f, 0.00f, 0.30f, 1.00f)
    private val alphaExitInterpolator = OplusBezierInterpolator(0.05, 0.0, 0.1, 1.0, true)

    /**
     * Durations are read from CaptureTiming once, when the widget is created.
     */
    private val rollbackDuration = CaptureTiming.CAPTURE_FLOAT_V2_ROLLBACK.value
    private val scaleExitDuration = CaptureTiming.CAPTURE_FLOAT_EXIT.value
    private val enterDelay = CaptureTiming.CAPTURE_FLOAT_V2_ICON_ENTER_DELAY.value
    private val enterDuration = CaptureTiming.CAPTURE_FLOAT_V2_ICON_ENTER.value
    private val exitDuration = CaptureTiming.CAPTURE_FLOAT_V2_ICON_EXIT.value

    /**
     * 处理预览拖拽的Handler
     */
    private val previewDraggingHandler: PreviewDraggingHandler = PreviewDraggingHandler(context, this)
    init {
        val realBounds = DisplayUtils.getRealBounds(context)
        screenWidth = realBounds.width()
    }

    /**
     * 创建退到屏幕侧边的的动画
     */
    private fun createSideExitAnimator(retractHide: Runnable?): Animator {
        // The end translation pushes the preview fully off its side. Left: startX 0, preview at
        // screen x 40, width 300 gives end 0-40-300 = -340, so its right edge meets x 0. Right:
        // screenWidth 1080, x 700 gives end 0+(1080-700) = 380, so its left edge meets 1080.
        val startX = this.translationX
        val location = IntArray(2)
        val targetView = preview
        targetView.getLocationOnScreen(location)
        val location0Fl = location[0].toFloat()
        val width = targetView.measuredWidth.toFloat()

        val needExitAnimatorEndX: Float = when (isWidgetInScreenLeft()) {
            true -> startX - location0Fl - width
            else -> startX + (screenWidth - location0Fl)
        }

        val sideToExit = ObjectAnimator.ofPropertyValuesHolder(
            this@FloatWindowWidget,
            PropertyValuesHolder.ofFloat(
                View.TRANSLATION_X, startX, needExitAnimatorEndX
            )
        )
        sideToExit.duration = scaleExitDuration
        // The adapter blocks preview touches while the widget moves and runs retractHide once the
        // animation ends.
        sideToExit.addListener(WidgetMovingAnimAdapter(null, retractHide))
        // A missing callback is only logged; the animator is still returned and will play.
        if (retractHide == null) {
            LogHub.debugWithSubTagAndThrowable(TAG, "createSideExitAnimator ERROR", "no ExitAction");
        }
        return sideToExit
    }

    private fun getTextColor(enable: Boolean): Int {
        return if (enable) {
            context.getColor(ColorResources.float_button_text_color_os13)
        } else {
            context.getColor(ColorResources.float_button_text_gray_color_os13)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resets any leftover horizontal offset, for example after a side exit, so a reattached
        // widget starts on screen.
        translationX = 0f
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the drag handler, clears the panel flag and stops any tracked animation so
        // nothing keeps running on a detached view.
        previewDraggingHandler.release()
        panelShow = false
        cancelAnim()
    }

    /**
     * 取消当前动画
     */
    fun cancelAnim() {
        currAnim?.apply {
            // Cancelling a running Android animator also delivers onAnimationEnd, so a
            // WidgetMovingAnimAdapter still runs its afterAction and clears interruptTouch.
            if (isRunning) cancel()
        }
        currAnim = null
    }

    /**
     * 创建深入屏幕时浮窗的入场动画
     */
    fun createEnterWidgetAnimator(
        isPanelShow: Boolean
    ): Animator {
        // Plays the preview scale-in together with the button fade-in; the fade carries
        // enterDelay, so the buttons appear after the preview starts. The caller must start the
        // returned set.
        val animatorSet = AnimatorSet()
        val animators = ArrayList<Animator>()
        preview.createScaleShowAnimator(animators, splitRect, isPanelShow)
        getAlphaAnimator(animators, true)
        animatorSet.playTogether(animators)
        animatorSet.addListener(WidgetMovingAnimAdapter(null, null))
        return animatorSet
    }

    /**
     * 快速显示预览时，通过此函数添加预览的动画
     */
    fun fastShow(animators: MutableList<Animator>) = preview.fastShow(animators)


    /**
     * 获取按钮组的透明度动画
     */
    fun getAlphaAnimator(
        animators: MutableList<Animator>, show: Boolean, quickExit: Boolean = false
    ) {
        (if (show) ContentChangeAnim(
            enterDuration, alphaEnterInterpolator
        ) else ContentChangeAnim(
            exitDuration, alphaExitInterpolator
        )).reset().buildAnim(
            show, *if (quickExit) {
                // For a quick exit the preview fades along with the buttons; otherwise only the
                // buttons and the switch are animated. If buildAnim yields null, nothing is added
                // to the list.
                arrayOf(
                    longIconContainer,
                    shareIconContainer,
                    collectionContainer,
                    logtrialContainer,
                    switchView,
                    preview
                )
            } else {
                arrayOf(
                    longIconContainer,
                    shareIconContainer,
                    collectionContainer,
                    logtrialContainer,
                    switchView
                )
            }
        )?.apply {
            // The entrance delay applies only to a normal show, not to a quick-exit fade.
            if (show && !quickExit) {
                startDelay = enterDelay
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (show) {
                        // The whole widget may be hidden before entering, so it is made visible as
                        // the fade begins.
                        this@FloatWindowWidget.visibility = VISIBLE
                    }
                    if (quickExit) {
                        // The preview must be visible for its own fade-out to be seen.
                        preview.visibility = VISIBLE
                    }
                    // Buttons start from 0 when showing and from 1 when hiding; the preview's
                    // alpha is not reset here.
                    val alpha = if (show) 0f else 1f
                    longIconContainer.alpha = alpha
                    shareIconContainer.alpha = alpha
                    collectionContainer.alpha = alpha
                    logtrialContainer?.alpha = alpha
                    switchView.alpha = alpha
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animators.add(this)
        }
    }

    /**
     * 预览的缩放跳动动画，同时淡出按钮组
     */
    fun getScaleJumpAnimator(): Animator {
        val animatorSet = AnimatorSet()
        // Preview jump and button fade-out run together in one set.
        val animators = mutableListOf(preview.getScaleJumpAnimator()).also {
            getAlphaAnimator(it, false)
        }

        animatorSet.playTogether(animators)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Touches are blocked from the start; this listener never clears the flag, so it
                // stays set until another path resets it.
                previewDraggingHandler.interruptTouch = true
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        return animatorSet
    }

    /**
     * 获取当前窗口以及挤压后的位图所占的矩形
     */
    val fillWidgetRect = Rect()
    /**
     * fillPhotoRect and fillTouchRect, like fillWidgetRect, are filled by getViewShowRect.
     */
    val fillPhotoRect = Rect()
    val fillTouchRect = Rect()
    fun getViewShowRect(viewRect: Rect) {
        getLocalVisibleRect(viewRect)
        LogHub.debugLazyWithSubTag(TAG) { "getViewRect:$viewRect" }
        // An empty visible rect means the view is not laid out yet; the method retries after the
        // next global layout and fills the caller's rect then, not before returning.
        if (viewRect.isEmpty) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first makes each deferral retry only once.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    requestLayout()
                    getViewShowRect(viewRect)
                }
            })
            return
        }
        // From here the rect is rebuilt in window coordinates and widened by the margins. Example:
        // location (100, 200), size 300x500, margins left 20, right 30, bottom 40 give left 80,
        // right 80+300+50 = 430, top 200, bottom 740.
        val location = intArrayOf(0, 0)
        getLocationInWindow(location)
        LogHub.debugLazyWithSubTag(TAG) { "getViewRect:${location.contentToString()}" }
        val left = location[0]
        val top = location[1]
        val preWidth = viewRect.width()
        val preHeight = viewRect.height()
        val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
        val leftMargin = layoutParams.leftMargin
        val rightMargin = layoutParams.rightMargin
        val bottomMargin = layoutParams.bottomMargin
        LogHub.debugLazyWithSubTag(TAG) { "getViewRect:$leftMargin == $rightMargin" }
        viewRect.left = left - leftMargin
        viewRect.right = viewRect.left + preWidth + leftMargin + rightMargin
        viewRect.top = top
        viewRect.bottom = viewRect.top + preHeight + bottomMargin
        LogHub.debugLazyWithSubTag(TAG) { "getViewRect:$viewRect" }

        // Trims the margin on the screen-inner side: on the left side the right edge goes 430 to
        // 400; otherwise the left edge goes 80 to 100.
        if (isWidgetInScreenLeft()){
            viewRect.right -= rightMargin
        } else{
            viewRect.left += leftMargin
        }
        fillWidgetRect.set(viewRect)
        fillPhotoRect.set(fillWidgetRect)
        // The photo rect ends up as the preview's start rect, converted through RectUtils.toRect.
        fillPhotoRect.set(RectUtils.toRect(preview.getStartRect()))
        fillTouchRect.set(fillWidgetRect)
        // Shifts the touch rect so its left edge is 0 while keeping width and vertical span, e.g.
        // 80..430 becomes 0..350.
        fillTouchRect.offset(-fillTouchRect.left, 0)
        LogHub.debugLazyWithSubTag(TAG) { "getViewRect->fillPhotoRect:${fillPhotoRect} and ${fillTouchRect} and fillWidgetRect:${fillWidgetRect}" }
        }

    /**
     * 浮窗是否位于屏幕左侧（考虑RTL布局）
     */
    fun isWidgetInScreenLeft(): Boolean {
        // True when left-aligned in a left-to-right layout or right-aligned in a right-to-left
        // one; either flag alone flips the side.
        return (isAlignLeftSide && !isRtl) || (!isAlignLeftSide && isRtl)
    }


    /**
     * 判断浮窗是否到达屏幕边缘
     */
    fun isWidgetReachedSide(): Boolean {
        val location = IntArray(2)
        val targetView = preview
        targetView.getLocationOnScreen(location)
        val location0Fl = location[0].toFloat()


        val width = targetView.measuredWidth.toFloat()
        // Left side: reached once the preview's screen x goes negative. Right side: reached once
        // its right edge passes the screen, e.g. width 1080 and preview width 300 give true for x
        // 781 and above.
        return when (isWidgetInScreenLeft()) {
            true -> location0Fl < 0f
            else -> location0Fl > (screenWidth - width)
        }
    }
    /**
     * 检查分享按钮是否可被点击
     */
    fun shareContainerEnable(): Boolean = !shareForbidden &&
            deviceProvisioned &&
            !minimized

    /**
     * 检查收藏按钮可被点击
     */
    fun collectionContainerEnable(): Boolean = deviceProvisioned && collectionEnabled
    /**
     * 检查logtrial按钮可被点击
     */
    fun logtrialContainerEnable(): Boolean = deviceProvisioned && logtrialEnabled

    /**
     * 检查长截图按钮可被点击
     */
    fun longContainerEnable(): Boolean = longshotEnabled &&
            deviceProvisioned &&
            !minimized

    /**
     * 把浮窗移回屏幕
     */
    fun rollbackWindowHorizontal(
        existedDelay: Long = 0, afterAction: Runnable? = null
    ) {
        val startX = this.translationX
        // The current animation is cancelled before reading state, so a rollback always supersedes
        // any move in progress.
        cancelAnim()
        // A rounded offset of 0 skips the animation entirely and afterAction is not run; startX
        // 0.4 rounds to 0 and nothing happens.
        if (0 != startX.roundToInt()) {
            currAnim = ObjectAnimator.ofPropertyValuesHolder(
                this@FloatWindowWidget, PropertyValuesHolder.ofFloat(
                    View.TRANSLATION_X, startX, 0f
                )
            ).apply {
                interpolator = rollbackInterpolator
                duration = rollbackDuration
                // The widget is made visible as the move begins; the caller's afterAction runs at
                // the end while touches are still blocked.
                addListener(WidgetMovingAnimAdapter(beforeAction = Runnable {
                    this@FloatWindowWidget.visibility = VISIBLE
                }, afterAction = { afterAction?.run() }))
                // A delay is set only when one was given, leaving the animator default otherwise.
                if (existedDelay != 0L) {
                    startDelay = existedDelay
                }
            }
            currAnim?.start()
        }
    }

    /**
     * 设置本浮窗的位图
     */
    fun setCapture(
        bitmap: Bitmap?, wholeRect: Rect? = null, isSplitMultiWindowMode: Boolean
    ) {
        // A null wholeRect clears splitRect, which the preview and the enter animation then treat
        // as the unsplit case.
        if (wholeRect == null) {
            splitRect.setEmpty()
        } else {
            splitRect.set(wholeRect)
        }
        // Split multi-window mode wins over wholeRect when choosing the width; the non-split width
        // is used only when wholeRect is null and the mode is off.
        val newWidth = resources.getDimensionPixelSize(
            if (isSplitMultiWindowMode) {
                ScreenshotDimenIds.float_v2_preview_widget_width_split
            } else if (wholeRect == null) {
                ScreenshotDimenIds.float_v2_preview_widget_width
            } else {
                ScreenshotDimenIds.float_v2_preview_widget_split_width
            }
        )
        preview.setPhoto(bitmap, splitRect, newWidth)

        // Null bitmaps and square ones both count as not vertical; only height greater than width
        // gives true.
        mBitmapIsVertical = bitmap?.run {
            height > width
        } == true

        // The buttons take the same width as the preview so the column lines up; the switch view
        // is not resized.
        longIconContainer.setLayoutWidth(newWidth)
        shareIconContainer.setLayoutWidth(newWidth)
        collectionContainer.setLayoutWidth(newWidth)
        logtrialContainer?.setLayoutWidth(newWidth)


    }

    /**
     * 重新检查合集按钮的状态：折叠屏上竖图时隐藏合集按钮，否则按传入值设置
     */
    fun recheckCollectionStatus(enabled: Boolean) {
        // Reads mBitmapIsVertical, so setCapture must run first. On a folded device in portrait
        // with a tall bitmap the button is forced off even when enabled is true.
        if (enabled && context.isFolded() && context.isPortrait() && mBitmapIsVertical) {
            setCollectionIconEnabled(false)
            return
        }
        setCollectionIconEnabled(enabled)
    }

    /**
     * 设置合集按钮是否显示
     */
    fun setCollectionIconEnabled(enabled: Boolean) {
        // The flag must be stored before the colour is computed, since collectionContainerEnable
        // reads it; the preview is told as well.
        collectionEnabled = enabled
        collectionContainer.visibility = if (enabled) VISIBLE else GONE
        collectionContainer.setTextColor(getTextColor(collectionContainerEnable()))
        preview.collectionEnabled = enabled
    }

    /**
     * 设置logtrial按钮是否显示
     */
    fun setLogtrialIconEnabled(enabled: Boolean) {
        // Same order as the collection setter: flag first, then visibility and colour from the
        // updated check.
        logtrialEnabled = enabled
        logtrialContainer?.visibility = if (enabled) VISIBLE else GONE
        logtrialContainer?.setTextColor(getTextColor(logtrialContainerEnable()))
    }

    /**
     * 隐藏分享、长截图、合集和logtrial按钮
     */
    fun setSecondaryDisplayForbidden() {
        // Only visibility changes; the enable flags stay, so a later
        // setCollectionIconEnabled(true) shows the collection button again.
        shareIconContainer.visibility = GONE
        longIconContainer.visibility = GONE
        collectionContainer.visibility = GONE
        logtrialContainer?.visibility = GONE
    }

    /**
     * 设置长截图可用性接口
     */
    fun setLongshotIconEnabled(enabled: Boolean) {
        this.longshotEnabled = enabled
        // Colour also depends on deviceProvisioned and minimized, not just the new flag.
        longIconContainer.setTextColor(getTextColor(longContainerEnable()))
    }

    /**
     * 长截图按钮是否可见
     */
    fun setLongshotIconInvisible(visible: Boolean) {
        // True shows the button; false removes it from the layout (GONE) rather than leaving a
        // blank slot.
        this.longIconContainer.visibility = if (visible) VISIBLE else GONE
    }
    /**
     * 设置合集按钮点击事件
     */
    fun setOnClickCollectionAction(listener: OnClickListener) =
        collectionContainer.setOnClickListener(listener)

    /**
     * 设置logtrial按钮点击事件
     */
    fun setOnClickLogtrialAction(listener: OnClickListener) =
        logtrialContainer?.setOnClickListener(listener)


    /**
     * 设置前台预览框点击事件
     */
    fun setOnClickPreviewAction(listener: OnClickListener) =
        preview.setOnClickListener(listener)

    /**
     * 设置长截图按钮点击事件
     */
    fun setOnTriggerLongshotAction(listener: OnClickListener) {
        longIconContainer.setOnClickListener(listener)
    }

    /**
     * 设置分享按钮点击事件
     */
    fun setOnTriggerShareAction(listener: OnClickListener) =
        shareIconContainer.setOnClickListener(listener)


    /**
     * 需要灰化分享按钮时，启动此函数
     */
    fun setDeviceShareForbidden(forbidden: Boolean) {
        // The flag is set before recolouring because shareContainerEnable reads it.
        shareForbidden = forbidden
        shareIconContainer.setTextColor(getTextColor(shareContainerEnable()))
    }

    /**
     * 设置前台预览框的拖拽绑定函数
     */
    fun setDragShare(dragBlock: (offset: Point) -> Unit) {
        // The handler calls this block with the drag offset when the preview is dragged.
        previewDraggingHandler.dragBlock = dragBlock
    }

    /**
     * 当触摸拖拽发生时，调用此函数
     */
   fun onDragStart(){
       preview.onDragStart()
   }
    /**
     * 当触摸拖拽结束时,调用此函数
     */
    fun onDragEnd(){
       preview.onDragEnd()
    }

    /**
     * 以退到侧边的动画退出，结束后执行回调
     *
     * @param toSide 为true时结束后执行exitAction，否则执行hideAction
     */
    @JvmOverloads
    fun startExit(toSide: Boolean = true) {
        LogHub.infoLazyWithSubTag(TAG) { "startExit;$toSide" }
        // toSide selects exitAction; otherwise hideAction runs after the slide-out.
        val afterAction = if (toSide) exitAction else hideAction
        // Cancelling first keeps a single tracked animation, and the new side exit replaces any
        // rollback in progress.
        cancelAnim()
        currAnim = createSideExitAnimator(afterAction)
        currAnim?.start()
    }
    /**
     * 更新屏幕宽度，用于计算退到侧边的距离
     */
    fun updateScreenRect(screenRect: Rect) {
        // Only the width is kept; a side exit already running keeps the end value computed when it
        // was created.
        screenWidth = screenRect.width()
    }
    /**
     * 浮窗移动动画期间拦截触摸，并在动画开始和结束时执行回调
     */
    private inner class WidgetMovingAnimAdapter(
        private val beforeAction: Runnable?, private val afterAction: Runnable?
    ) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animator: Animator) {
            // Touches are blocked before beforeAction runs, so the callback cannot race a drag.
            previewDraggingHandler.interruptTouch = true
            beforeAction?.run()
        }

        override fun onAnimationEnd(animator: Animator) {
            // afterAction runs before touches are re-enabled, so it executes while dragging is
            // still blocked.
            afterAction?.run()
            previewDraggingHandler.interruptTouch = false
        }
    }
    /**
     * 标记操作面板已显示
     */
    fun reportPanelShow() {
        // Cleared again in onDetachedFromWindow.
        panelShow = true
    }

    private companion object {
        private const val TAG = "FloatWindowWidget"
    }
}
