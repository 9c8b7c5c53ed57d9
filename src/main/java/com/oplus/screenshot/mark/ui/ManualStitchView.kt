/*
 * Hosts a doodle paint surface over a manual stitch preview and turns finger gestures into pan and
 * zoom of the image held by markInfo, while non-finger input is left to the paint layer.
 * initPaintAndView must run first: it prepares the stitch delegate from the captured bitmap,
 * stores markInfo, builds the paint view and toolkit popup, then lays out once. Finger events go
 * from onPaintTouch through GestureEvents to onScroll or onScale, which update markInfo;
 * updateLayout then copies its matrix into the paint view and redraws the preview. When the last
 * finger lifts, an out-of-limit image animates back, or else a fling continues the scroll through
 * applyScroll. Detaching cancels the fling, tears down the paint view and popup, and resets the
 * delegate.
 */
package com.oplus.screenshot.mark.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.device.utils.BitmapUtils
import app.editor.EditorDataManager
import app.gesture.GestureEvents
import app.gesture.ScaleData
import app.result.doNothing
import request.ScreenshotRequest
import app.screenshot.util.ScreenshotSnackBar
import com.oplus.screenshot.ColorResources
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.LayoutRes
import com.oplus.screenshot.ScreenshotAnims
import com.oplus.screenshot.ScreenshotViewIds
import com.oplus.screenshot.mark.anim.MarkImageScaleAnim
import com.oplus.screenshot.ui.toast.QuickToast
import com.oplus.screenshot.ui.widget.mark.MarkPaintView
import com.oplus.screenshot.ui.widget.mark.TipsController
import com.valberen.vfxsdk.doodleengine.Paint
import com.valberen.vfxsdk.doodleengine.PaintView
import com.valberen.vfxsdk.doodleengine.toolkit.Toolkit
import com.valberen.vfxsdk.doodleengine.toolkit.ToolkitPopupWindow
import com.valberen.vfxsdk.doodleengine.toolkit.ToolkitView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.BallPenView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.EraserView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.GeometryView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.MarkView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.PenView
import com.valberen.vfxsdk.doodleengine.toolkit.penviews.PencilView
import log.LogHub
import vellatra.VellaTraController
import screenshot.extend.detachView
import screenshot.extend.isDarkMode
import screenshot.stitch.ManualStitchDelegate

/**
 * Serves as both the paint view's scroll listener and the gesture detector's multi-touch listener,
 * so both kinds of callback land on the same scroll and scale state.
 */
class ManualStitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes),
    PaintView.i_2, GestureEvents.MultiTouchListener {
    companion object {
        private const val TAG = "ManualStitchView"
        /**
         * setDefaultPen compares the stored toolkit version with this value; a stored value below
         * 2 resets the default pen once.
         */
        private const val CURR_TOOLKIT_VERSION = 2
        /**
         * Indices into markInfo.matrixValues read by updateLayout; they match scale X, translate X
         * and translate Y in a row-major 3x3 android.graphics.Matrix value array.
         */
        private const val MATRIX_SCALE_X = 0
        private const val MATRIX_TRANS_X = 2
        private const val MATRIX_TRANS_Y = 5
    }

    private val stitchUIDelegate: ManualStitchDelegate by lazy { ManualStitchDelegate(this) }


    val toolkitView: ToolkitView
    var markInfo: VellaTraController? = null
    private var isFinger: Boolean = true
    private var isDarkMode: Boolean = false
    private var isEnter: Boolean = false
    private var toolkitWindow: ToolkitPopupWindow? = null
    private var viewControl: TipsController? = null
    private var paintView: MarkPaintView? = null

    private val lastPoint = Point()

    private val scaleAnim = MarkImageScaleAnim(this)

    private val gestureDetector = GestureEvents(getContext()).apply {
        setListener(this@ManualStitchView)
    }
    /**
     * applyScroll and onEndWithAnim are handed over as callbacks, so fling motion goes through the
     * same scroll path as a finger drag.
     */
    private val inertiaScroller = FlingScroller(
        host = this,
        applyScroll = ::applyScroll,
        onEnd = ::onEndWithAnim,
    )

    init {
        // Passing this as the root attaches the inflated layout directly to this FrameLayout.
        val topLayer = LayoutInflater.from(context).inflate(LayoutRes.mark_stitch_view, this)

        toolkitView = topLayer.findViewById(ScreenshotViewIds.toolkitView)
        // A ViewGroup skips onDraw by default; without this call the stitch preview would never be
        // drawn.
        setWillNotDraw(false)
    }

    /**
     * Both axes at 0 means no movement, so nothing is sent on. The delegate always gets the raw
     * distanceY. If markInfo is null or zoomWithDamping returns null, the fling tracker gets no
     * sample and the layout is not updated.
     */
    internal fun applyScroll(distanceX: Float, distanceY: Float, eventTime: Long) {
        if (distanceX == 0f && distanceY == 0f) {
            return
        }
        stitchUIDelegate.onTouchMove(distanceY)

        markInfo?.zoomWithDamping(distanceX, distanceY)?.let { (x, y) ->
            // 先将信息提交到惯性管理器，再更新视图
            inertiaScroller.onScrollEvent(x, y, eventTime)
            updateLayout()
        }
    }

    /**
     * Returns true only when a snap-back animation was started, from displayDrawRect to drawRect.
     * It returns false when there is no markInfo or the image is already within its limits, and
     * onUpOrCancel then starts a fling instead.
     */
    internal fun onEndWithAnim(): Boolean {
        val mark = markInfo ?: return false
        if (mark.isInLimit) {
            return false
        }
        val startRect = mark.displayDrawRect
        val endRect = mark.drawRect
        scaleAnim.createAnimator("onInertiaEnd")
            .buildDrawImageRectAnimator(startRect, endRect)
            .startAnimator()
        return true
    }


    @SuppressLint("ClickableViewAccessibility", "InflateParams")
    private fun createPaint(context: Context): MarkPaintView {
        val paint = LayoutInflater.from(context).inflate(LayoutRes.mark_paint_layout, null)
            .findViewById<MarkPaintView>(ScreenshotViewIds.paint_view)
        paint.markInfo = markInfo
        // 插入到 ToolkitView 子 View 的首位
        toolkitView.addView(paint, 0)
        paint.initPaint()
        paint.setOnTouchListener OnTouchListener@{ _, event ->
            onPaintTouch(event)
        }
        paint.setScrollListener(this@ManualStitchView)
        return paint
    }


    @SuppressLint("WrongThread")
    suspend fun createSaveBitmap(callback: (Bitmap?) -> Unit) {
        val paint = paintView ?: kotlin.run {
            post { viewControl?.dismiss() }
            return
        }
        val capture = stitchUIDelegate.generateCaptureBitmap()

        if (capture == null) {
            callback(null)
            return
        }
        val target = capture
        LogHub.info(TAG, "createSaveBitmap: $target  create")

        paint.drawBitmap(capture.width, stitchUIDelegate.splashHeight, capture.height) {
            if (it == null) {
                LogHub.warn(TAG, "createSaveBitmap: can not have paint ")
                callback(target)
            } else {
                Canvas(target).drawBitmap(it, 0f, 0f, null)
                BitmapUtils.recycleBitmap(it)
                LogHub.info(TAG, "createSaveBitmap: $target")
                callback(target)
            }
        }
    }

    /**
     * paintView is set only after fillPenViews has run.
     */
    private fun createToolkitPopup() {
        LogHub.info(TAG, "createToolkitPopup: ")
        val paint = createPaint(context)
        val unselectableItem = true
        toolkitWindow = ToolkitPopupWindow(
            paint, 0,
            true, paint.context,
            unselectableItem,
        )
        paint.setBackgroundColor(Color.TRANSPARENT)
        toolkitWindow?.isClippingEnabled = true
        paint.enableFingerTouchEvent(true)

        fillPenViews(toolkitWindow?.toolkit)

        paintView = paint
    }

    /**
     * Registers six pen views in a fixed order, passing true only for the geometry pen. The
     * toolkit view then initialises from this toolkit and listens for its layouts. Toolkit toasts
     * are routed to QuickToast.
     */
    private fun fillPenViews(toolkit: Toolkit?) {
        if (toolkit == null) {
            return
        }
        LogHub.info(TAG, "fillPenViews: ")
        toolkit.addPenView(BallPenView(toolkit.context, null))
        toolkit.addPenView(MarkView(toolkit.context, null))
        toolkit.addPenView(PencilView(toolkit.context, null))
        toolkit.addPenView(PenView(toolkit.context, null))
        toolkit.addPenView(EraserView(toolkit.context, null))
        toolkit.addPenView(GeometryView(toolkit.context, null), true)

        toolkitView.initData(toolkit)
        toolkit.viewTreeObserver.addOnGlobalLayoutListener(toolkitView)

        toolkit.enableUseFingerMenuItem(false)

        paintView?.setStylus(true)
        toolkit.setToast { stringId ->
            val context = context
            QuickToast.showToast(context, stringId, false)
        }

        setDefaultPen()
    }

    /**
     * A missing manager or stored version counts as 0. Both branches store version 2, so the red
     * ballpen reset runs only once: a stored 1 triggers the reset and writes 2, and the next call
     * sees 2 and skips it.
     */
    private fun setDefaultPen() {
        if ((EditorDataManager.getInstance()?.getLastToolkitVersion() ?: 0) < CURR_TOOLKIT_VERSION) {
            val context = context
            val color = context.getColor(ColorResources.editor_doodle_red)

            val paintList = arrayListOf<Paint>()

            val penType = Paint.f_2.BALLPEN
            val ballpen = Paint(penType)
            ballpen.mSize = Paint.a().c(ballpen, Paint.d_2.TYPE3)
            val c = android.graphics.Color.valueOf(color)
            ballpen.mRed = c.red()
            ballpen.mGreen = c.green()
            ballpen.mBlue = c.blue()
            ballpen.mAlpha = c.alpha()
            paintList.add(ballpen)
            Toolkit.m(context, paintList, penType)
            EditorDataManager.getInstance()?.setLastToolkitVersion(CURR_TOOLKIT_VERSION)
        } else {
            EditorDataManager.getInstance()?.setLastToolkitVersion(CURR_TOOLKIT_VERSION)
        }
    }

    /**
     * Clearing both references makes repeat calls do nothing. The paint view goes through pause,
     * stop and destroy before it is detached from toolkitView.
     */
    fun destroyPaint() {
        toolkitWindow?.also {
            it.popupWindowDismiss()
            it.dismiss()
            it.toolkit?.removeListener()
            it.toolkit?.setToast(null)
        }
        toolkitWindow = null
        paintView?.also {
            it.onPause()
            it.onStop()
            it.onDestroy()
            toolkitView.detachView(it)
        }
        paintView = null
    }

    /**
     * Unlike destroyPaint, this only hides the popup; the popup and paint view stay in place for
     * reuse.
     */
    fun dismiss() {
        toolkitWindow?.also {
            it.popupWindowDismiss()
            it.dismiss()
        }
    }

    fun getMaxStitchHeight(): Int {
        // Gives 0 when no paint view exists yet.
        return paintView?.getMaxTextureSize() ?: 0
    }

    fun getToolkitHeight(): Int {
        // Falls back to the default dimension only when the toolkit or its pens container is
        // missing; a container that has not been measured yet still reports its measured height,
        // which can be 0.
        return toolkitWindow?.toolkit?.findViewById<View?>(ScreenshotViewIds.pens_container)?.measuredHeight
            ?: context.resources.getDimensionPixelSize(CouiDimenResourceIds.mark_toolkit_height_default)
    }

    fun hasStepOrStitched(): Boolean {
        return stitchUIDelegate.isScrollReady || paintView?.hasStep() == true
    }

    /**
     * The order matters: markInfo is set before createToolkitPopup because createPaint hands it to
     * the paint view, and layout runs last so the paint view gets the initial matrix.
     */
    fun initPaintAndView(request: ScreenshotRequest, markInfo: VellaTraController, control: TipsController) {
        request.capturedBitmap?.let {
            stitchUIDelegate.prepareManualStitch(it)
        }
        this.markInfo = markInfo
        createToolkitPopup()
        viewControl = control
        updateLayout()
    }

    val isReady: Boolean
        get() = toolkitView.isLayoutMeasured

    /**
     * Without a popup, only the flag is stored. Otherwise the toolkit context is re-themed first,
     * then the toolkit is laid out again and re-added so its views pick up the new theme.
     */
    fun onDarkModeChange(isDarkMode: Boolean) {
        this.isDarkMode = isDarkMode

        toolkitWindow?.also {
            it.popupWindowDismiss()
            val toolkit = it.toolkit
            if (toolkit != null) {
                toolkit.context.setTheme(
                    if (isDarkMode) ScreenshotAnims.DeToolkitTheme_Night else ScreenshotAnims.DeToolkitTheme_Day
                )
                toolkit.reLayoutToolkit()
                toolkitView.reAddToolkit(toolkit)
            }
        }
    }

    fun setToolkitExclusionRect(rect: Rect) {
        toolkitView.toolkitExclusionRect = rect
    }

    fun showToast(stringId: Int) {
        // Shows the toast for 3500 ms.
        QuickToast.getInstance(context).show(stringId, 3500L)
    }

    fun switchTips(tips: Int?) {
        viewControl?.switchTips(tips)
    }

    // region 实现自定义View方法

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogHub.infoWithTag(TAG, "onAttachedToWindow: ")
        isDarkMode = context.resources.isDarkMode()
        ScreenshotSnackBar.hideSnackBar()
        isEnter = false
    }

    /**
     * The fling is cancelled first so no scroll callback reaches a paint view that is being torn
     * down.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogHub.info(TAG, "onDetachedFromWindow: ")
        inertiaScroller.cancelFling()
        destroyPaint()
        stitchUIDelegate.reset()
    }

    private var lastDetector: PointF? = null
    private var isScaling = false
    /**
     * The preview is drawn only while markInfo reports scaling, and markInfo is then marked as
     * animating. Nothing is drawn when markInfo is null. This is markInfo's own flag, not this
     * view's isScaling field.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        markInfo?.also {
            if (!it.isScaling) {
                return
            }
            it.isAnimating = true
        } ?: return
        stitchUIDelegate.drawPreview(canvas)
        viewControl?.updateTips()
    }
    // endregion

    override fun onDown(event: MotionEvent): Boolean {
        // Only the first pointer's tool type is checked. Any running fling or scale animation is
        // stopped so the new touch takes control, and the return value is true only for a finger.
        isFinger = event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER
        inertiaScroller.cancelFling()
        scaleAnim.cancelIfRunning()
        if (isFinger) {
            lastPoint.set(event.x.toInt(), event.y.toInt())
        }
        return isFinger
    }

    override fun onScrollRestricted() {
        // 暂未用到
        doNothing()
    }

    override fun onScrollStart() {
        doNothing()
    }

    override fun onScrollScale(transX: Float, transY: Float, px: Float, py: Float, scale: Float) {
        super<PaintView.i_2>.onScrollScale(transX, transY, px, py, scale)
    }

    /**
     * 内部自行处理 lastPoint
     */
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Scrolls are ignored during a two-finger scale and for non-finger input; in both cases
        // false is returned.
        if (isScaling) {
            // 缩放双指过程中不接受滚动事件
            return false
        }
        if (!isFinger) {
            return false
        }
        lastPoint.set(e2.x.toInt(), e2.y.toInt())
        applyScroll(distanceX, distanceY, e2.eventTime)
        return true
    }

    override fun onScrollBegin(event: MotionEvent) {
        if (isScaling) {
            return
        }
        // Clears distance the delegate is still holding, so a new drag does not inherit leftover
        // movement.
        stitchUIDelegate.resetPendingDistance()
    }

    override fun onScrollEnd(event: MotionEvent) {
        if (isScaling) {
            return
        }
        if (!isFinger) {
            return
        }
        // Clearing isFinger means later scroll-end events for this gesture are ignored until a new
        // finger touch sets it again.
        isFinger = false
    }

    override fun onScrollEnd() {
        doNothing()
    }

    override fun onLeaped(transX: Float, transY: Float, px: Float, py: Float, scale: Float) {
        markInfo?.also {
            // The working transform is replaced directly by the reported scale and translation,
            // and then pushed to the paint view.
            it.setWorkingTransformValues(scale, transX, transY)
            updateLayout()
        }
    }

    override fun onMultiTouchBegin(event: MotionEvent) {
    }

    override fun onScaleBegin(detector: ScaleData): Boolean {
        LogHub.info(TAG, "onScaleBegin: focus=(${detector.focusX}, ${detector.focusY})")
        isScaling = true
        // Clearing lastDetector gives the first onScale a focus shift of zero.
        lastDetector = null
        inertiaScroller.cancelFling()
        viewControl?.showScaleTips(true)
        return true
    }

    override fun onScale(detector: ScaleData): Boolean {
        if (!isScaling) {
            return false
        }
        applyScaleWithScroll(detector)
        lastDetector = PointF(detector.focusX, detector.focusY)
        return true
    }

    override fun onScaleEnd(detector: ScaleData) {
        lastDetector = null
    }

    /**
     * Either the snap-back animation or the fling runs, never both. The scale state is then reset
     * for the next gesture.
     */
    override fun onUpOrCancel(event: MotionEvent) {
        viewControl?.showScaleTips(false)
        if (!onEndWithAnim()) {
            inertiaScroller.startFling()
        }
        isScaling = false
        lastDetector = null
    }

    /**
     * The focus shift since the previous scale event becomes an extra scroll. With a last focus of
     * (100, 200) and a current focus of (110, 195), dx is 10 and dy is -5. The first event after
     * onScaleBegin uses 0 and 0.
     */
    private fun applyScaleWithScroll(detector: ScaleData) {
        val mark = markInfo ?: return
        val last = lastDetector
        val dx = if (last != null) {
            detector.focusX - last.x
        } else {
            0f
        }
        val dy = if (last != null) {
            detector.focusY - last.y
        } else {
            0f
        }

        val isValid = mark.applyWorkingScaleAndScroll(detector.focusX, detector.focusY, detector.scaleFactor, dx, dy)
        if (isValid) {
            updateLayout()
        }
    }

    fun onPaintTouch(event: MotionEvent?): Boolean {
        // All pointers must be fingers; a finger plus a stylus counts as non-finger. A non-finger
        // event is not sent to the gesture detector, and the result is then markInfo's isTouching,
        // or false when markInfo is null.
        event ?: return false
        isFinger = isAllPointersFinger(event)
        return if (isFinger) {
            // 交给手势检测进行处理
            gestureDetector.dispatch(event)
            true
        } else {
            markInfo?.isTouching == true
        }
    }

    private fun isAllPointersFinger(event: MotionEvent): Boolean {
        val n = event.pointerCount
        // An event with no pointers is treated as non-finger.
        if (n <= 0) {
            return false
        }
        for (i in 0 until n) {
            if (event.getToolType(i) != MotionEvent.TOOL_TYPE_FINGER) {
                return false
            }
        }
        return true
    }


    /**
     * Pushes translate X, translate Y and scale X to the paint view and syncs it. The working
     * state is committed only after that. The view is invalidated even when markInfo is null.
     */
    fun updateLayout() {
        markInfo?.also {
            val matrixValues = it.matrixValues
            paintView?.updateContent(matrixValues[MATRIX_TRANS_X], matrixValues[MATRIX_TRANS_Y], matrixValues[MATRIX_SCALE_X])
            paintView?.syncMsgPipe()
            paintView?.overlaySync()
            it.commitWorkingState()
        }
        invalidate()
    }

    fun updateFullRectSize() {
        // Sets the paint view's render rect to markInfo's image rect, leaving its scroll and scale
        // unchanged.
        markInfo?.let {
            paintView?.setRendRectWithoutScrollScale(it.imageRect)
        }
    }
}
