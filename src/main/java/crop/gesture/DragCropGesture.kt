/*
 * Lets the user draw a new crop frame by dragging over the image. The first point inside the image
 * becomes startPoint, and each scroll moves lastPoint. The frame is the rect spanned by both
 * points, applied through the inherited scrollInner with adsorption and edge limits.
 */
package crop.gesture

import android.graphics.RectF
import android.os.Handler
import android.view.MotionEvent
import app.editor.BaseEditorInfo
import app.editor.ScreenshotEditor
import app.geometry.rectFromPoints
import app.mosaic.GestureCanvas
import com.oplus.screenshot.editor.common.CanvasInfoCalculator

class DragCropGesture(parent: GestureCanvas<ScreenshotEditor>, scrollHandler: Handler) :
    FrameCropGesture(parent, scrollHandler) {
    companion object
    var isDragged = false
        private set
    override val name = "DragCropGesture"
    override val isHandled: Boolean = true

    override fun computeExpectedRect(info: BaseEditorInfo, scale: Float): RectF = rectFromPoints(this.startPoint, this.lastPoint)

    override fun onDown(e: MotionEvent): Boolean {
        if (CanvasInfoCalculator.containsPoint(this.canvasInfo, e.x, e.y)) {
            this.isDragged = true
            this.startPoint.set(e.x, e.y)
        }
        // last point should be catched.
        this.lastPoint.set(e.x, e.y)
        return true
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // null check for info
        val info = this.canvasInfo ?: return false

        // compute last point
        this.lastPoint.x = this.lastPoint.x + distanceX
        this.lastPoint.y = this.lastPoint.y + distanceY

        // if not yet dragged, && last point is in image store,
        // then change to dragged state.
        if (!isDragged) {
            val contains = CanvasInfoCalculator.containsPoint(this.canvasInfo, this.lastPoint.x, this.lastPoint.y)
            if (contains) {
                this.isDragged = true
                this.startPoint.set(this.lastPoint.x, this.lastPoint.y)
            } else {
                return true
            }
        }

        // try dragEdge
        if (this.hitEdges == 0) {
            this.hitEdges = this.dragEdge(this.canvasInfo, this.lastPoint.x, this.lastPoint.y, info.inputState.canvasRect)
        }
        scrollInner()
        return true
    }

    override fun reset() {
        super.reset()
        this.isDragged = false
    }
}
