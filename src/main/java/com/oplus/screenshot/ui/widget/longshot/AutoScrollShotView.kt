package com.oplus.screenshot.ui.widget.longshot

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.display.HapticHelper
import app.display.VsyncLevelHelper
import com.oplus.screenshot.ui.longshot.auto.ScrollDrawableRecycler
import com.oplus.screenshot.ui.longshot.auto.ScrollTouchHandler
import com.oplus.screenshot.ui.longshot.auto.ScrollViewMeasurer
import com.oplus.screenshot.ui.longshot.drawable.AutoScrollDrawable
import com.oplus.screenshot.ui.longshot.drawable.AutoScrollPainter
import kotlin.math.roundToInt
import log.LogHub
import logext.d
import logext.i
import longshot.scroll.PreviewView
import longshot.scroll.ScrollCallback
import scroll.preview.ScrollPreviewSet
import screenshot.extend.invalidateAnyThread

/**
 * 滚动截屏预览控件
 * isManualMode 表示手动滑动模式
 */
class AutoScrollShotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr),
    PreviewView, ScrollTouchHandler.TouchListener, AutoScrollPainter.OnAfterOffsetListener {

    companion object {
        private const val TAG = "AutoScrollShotView"
        /**
         * Milliseconds after firstAutoScrollTime beyond which isAutoScrollDelayManual returns
         * true, so an auto-scroll drawable is then reported as manual scrolling.
         */
        const val DELAY_MANUAL_MODE = 2000L
        /**
         * Tolerance added to currentOffset in every bottom check; with bottomLimit 1000, an offset
         * of 998.5 gives 1000.5 and counts as at the bottom.
         */
        const val MOVE_INACCURACY = 2f
    }

    /**
     * Receives every scroll action and touching report; while it is null those reports are
     * dropped, and onAfterOffset then uses 0 as the cache height.
     */
    override var scrollCallback: ScrollCallback? = null
    override var manualScrollListener: PreviewView.ManualScrollListener? = null

    /**
     * Null until the first updatePreviewImages call, and every derived getter below then falls
     * back to 0 or false.
     */
    var scrollDrawable: AutoScrollDrawable? = null
    /**
     * Within this class, onTouchStart sets it to true and only setAutoScrollState(true) clears it.
     */
    var isManualMode = false
    /**
     * Set when onScrollOffset reports reportTouching(false) and cleared when it reports true, so
     * false is sent once per stretch while true is sent on each call.
     */
    private var isHide = false // 避免重复上报停止触摸
    /**
     * Starts at 0, so isAutoScrollDelayManual returns true until setAutoScrollState actually
     * enables auto-scroll and stamps the current time.
     */
    private var firstAutoScrollTime: Long = 0 // 第一次自动滚动的时间,可以作为延迟滚动的参考
    private var isVibrateReady = true // 是否可以震动，震动一次后需重置

    private val drawableRecycler = ScrollDrawableRecycler()
    /**
     * This view is passed as both constructor arguments and implements
     * ScrollTouchHandler.TouchListener; onTouchEvent forwards every event to this handler first.
     */
    private val scrollHandler = ScrollTouchHandler(this, this)
    /**
     * Supplies the bottom bar height bound into each new painter and converts screen offsets to
     * preview coordinates in onScrollOffset.
     */
    internal val measurer = ScrollViewMeasurer(context)

    val stitchedHeight: Int get() = scrollDrawable?.intrinsicHeight ?: 0
    val maxOffset: Int
        get() {
            LogHub.logger.i(
                TAG,
                "getMaxOffset",
                msgSupplier = {"stitchedHeight:$stitchedHeight ,screenHeight:${scrollDrawable?.constantState?.screenHeight}"}
            )
            // Worked example: a stitched height of 5000 with a screen height of 2400 gives 2600;
            // the result is negative while the stitched image is shorter than one screen.
            return stitchedHeight - (scrollDrawable?.constantState?.screenHeight?: 0)
        }
    /**
     * Same value as maxOffset, as a Float and without logging; every bottom check compares against
     * it.
     */
    val bottomLimit: Float get() = (stitchedHeight - ((scrollDrawable?.constantState?.screenHeight) ?: 0)).toFloat()
    val currentOffset: Float get() = scrollDrawable?.constantState?.scrollOffsetY ?: 0f
    val overScroll: Float get() = scrollDrawable?.constantState?.scrollOffsetY ?: 0f
    val cropWidth: Int get() = scrollDrawable?.intrinsicWidth ?: 0

    val isScrollBack: Boolean get(){
        LogHub.logger.i(
            TAG,
            "isScrollBack",
            msgSupplier = {"getOverScroll:${currentOffset} getBottomLimit$bottomLimit"}
        )
        // True at the top, where an offset of 0.4 rounds to 0, or within MOVE_INACCURACY of
        // bottomLimit.
        return currentOffset.roundToInt() <= 0 || (currentOffset + MOVE_INACCURACY >= bottomLimit)
    }

    /**
     * Only used when no drawable exists yet; this view is registered as the offset listener so the
     * painter's offsets reach onAfterOffset.
     */
    private fun createInitialDrawable(urls: ScrollPreviewSet): AutoScrollDrawable {
        val drawable = AutoScrollDrawable(urls)
        LogHub.logger.d(TAG, "createInitialDrawable") {
            "$drawable"
        }
        drawable.scrollPainter.bindContainer(this, measurer.bottomBarHeight)
        drawable.scrollPainter.setOnAfterOffsetListener(this)
        return drawable
    }

    /**
     * 用新的图片集替换当前drawable，旧的drawable交给回收器
     */
    private fun replaceToNewDrawable(urls: ScrollPreviewSet) {
        val lastDrawable = scrollDrawable
        // An existing drawable produces the next one through deriveWithNewImages, so only the
        // first drawable is bound to this view here.
        val newDrawable = lastDrawable?.deriveWithNewImages(urls) ?: createInitialDrawable(urls)
        if (lastDrawable != null) {
            LogHub.logger.i(
                TAG,
                "replaceToNewDrawable",
                msgSupplier = {"unschedule last drawable=$lastDrawable"}
            )
            // Unschedule and detach the callback before recycling, so the old drawable stops
            // driving this view before the recycler takes it.
            unscheduleDrawable(lastDrawable)
            lastDrawable.callback = null
            drawableRecycler.requestToRecycle(lastDrawable)
        }
        LogHub.logger.i(
            TAG,
            "replaceToNewDrawable",
            msgSupplier = {"schedule new drawable=$newDrawable"}
        )
        newDrawable.callback = this
        // Compares the heights of the two drawables passed in, so it does not depend on the field,
        // which is assigned on the next line.
        checkScrollActionAfterUpdate(lastDrawable, newDrawable)
        scrollDrawable = newDrawable
        invalidateAnyThread()
    }

    /**
     * 当更新图片时，会对拼接高度进行比较，如果变高了，那么证明有滚动，否则无
     */
    private fun checkScrollActionAfterUpdate(lastDrawable: AutoScrollDrawable?, newDrawable: AutoScrollDrawable) {
        val lastHeight = lastDrawable?.intrinsicHeight ?: 0
        val currentHeight = newDrawable.intrinsicHeight
        LogHub.logger.d(
            TAG, "checkScrollActionAfterUpdate",
            msgSupplier = { "currentHeight=$currentHeight, lastHeight=$lastHeight" }
        )
        // Example: a last height of 3000 and a new height of 3600 report scrolling, while an equal
        // height reports null; the first drawable compares against 0.
        if (currentHeight > lastHeight) {
            // 如果有高度增加，那么判断为滚动状态
            if (newDrawable.isAutoScrollMode && !isAutoScrollDelayManual()) {
                scrollCallback?.reportScrollAction(ScrollCallback.ScrollAction.SCROLL_AUTO)
            } else {
                scrollCallback?.reportScrollAction(ScrollCallback.ScrollAction.SCROLL_MANUAL)
            }
        } else {
            scrollCallback?.reportScrollAction(null)
        }
    }

    override fun draw(canvas: Canvas) {
        // super.draw calls onDraw, so the drawable gets its vsync notice before it paints each
        // frame.
        scrollDrawable?.notifyVsync()
        super.draw(canvas)
    }

    override fun onAfterOffset(drawable: AutoScrollDrawable, updated: Boolean) {
        LogHub.logger.i(
            TAG,
            "onAfterOffset",
            msgSupplier = { "updated=$updated, drawable=$drawable" })
        // 2000ms后视为手动模式
        val isManualMode = if (drawable.isAutoScrollMode && !isAutoScrollDelayManual()) false else true
        val isCropAtDrawableBottom = drawable.isCropAtBottom
        // When no callback is set, the cache height is 0, so any crop at the bottom counts as the
        // end of stitching.
        val isStitchEnd = if (isCropAtDrawableBottom) {
            //防止空太大无法全显
            drawable.intrinsicHeight >= (scrollCallback?.scrollShotCacheSize?.y ?: 0)
        } else {
            false
        }
        val isScrollToBottom = (currentOffset + MOVE_INACCURACY >= bottomLimit)
        LogHub.logger.i(
            TAG, "onAfterOffset",
            msgSupplier = {
                "isManualMode=$isManualMode," +
                    " isCropAtDrawableBottom=$isCropAtDrawableBottom," +
                    " isScrollToBottom=$isStitchEnd" +
                    " ,isOverScroll = $isScrollToBottom"
            })
        // 拼接结束或已滚动到底部时上报结束，否则上报当前滚动方式
        if (isStitchEnd || isScrollToBottom) {
            LogHub.logger.i(
                TAG, "onAfterOffset",
                msgSupplier = {
                    "crop at bottom"
                })
            scrollCallback?.reportScrollAction(ScrollCallback.ScrollAction.SCROLL_END)
        } else {
            if (isManualMode) {
                scrollCallback?.reportScrollAction(ScrollCallback.ScrollAction.SCROLL_MANUAL)
            } else {
                scrollCallback?.reportScrollAction(ScrollCallback.ScrollAction.SCROLL_AUTO)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogHub.logger.d(TAG, "onAttachedToWindow")
        // setAutoScrollState later narrows this to whether auto-scroll is in effect.
        keepScreenOn = true
        // Paired with requestRecoverRefreshRate in onDetachedFromWindow.
        VsyncLevelHelper.requestCustomRefreshRate(context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogHub.logger.d(TAG, "onDetachedFromWindow")
        // Also aborts any running spring, so no callbacks are left pending after the view is
        // detached.
        drawableRecycler.requestToRecycle(scrollDrawable)
        VsyncLevelHelper.requestRecoverRefreshRate()
        scrollHandler.abortSpring()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        LogHub.logger.i(
            TAG,
            "onDraw",
            msgSupplier = { "draw with $scrollDrawable" })
        scrollDrawable?.draw(canvas)
    }

    /**
     * Offsets from the screen are first mapped into preview coordinates; the return value is the
     * painter's scrollBy result, or false when there is no drawable.
     */
    override fun onScrollOffset(offset: Float, isScreenOffset: Boolean): Boolean {
        LogHub.logger.i(TAG, "onScrollOffset")
        val consumed = scrollDrawable?.let { drawable ->
            val previewOffset = if (isScreenOffset) {
                measurer.toPreviewCoordinate(offset)
            } else {
                offset
            }
            LogHub.logger.i(
                TAG, "onScrollOffset",
                msgSupplier = {
                    "offset=$offset, previewOffset=$previewOffset"
                }
            )
            drawable.scrollPainter.scrollBy(previewOffset)
        } ?: false
        if (isManualMode) {
            // The listener gets the raw offset, not the converted preview offset.
            manualScrollListener?.onScroll(offset)
        }
        // Touching is reported false near the bottom or in auto mode; example: a bottomLimit of
        // 2600 and an offset of 2599 give 2601, which exceeds the limit.
        if (currentOffset + MOVE_INACCURACY > bottomLimit || !isManualMode) {
            if (!isHide) {
                LogHub.logger.d(
                    TAG,
                    msgSupplier = {
                        "onScrollOffset reportHideResumeScroll"
                    }
                )
                scrollCallback?.reportTouching(false)
                isHide = true
            }
        } else {
            scrollCallback?.reportTouching(true)
            isHide = false
        }
        return consumed
    }

    override fun onSpringVibrate(reason: String) {
        vibrate(reason)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        LogHub.logger.i(
            TAG,
            "onTouchEvent",
            msgSupplier = { "event=$event" })
        // View's default handling runs only when the scroll handler declines the event.
        return scrollHandler.onHandleTouchEvent(event) || super.onTouchEvent(event)
    }

    override fun onTouchIdle() {
        LogHub.logger.i(TAG, "onTouchIdle")
    }

    /**
     * The first touch during auto mode switches to manual: auto-scroll is stopped, touching is
     * reported unless at the bottom, and only then is the flag set.
     */
    override fun onTouchStart() {
        LogHub.logger.i(TAG, "onTouchStart")
        setTouchMode(0)
        if (!isManualMode) {
            setAutoScrollState(false)
            if (currentOffset + MOVE_INACCURACY <= bottomLimit) {
                scrollCallback?.reportTouching(true)
            }
            isManualMode = true
        }
        // Rearms haptics so each touch may vibrate once.
        isVibrateReady = true
    }

    /**
     * These PreviewView values come from the drawable and are false or 0 when there is none.
     */
    override val isCropAtBottom: Boolean
        get() = scrollDrawable?.isCropAtBottom ?: false

    override val drawScale: Float get() = scrollDrawable?.getDrawScale() ?: 0f

    override val cropHeight: Int get() = scrollDrawable?.getCropHeight() ?: 0

    /**
     * Enabling clears manual mode first, so a request to enable fails only when stitching has
     * ended and the crop sits at the bottom.
     */
    override fun setAutoScrollState(isEnabled: Boolean) {
        if (isEnabled) {
            setTouchMode(3)
            isManualMode = false
        }
        scrollHandler.abortSpring()
        val isStitchEnd = scrollCallback?.isStitchEnd == true
        val isCropAtDrawableBottom = scrollDrawable?.isCropAtBottom == true
        // Both conditions are needed, so a null callback or a null drawable counts as not at the
        // bottom.
        val isScrollToBottom = isStitchEnd && isCropAtDrawableBottom
        val finalAutoScrollEnabled = isEnabled && !isManualMode && !isScrollToBottom
        LogHub.logger.d(
            TAG,
            "setAutoScrollState",
            msgSupplier = {
                "isEnabled=$isEnabled, isManualMode=$isManualMode, isStitchEnd=$isStitchEnd, isCropAtBottom=$isCropAtDrawableBottom" +
                        "isScrollBack:$isScrollBack"
            }
        )
        // The screen is kept on only while auto-scroll is in effect.
        keepScreenOn = finalAutoScrollEnabled
        scrollDrawable?.scrollPainter?.setAutoScrollEnabled(finalAutoScrollEnabled)
        if (finalAutoScrollEnabled) {
            // Starts the window that isAutoScrollDelayManual measures.
            firstAutoScrollTime = System.currentTimeMillis()
            isVibrateReady = true
        }
        // Precedence: auto when enabled, otherwise end when at the bottom, otherwise manual.
        if (finalAutoScrollEnabled) {
            scrollCallback?.reportScrollAction(ScrollCallback.ScrollAction.SCROLL_AUTO)
        } else if (isScrollToBottom) {
            scrollCallback?.reportScrollAction(ScrollCallback.ScrollAction.SCROLL_END)
        } else {
            scrollCallback?.reportScrollAction(ScrollCallback.ScrollAction.SCROLL_MANUAL)
        }
    }

    override fun vibrate(reason: String) {
        // One haptic per arming; onTouchStart and enabling auto-scroll rearm it.
        if (!isVibrateReady) {
            return
        }
        LogHub.logger.d(
            TAG,
            msgSupplier = { "haptic vibrate since $reason" }
        )
        HapticHelper.performHaptic(this)
        isVibrateReady = false
    }

    /**
     * Keeps the handler and the painter on the same mode; the painter is skipped when there is no
     * drawable.
     */
    fun setTouchMode(touchMode: Int) {
        scrollHandler.touchMode = touchMode
        scrollDrawable?.scrollPainter?.setTouchMode(touchMode)
    }

    override fun updatePreviewImages(previewSet: ScrollPreviewSet) {
        // An empty set skips both checks and always replaces the drawable; a non-empty set is used
        // only when all of it is available and it differs from the current images.
        if (!previewSet.isEmpty) {
            if (!previewSet.isAllAvailable()) {
                LogHub.logger.i(TAG, "updatePreviewImages", msgSupplier = { "unavailable previewSet, ignore" })
                return
            }
            if (scrollDrawable?.hasSameImagesWith(previewSet) == true) {
                LogHub.logger.i(TAG, "updatePreviewImages", msgSupplier = { "same previewSet contents with current drawable, ignore" })
                return
            }
        }
        LogHub.logger.d(TAG, "updatePreviewImages", msgSupplier = { "new previewSet=$previewSet" })
        replaceToNewDrawable(previewSet)
    }

    /**
     * 自动模式下是否已经超过延时，超过后视为手动
     */
    private fun isAutoScrollDelayManual(): Boolean {
        // Example: enabled at time T, so at T+2500 this returns true; with firstAutoScrollTime
        // still 0 it is always true.
        return System.currentTimeMillis() - firstAutoScrollTime > DELAY_MANUAL_MODE
    }
}
