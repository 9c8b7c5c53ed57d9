/*
 * Abstract FrameLayout that draws an area-screenshot selection over an image and turns touches
 * into border edits, longshot starts and a press timeout. Touches go to the PressTipsCanvas first
 * and then to the AreaGestureHandler, whose FrameLineCallback queries the view forwards back to
 * the canvas. Setting editorInfo pushes the shared edit state into both canvases, and their
 * invalidate listeners repaint the view. Attaching to a window queues a delayed timeout that
 * reports all fingers leaving; dragging a border cancels it, and release() drops handlers, state
 * and pending messages.
 */
package com.oplus.screenshot.area.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build.VERSION_CODES
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.WindowInsetsController
import android.widget.FrameLayout
import android.view.WindowInsets
import app.screenshot3.ScreenshotModeHelper
import com.oplus.screenshot.area.canvas.AreaImageCanvas
import com.oplus.screenshot.area.canvas.PressTipsCanvas
import com.oplus.screenshot.ui.anim.BaseAnimListener
import com.oplus.screenshot.ui.area.AreaAnimHandler
import com.oplus.screenshot.ui.area.AreaGestureHandler
import com.oplus.screenshot.ui.area.AreaLongshotAnimHandler
import com.oplus.screenshot.version.VersionCheck
import app.device.utils.BitmapUtils
import app.device.utils.DeviceUtils
import app.areainfo.AreaEditInfo
import app.areainfo.createInfo
import screenshot.extend.isFolded
import app.screenshot.util.LockScreenUtil
import log.LogHub
import request.ScreenshotRequest
import app.result.doNothing
import app.feedback.threading.ThreadUtils

abstract class AbsAreaGestureScreenshotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), AreaGestureHandler.FrameLineCallback,
    StartingEditListener, AreaLongshotAnimHandler.FakeAnimCallback {
    companion object {
        const val TAG = "AbsAreaGestureScreenshotView"
        /**
         * Used as the Message what code of the press timeout, not as a duration.
         */
        const val REPORT_AREA_PRESS_TIMEOUT = 2000
        /**
         * Delay in milliseconds before the timeout message is handled, so 5000 means five seconds
         * after attach.
         */
        const val MILLSECOND_TO_SECOND_UNIT_FIVE_TIMES = 5000L
    }

    /**
     * Drawn first in onDraw, so pressTipsCanvas paints its frame on top of this image.
     */
    var areaImgCanvas =
        AreaImageCanvas(context)
    var pressTipsCanvas =
        PressTipsCanvas(context)

    /**
     * Nullable and open, so a subclass may supply null; touches the canvas does not take then fall
     * through to super.onTouchEvent.
     */
    open val areaScreenshotGesture: AreaGestureHandler? =
        AreaGestureHandler(this)

    var areaStartPrompt: StartPromptListener? = null
    var longshotHandler: LongshotListener? = null
    var viewHandler: AreaViewProvider? = null
    var guideHandler: GuideListener? = null

    var request: ScreenshotRequest? = null
        set(value) {
            field = value
            onRequestChange(value)
        }

    var editorInfo: AreaEditInfo? = null
        set(value) {
            field = value
            if (value != null) {
                areaImgCanvas.updateCanvasInfo(value)
                pressTipsCanvas.updateCanvasInfo(value)
            }
        }

    var editHandler: StartingEditListener? = null
    var releasableAnimHandler: AreaAnimHandler? = null

    init {
        LogHub.infoWithThrowable(TAG, "new AreaScreenshotView")
        // A ViewGroup skips onDraw by default; without this the canvases would never be painted.
        setWillNotDraw(false)
        isForceDarkAllowed = false
        areaImgCanvas.setInvalidateListener { updateCanvas() }
        pressTipsCanvas.setInvalidateListener { updateCanvas() }
    }

    // Reports that all fingers left once the press timeout fires, unless a longshot is starting
    open val timeHandler: Handler? =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // If editorInfo is null the timeout still reports; only a press already moving on
                // to a longshot suppresses it.
                editorInfo?.pressInfo?.run {
                    if (isStartNext) {
                        return
                    }
                }
                onAllFingerLeave()
            }
        }

    fun checkKeyGuard(): Boolean {
        // Without a request the view is never treated as shown over the lock screen.
        this.request ?: return false
        return LockScreenUtil.isInLockScreen(context, request?.component)
    }

    override fun fakeAnimEnd() {
        guideHandler?.onGuideAnimEnd()
    }

    override fun fakeRect(rect: Rect) {
        val editorInfo = this.editorInfo ?: return
        val guideHandler = this.guideHandler ?: return
        val guideResId = guideHandler.getFakeBitmap()
        // A value of -1 means the guide has no fake bitmap, leaving rect and targetBitmap
        // untouched.
        if (guideResId == -1) {
            return
        }
        // The loader gets a copy, so operationBorder itself is not handed over.
        val editRect = Rect(editorInfo.pressInfo.operationBorder)
        val bitmap = BitmapUtils.loadBitmapFromRes(context, guideResId, editRect, true) ?: return
        // rect is reset to the bitmap's own size at the origin, for example 0,0,1080,2400 for a
        // 1080x2400 bitmap.
        rect.set(0, 0, bitmap.width, bitmap.height)
        editorInfo.targetBitmap = bitmap
    }

    fun handleSystemGestureExclusion() {
        val rects =
            pressTipsCanvas.getSystemGestureExclusion() ?: return
        setSystemGestureExclusionRects(rects)
    }

    fun initBorderWithOutMotion(initPointers: FloatArray?) {
        // Posted to the UI thread so the gesture handler is only touched there.
        ThreadUtils.runOnUi {
            areaScreenshotGesture?.initBorderWithoutMotion(initPointers)
        }
    }

    fun invalidLongshotStarter() {
        ThreadUtils.runOnUi {
            areaScreenshotGesture?.invalidateLongshot()
        }
    }

    override fun isNearFrameLine(x: Float?, yTop: Float?): Boolean {
        return pressTipsCanvas.isInsideFrameBottom(x, yTop)
    }

    override fun isOnFrameLine(x: Float, y: Float): Int {
        return pressTipsCanvas.getFrameLineType(x, y)
    }

    override fun isOnScreenBottom(x: Float, y: Float): Boolean {
        // Only y is used; x is ignored.
        return pressTipsCanvas.isNearBottomEdge(y)
    }

    abstract override fun onAllFingerLeave()

    abstract fun onAreaEdit()

    override fun onAreaCancel() {
        // With no request nothing happens; otherwise the request is marked as saving before the
        // area-mode dialog is dismissed.
        request?.run {
            isSaving = true
            ScreenshotModeHelper.selectAreaMode(this).dismissDialog()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateStatusBarVisibility()
        // The status bar is set up first, then the timeout is queued.
        timeHandler?.sendEmptyMessageDelayed(
            REPORT_AREA_PRESS_TIMEOUT, MILLSECOND_TO_SECOND_UNIT_FIVE_TIMES
        )
    }

    override fun onDraw(canvas: Canvas) {
        areaImgCanvas.drawImage(canvas)
        pressTipsCanvas.drawFrame(canvas)
    }

    override fun onHandleInitBorder(yTop: Float) {
        // startPrompt clears its listener, so the prompt fires at most once however often the
        // border is initialised.
        startPrompt()
        pressTipsCanvas.initBorder(yTop, this) {
            areaScreenshotGesture?.disable()
        }
    }

    override fun onHandleMoveFrameLine(y: Float) {
        // Any border drag removes the pending press timeout, so onAllFingerLeave is not reported
        // by the timer afterwards.
        pressTipsCanvas.dragBorder(y, this) {
            timeHandler?.removeMessages(REPORT_AREA_PRESS_TIMEOUT)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Without editorInfo the size measured by FrameLayout stands; otherwise the view takes the
        // operation border's width and height.
        val border = editorInfo?.pressInfo?.operationBorder ?: return
        setMeasuredDimension(border.width(), border.height())
    }

    open fun onRequestChange(value: ScreenshotRequest?) {
        doNothing()
    }

    override fun onStartLongshot(): Boolean {
        LogHub.info(TAG, "onStartLongshot")
        val info = editorInfo ?: return false
        info.pressInfo.run {
            // Set before either branch, so the press timeout is suppressed even when this returns
            // false.
            isStartNext = true
            when {
                // A guide takes priority over the real longshot regardless of animState.
                guideHandler != null -> {
                    LogHub.info(TAG, "onStartLongshot: start guide")
                    animState = 2
                    guideHandler?.onStartLongshotGuide()
                    return true
                }

                // A null longshotHandler compares unequal to false, so the longshot only starts
                // when animState is 0 and a handler exists and does not reject it.
                animState == 0 && longshotHandler?.isRejectLongshot() == false -> {
                    animState = 2
                    // The real longshot runs on the next frame of the tips canvas, with fakeAnim
                    // false.
                    pressTipsCanvas.postToFrame {
                        startLongshot(false)
                    }
                    return true
                }
            }
            return false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The tips canvas gets first claim on each event; the gesture handler only sees events it
        // declines.
        if (!pressTipsCanvas.handleTouchEvent(event)) {
            val areaGesture = areaScreenshotGesture
            if (areaGesture?.onTouchEvent(event) != true)
                return super.onTouchEvent(event)
        }
        return true
    }

    fun release() {
        LogHub.infoWithThrowable(TAG, "release")
        pressTipsCanvas.release()
        // Cancelling before the fields are nulled stops a running longshot animation from calling
        // into this view.
        releasableAnimHandler?.cancel()
        releasableAnimHandler = null
        editorInfo = null
        request = null
        // Removes every pending message, so the press timeout cannot fire after release.
        timeHandler?.removeCallbacksAndMessages(null)
    }

    override fun requestInvalidate() {
        // Invalidates directly on the UI thread and posts the invalidate from any other thread.
        ThreadUtils.runOnUiOrElse(
            {
                invalidate()
            },
            {
                postInvalidate()
            }
        )
    }

    fun setAreaBorders(left: Float, top: Float, right: Float, bottom: Float) {
        pressTipsCanvas.setBorderRect(left, top, right, bottom)
    }

    fun setGuideImageBitmap(bitmap: Bitmap?) {
        // Goes through the editorInfo setter, so both canvases receive the new info.
        editorInfo = createInfo(context, bitmap)
    }

    fun setTipTextColorAlpha(alpha: Float) {
        pressTipsCanvas.setTipTextAlpha(alpha)
    }

    override fun showRect(outRect: Rect) {
        editorInfo?.run {
            outRect.set(displayState.displayRect)
        }
    }

    fun startLongshot(fakeAnim: Boolean) {
        ThreadUtils.runOnUi {
            // Any earlier animation is cancelled before editorInfo is checked, so a missing
            // editorInfo still stops it.
            releasableAnimHandler?.cancel()
            val windowView = viewHandler?.getWindowView()
            val rootView = viewHandler?.getAreaRootView()
            val info = editorInfo ?: return@runOnUi
            val areaRect = info.displayState.frameRect
            val border = info.pressInfo.let {
                it.operationBorder
            }
            // The animation handler is sized to the operation border, the area the selection grows
            // to.
            val handler = AreaLongshotAnimHandler(
                context,
                windowView,
                rootView,
                border.width(),
                border.height()
            )
            handler.setResizeCallback(OnStartLongshotAnim(fakeAnim, areaRect, border))
            handler.setTransformListener(null)
            // Only the fake run registers this view as its fake-animation callback.
            if (fakeAnim) {
                handler.setFakeAnimCallback(this)
            }
            handler.start(fakeAnim)
            releasableAnimHandler = handler
        }
    }

    fun startPrompt() {
        // One-shot: the listener is cleared after its first call.
        areaStartPrompt?.startPrompt()
        areaStartPrompt = null
    }

    open fun updateCanvas() {
        postInvalidate()
    }

    fun updateDrawRect(alpha: Float) {
        pressTipsCanvas.setBorderAlpha(alpha)
    }

    fun updateHighLineAlpha(alpha: Float) {
        pressTipsCanvas.setHighLightAlpha(alpha)
    }

    fun updateMaskAlpha(alpha: Int) {
        pressTipsCanvas.setFillAlpha(alpha)
    }

    fun updateOperationBorder(border: Rect) {
        pressTipsCanvas.setAreaRect(border)
    }

    override fun updateRollRect(rect: Rect) {
        pressTipsCanvas.setCustomRect(rect)
    }

    @Suppress("DEPRECATION")
    private fun updateStatusBarVisibility() {
        // Needs API 30 (R) or later and a phone layout; otherwise the status bar is left as it is.
        if (!VersionCheck.isAtLeast(VERSION_CODES.R)) {
            return
        }
        if (!DeviceUtils.isPhoneLayout(context)) {
            LogHub.infoWithSubTag(TAG, "updateStatusBarVisibility", "ignore")
            return
        }
        val insetsController = windowInsetsController
        if (insetsController == null) {
            LogHub.warnWithSubTag(TAG, "updateStatusBarVisibility", "no window insets controller")
            return
        }
        // When folded the status bar is hidden and can come back transiently by swipe; when
        // unfolded it is shown.
        if (context.isFolded()) {
            LogHub.infoWithSubTag(TAG, "updateStatusBarVisibility", "hide")
            insetsController.hide(WindowInsets.Type.statusBars())
            insetsController.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            LogHub.infoWithSubTag(TAG, "updateStatusBarVisibility", "show")
            insetsController.show(WindowInsets.Type.statusBars())
        }
    }

    /**
     * Animates the selection from the frame rect to the operation border; each side moves by its
     * distance times the animated value, which is cast to Float. With frame top 400 and border top
     * 0, topDistance is 400, so at 0.5 the top is 200 and at 1.0 it is 0. With frame right 800 and
     * border right 1080, at 0.5 the right is 940.
     */
    private inner class OnStartLongshotAnim(
        private val mFakeAnim: Boolean,
        areaRect: RectF,
        operationBorder: Rect
    ) : BaseAnimListener() {

        private val startTop = areaRect.top
        private val topDistance = (startTop - operationBorder.top)
        private val startBottom = areaRect.bottom
        private val bottomDistance = (operationBorder.bottom - startBottom)
        private val startLeft = areaRect.left
        private val leftDistance = (startLeft - operationBorder.left)
        private val startRight = areaRect.right
        private val rightDistance = (operationBorder.right - startRight)

        override fun onAnimationEnd(animation: Animator) {
            // The fake guide animation never begins or ends a real longshot through
            // longshotHandler.
            if (!mFakeAnim) {
                longshotHandler?.endStaringLongshot()
            }
        }

        override fun onAnimationStart(animator: Animator) {
            if (!mFakeAnim) {
                longshotHandler?.beginStartingLongshot()
            }
        }

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedValue as Float
            setAreaBorders(
                startLeft - leftDistance * value,
                startTop - topDistance * value,
                startRight + rightDistance * value,
                startBottom + bottomDistance * value
            )
        }
    }
}
