/*
 * Default gesture handling for an editing canvas that reads editor info from a parent
 * CanvasProvider and sends invalidation requests back to it. It holds no state of its own:
 * canvasInfo and info ask the parent on every access. The gesture callbacks do nothing beyond
 * logging and returning false, leaving real handling to subclasses.
 */
package app.mosaic

import android.view.MotionEvent
import app.editor.BaseEditorInfo
import app.gesture.GestureEvents
import app.gesture.ScaleData
import app.log.logDebug
import log.LogHub

@Suppress("VariableMaxLength")
open class BaseEditCanvas<T : BaseEditorInfo>(
    private val parent:CanvasProvider<T>
) : InvalidateRequester,GestureEvents.MultiTouchListener {

    open val canvasName = "BaseEditCanvas"

    open val editable = true

    /**
     * Never cached, so it always reflects whatever the parent currently returns.
     */
    val canvasInfo:T?
        get() {
           return parent.getInfo()
        }

    val info: T?
        get() = canvasInfo

    override fun requestInvalidate(tag: String?, value: Int) {
        parent.requestInvalidate(tag,value)
    }

    open fun isEditLocked(): Boolean = false


    /**
     * Logged at info level on every call, unlike the debug logs in the other callbacks, which
     * depend on editable.
     */
    override fun onDown(e: MotionEvent): Boolean {
        LogHub.info(canvasName,"onDown")
        return false
    }

    override fun onMultiTouchBegin(event: MotionEvent) {
        // Uses a fixed tag rather than canvasName, so subclasses that rename the canvas still log
        // this under BaseEditCanvas.
        logDebug(LogHub.debugEnabled(editable), "BaseEditCanvas") { "onMultiTouchBegin" }
    }

    override fun onScale(detector: ScaleData): Boolean {
        logDebug(LogHub.debugEnabled(editable), "BaseEditCanvas") { "onScale:" }
        return false
    }

    override fun onScaleBegin(detector: ScaleData?): Boolean {
        return false
    }

    override fun onScaleEnd(detector: ScaleData?) {

    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        logDebug(LogHub.debugEnabled(editable), canvasName) { "onScroll:$distanceX,$distanceY" }
        return false
    }

    override fun onScrollBegin(event: MotionEvent) {

    }

    override fun onScrollEnd(event: MotionEvent) {

    }

    override fun onUpOrCancel(event: MotionEvent) {

    }

    companion object {

    }
}
