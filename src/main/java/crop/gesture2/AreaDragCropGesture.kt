/*
 * Crops by dragging out a rectangle: the touch-down point and the latest scroll point span the
 * crop rect, instead of the frame-based rect of the parent gesture. An edge flag is picked once,
 * on the first scroll, and then drives where the magnifier is placed and whether it is drawn.
 */
package crop.gesture2

import android.graphics.RectF
import android.view.MotionEvent
import app.areainfo.AreaEditInfo
import app.editor.BaseEditorInfo
import app.geometry.RectUtils
import app.mosaic.GestureCanvas

class AreaDragCropGesture(parent: GestureCanvas<AreaEditInfo>) :
    AreaFrameCropGesture(parent) {
    companion object {
        private const val TAG = "AreaDragCropGesture"
    }

    override val name: String
        get() = TAG

    override val isHandled: Boolean
        get() = true

    /**
     * Ignores info and value; the rect comes only from startPoint and lastPoint.
     */
    override fun computeRect(info: BaseEditorInfo, value: Float): RectF {
        return RectUtils.rectFromPoints(startPoint, lastPoint)
    }

    /**
     * Both points start at the touch so the first scroll spans from here; mode 0 centers the
     * magnifier on the point.
     */
    override fun onDown(e: MotionEvent): Boolean {
        with(startPoint) {
            x = e.x
            y = e.y
        }
        with(lastPoint) {
            x = e.x
            y = e.y
        }
        magnifier?.show(info, 0, lastPoint.x.toInt(), lastPoint.y.toInt())
        return true
    }

    override fun onScroll(
        e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float
    ): Boolean {
        val info = info ?: return false
        with(lastPoint) {
            x = e2.x
            y = e2.y
        }
        // No edge picked yet: take it from the current point
        if (hitEdges == 0) {
            hitEdges = dragEdge(info, lastPoint.x, lastPoint.y, info.imageStore.dragArea)
        }
        magnifier?.show(info, hitEdges, lastPoint.x.toInt(), lastPoint.y.toInt())
        // The result of applyCrop is ignored, so the scroll is consumed even when the rect is
        // empty and nothing changes.
        applyCrop()
        return true
    }

}
