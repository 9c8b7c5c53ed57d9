/*
 * Idle crop state that consumes every scroll by returning true without touching the crop.
 */
package crop.gesture2

import android.view.MotionEvent
import app.areainfo.AreaEditInfo
import app.mosaic.GestureCanvas
import crop.gesture.IdleCropGesture

open class AreaIdleCropGesture(parent: GestureCanvas<AreaEditInfo>) :
    IdleCropGesture<AreaEditInfo>(parent) {
    companion object {
        private const val TAG = "AreaIdleCropGesture"
    }

    override val name: String
        get() = TAG

    override fun onScroll(
        e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float
    ): Boolean {
        return true
    }
}
