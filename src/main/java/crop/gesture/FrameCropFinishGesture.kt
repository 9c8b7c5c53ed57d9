/*
 * Handles touches once a crop frame exists. A touch on a frame edge drags that edge through
 * FrameCropGesture. A touch elsewhere inside the image pans and scales the picture through the
 * wrapped ImageCanvasGestureHandler. onDown picks the mode, and the active flag it sets gates the
 * scale callbacks until reset clears it.
 */
package crop.gesture

import android.os.Handler
import android.view.MotionEvent
import app.editor.ScreenshotEditor
import app.gesture.ScaleData
import app.mosaic.GestureCanvas
import app.mosaic.ImageCanvasGestureHandler
import com.oplus.screenshot.editor.common.CanvasInfoCalculator

class FrameCropFinishGesture(parent: GestureCanvas<ScreenshotEditor>, scrollHandler: Handler) :
    FrameCropGesture(parent, scrollHandler) {
    companion object
    val innerGesture = ImageCanvasGestureHandler(parent)
    override val name = "FrameCropFinishGesture"
    override val isCropping: Boolean get() = true

    private var active: Boolean = false

    /**
     * delegate onScroll event to another gesture
     */
    fun delegateScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) {
        this.innerGesture.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onDown(e: MotionEvent): Boolean {
        // super.onDown is true only when an edge was hit, since isHandled stays false here. The
        // edge drag then owns the gesture, so pinch scaling stays off.
        if (super.onDown(e)) {
            active = false
            interactive = true
            return true
        }
        interactive = false
        active = CanvasInfoCalculator.containsPoint(this.canvasInfo, e.x, e.y)
        return active
    }

    override fun onMultiTouchBegin(event: MotionEvent) {
        this.innerGesture.onMultiTouchBegin(event)
    }

    override fun onScale(detector: ScaleData): Boolean {
        if (!active) return false
        this.innerGesture.onScale(detector)
        return true
    }

    override fun onScaleBegin(detector: ScaleData?): Boolean {
        if (!active) return false
        this.innerGesture.onScaleBegin(detector)
        return true
    }

    override fun onScaleEnd(detector: ScaleData?) {
        if (!active) return
        this.innerGesture.onScaleEnd(detector)
    }

    /**
     * handle cropping frame scroll event.
     * -> to pan image event.
     */
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // hitEdges is set in onDown, so the mode stays fixed for the whole gesture. With no edge
        // hit, the scroll pans the image.
        if (this.hitEdges == 0) {
            delegateScroll(e1, e2, distanceX, distanceY)
        } else {
            super.onScroll(e1, e2, distanceX, distanceY)
        }
        return true
    }

    override fun reset() {
        super.reset()
        this.innerGesture.scaling = false
        active = false
    }
}
