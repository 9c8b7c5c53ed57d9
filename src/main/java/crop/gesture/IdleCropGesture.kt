/*
 * Base crop gesture that only pans the canvas on scroll. reset and draw do nothing and it never
 * reports cropping, leaving those hooks to subclasses.
 */
package crop.gesture

import android.graphics.Canvas
import android.view.MotionEvent
import app.editor.BaseEditorInfo
import app.mosaic.GestureCanvas
import app.result.doNothing
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import log.LogHub

/**
 * gesture handler while idle or waiting for drag
 */
open class IdleCropGesture<T : BaseEditorInfo>(parent: GestureCanvas<T>) : CropGesture<T>(parent) {
    override val name = "IdleCropGesture"
    override val isCropping: Boolean get() = false
    /**
     * Declared as a var so subclasses can switch it per touch; FrameCropFinishGesture turns it off
     * for touches that miss the frame edges.
     */
    override var interactive = true

    override fun reset() {
        doNothing()
    }

    override fun draw(canvas: Canvas) {
        doNothing()
    }

    override fun onMultiTouchBegin(event: MotionEvent) {
        LogHub.info(TAG, "onMultiTouchBegin")
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        this.canvasInfo?.let { info ->
            CanvasInfoCalculator.scrollBy(info, distanceX, distanceY)
        }
        // Returns true even when canvasInfo is null, so the scroll is consumed either way.
        return true
    }

    companion object {
        private const val TAG = "IdleCropGesture"
    }
}
