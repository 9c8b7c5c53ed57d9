/*
 * Frame-crop gesture that falls back to moving the whole crop frame when the parent scroll
 * declines. A touch inside the displayed clip rect is claimed even when it hits no edge, so later
 * scrolls reach this gesture and shift the frame.
 */
package crop.gesture2

import android.view.MotionEvent
import app.areainfo.AreaEditInfo
import app.areainfo.moveRect
import app.mosaic.GestureCanvas

class AreaFrameCropFinishGesture(parent: GestureCanvas<AreaEditInfo>) :
    AreaFrameCropGesture(parent) {
    companion object {
        private const val TAG = "AreaFrameCropFinishGesture"
    }

    override val name: String
        get() = TAG

    override fun onDown(e: MotionEvent): Boolean {
        when {
            super.onDown(e) -> {
                return true
            }

            else -> {
                // A null info or stepState counts as a miss, so the gesture declines.
                return info?.stepState?.clipRectInDisplay?.contains(e.x, e.y) ?: false
            }
        }
    }

    override fun onScroll(
        e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float
    ): Boolean {
        when {
            super.onScroll(e1, e2, distanceX, distanceY) -> {
            }

            else -> {
                // No edge is being dragged: move the whole frame
                info?.let { moveRect(it, distanceX, distanceY) }
                requestInvalidate(TAG, 2)
            }
        }
        return true
    }
}
