/*
 * Turns a one-finger drag into a smoothed mosaic path in original image coordinates and records it
 * as an undoable step. onScrollBegin starts currentPath, onScroll extends it, and onUpOrCancel
 * submits it as a DoodleOperation, or records a GraphicsChangeOperation when there is no path, for
 * example after a pan or zoom. A second finger or a scale gesture ends the stroke early.
 * currentPath is also read by the owning canvas, which draws the stroke live.
 */
package app.mosaic

import android.graphics.PathMeasure
import android.graphics.PointF
import android.view.MotionEvent
import app.context.AppContext
import app.editor.ScreenshotEditor
import app.gesture.ScaleData
import app.operation.DoodleOperation
import app.operation.GraphicsChangeOperation
import app.overlay.OperationPath
import analytics2.MosaicActionEvent
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import log.LogHub
import screenshot.extend.hasFlag

class TouchTrackCanvas(parent: GestureCanvas<ScreenshotEditor>, private val strokeWidth: Float) : BaseEditCanvas<ScreenshotEditor>(parent) {
    var currentPath: OperationPath? = null
    private var lastPoint = PointF()

    /**
     * Locked means no stroke is in progress.
     */
    override fun isEditLocked(): Boolean = currentPath == null

    fun submitPath(pathInfo: OperationPath): Boolean {
        LogHub.debugLazy(TAG) {
            "addDoodleOperation" + pathInfo.pathType
        }
        reportMosaic(pathInfo.pathType)
        // Returns false with no editor info or when addNode rejects the step. The operation
        // captures the current graphics state through createOperationGraphics.
        val operation = canvasInfo?.let {
            DoodleOperation(CanvasInfoCalculator.createOperationGraphics(it), pathInfo)
        } ?: return false
        return canvasInfo?.stepManager?.addNode(operation, TAG) == true
    }

    fun addGraphicsOperation(): Boolean {
        LogHub.info(TAG, "addGraphicsOperation")
        return canvasInfo?.let {
            val operation = GraphicsChangeOperation(CanvasInfoCalculator.createOperationGraphics(it))
            it.stepManager.addNode(operation, TAG) == true
        } ?: false
    }

    override fun onMultiTouchBegin(event: MotionEvent) {
        super.onMultiTouchBegin(event)
        finishMosaicTouch()
    }

    override fun onScaleBegin(scaleData: ScaleData?): Boolean {
        finishMosaicTouch()
        return super.onScaleBegin(scaleData)

    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (currentPath == null) {
            LogHub.info(TAG, "onScroll: no path info")
            // Returning false lets the owning canvas treat the drag as a pan.
            return false
        }
        val endPoint = canvasInfo?.let {
            CanvasInfoCalculator.displayToOriginPoint(it, e2.x, e2.y)
        } ?: return super.onScroll(e1, e2, distanceX, distanceY)
        // The last point is the control point, and the curve ends halfway to the new point. From
        // last point (0,0) to a new point at (10,20), the curve ends at (5,10) and lastPoint
        // becomes (10,20).
        currentPath?.path?.quadTo(lastPoint.x, lastPoint.y, ((endPoint.x + lastPoint.x) / 2f), (endPoint.y + lastPoint.y) / 2f)
        lastPoint.set(endPoint)
        return true
    }

    override fun onScrollBegin(event: MotionEvent) {
        LogHub.debugLazy(TAG) {
            "onScrollBegin: $canvasInfo"
        }
        canvasInfo?.let {
            val pointInOrigin = CanvasInfoCalculator.displayToOriginPoint(it, event.x, event.y)
            // A drag that starts outside the image rect creates no path, so the gesture ends as a
            // graphics change.
            if (!it.imageStore.imageRect.contains(pointInOrigin.x, pointInOrigin.y)) {
                LogHub.info(TAG, "onScrollBegin is not contains in origin rect")
                return
            }
            // lastPoint must be set before createPath, which starts the path there.
            lastPoint.set(pointInOrigin)
            currentPath = createPath(it)
        }
    }


    override fun onUpOrCancel(event: MotionEvent) {
        super.onUpOrCancel(event)
        currentPath?.let { submitPath(it) } ?: addGraphicsOperation()
        currentPath = null
        LogHub.info(TAG, "onUpOrCancel: $currentPath")
    }


    fun createPath(canvasInfo: ScreenshotEditor): OperationPath {
        val operationPath = OperationPath(canvasInfo.frameState.pencilType, strokeWidth)
        operationPath.path.moveTo(lastPoint.x, lastPoint.y)
        return operationPath
    }

    fun finishMosaicTouch() {
        LogHub.info(TAG, "finishMosaicTouch")
        currentPath?.apply {
            val pathMeasure = PathMeasure(path, false)
            // Only strokes longer than 100 units of path length are kept. Shorter ones are
            // dropped.
            if (pathMeasure.length > 100) {
                submitPath(this)
            }
        }
        // Cleared either way, so the onUpOrCancel that follows records a graphics change, not a
        // second doodle.
        currentPath = null
    }


    fun reportMosaic(type: Int) {
        // All mosaic path types carry the 1024 flag
        if (!type.hasFlag(1024)) {
            return
        }
        val canvasInfo = canvasInfo ?: return
        LogHub.info(TAG, "reportMosaic")
        MosaicActionEvent.reportOnce(
            AppContext.getContext(),
            canvasInfo.imageStore.componentName,
            canvasInfo.privacyInfo.isStateType10(),
            canvasInfo.isShapeRect(),
            canvasInfo.privacyInfo.state.getSkillVersion())
        // A manual-add trace is recorded only when the privacy panel is showing and privacy info
        // is not pending.
        if (canvasInfo.privacyInfo.isPrivacyPanelShowing && !canvasInfo.privacyInfo.pending) {
            canvasInfo.privacyInfo.traceRecorder.addTraceOperation("manualAdd")
        }
    }

    companion object {
        private const val TAG = "TouchTrackCanvas"
    }
}
