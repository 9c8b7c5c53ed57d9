/*
 * Feeds motion events into a GestureEvents detector and receives its callbacks, with no-op or
 * logging defaults that subclasses override. updateCanvasInfo must run before touches can reach
 * the detector: it sets this canvas as the detector's listener, applies isGestureEnabled and
 * subscribes to the info's step manager for onStepMove. dispatchTouch checks info presence,
 * canTouch, OCR state and the shared touchTag before forwarding each event.
 */
package app.mosaic

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import app.editor.BaseEditorInfo
import app.gesture.GestureEvents
import app.gesture.ScaleData
import app.log.logInfo
import app.log.loggerOf
import app.operation.Operation
import app.operation.StepMoveListener
import log.debug
import log.debugLazy
import log.infoLazy

abstract class GestureCanvas<T : BaseEditorInfo>(context: Context) : BaseCanvasProxy<T>(context), GestureEvents.MultiTouchListener, StepMoveListener {
    /**
     * Set by onDown here and in subclasses; BaseLassoCanvas clears it on up or cancel.
     */
    var isTouchDown: Boolean = false

    /**
     * The default false keeps detector gestures disabled unless a subclass overrides it.
     */
    open fun isGestureEnabled(): Boolean = false

    /**
     * Chooses the logger through loggerOf for the debug and info logs in this class.
     */
    open val logConfig: Boolean = true

    val gestureDetector: GestureEvents = GestureEvents(context)

    override fun updateCanvasInfo(canvasInfo: T) {
        super.updateCanvasInfo(canvasInfo)
        gestureDetector.setListener(this)
        gestureDetector.setGestureEnabled(isGestureEnabled())
        // Subscribes to the step manager of the info passed in, so onStepMove receives step moves
        // from it.
        canvasInfo.stepManager.addListener(this)
    }

    override fun onDown(e: MotionEvent): Boolean {
        logInfo(logTag, "onDown")
        isTouchDown = true
        return false
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        loggerOf(logConfig).debugLazy(logTag) { "onScroll:$distanceX,$distanceY" }
        return false
    }

    override fun onScrollBegin(e: MotionEvent) {
    }

    override fun onScrollEnd(e: MotionEvent) {
    }

    override fun onMultiTouchBegin(e: MotionEvent) {
        logInfo(logTag, "onMultiTouchBegin")
    }

    override fun onScale(detector: ScaleData): Boolean {
        loggerOf(logConfig).infoLazy(logTag) { "onScale:$detector" }
        return false
    }

    override fun onScaleBegin(detector: ScaleData?): Boolean {
        return false
    }

    override fun onScaleEnd(detector: ScaleData?) {
    }

    override fun onUpOrCancel(e: MotionEvent) {
    }

    open fun drawContent(canvas: Canvas) {
        loggerOf(logConfig).debug(logTag, "draw")
    }

    open fun dispatchTouch(event: MotionEvent): Boolean {
        val info = this.canvasInfo
        if (info == null) {
            return false
        }
        // Each guard returns false, so the event is reported as not handled without reaching the
        // detector.
        if (!info.canTouch()) {
            return false
        }
        if (canvasInfo?.frameState?.isOcrActive == true) {
            return false
        }
        val touchTag = canvasInfo?.touchTag
        // A null tag means no canvas owns the touch; a tag equal to this logTag lets this canvas's
        // own gesture continue, while any other tag blocks it.
        if (touchTag != null && touchTag != logTag) {
            return false
        }
        val onTouchEvent: Boolean = gestureDetector.dispatch(event)
        loggerOf(logConfig).debugLazy(logTag) { "onTouchEvent:$onTouchEvent" }
        return onTouchEvent
    }

    override fun onStepMove(previous: Operation<*>?, step: Operation<*>, moveType: Int) {
    }
}
