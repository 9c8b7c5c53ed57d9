/*
 * Handles touches only to manage a guide overlay and never consumes them. On touch-down in
 * pencil-guided mode it hides the guide. When an undo or redo step move lands on a graphics-init
 * operation, it posts a request to show the guide again.
 */
package app.mosaic

import android.content.Context
import android.view.MotionEvent
import app.editor.BaseEditorInfo
import app.operation.GraphicsInitOperation
import app.operation.Operation
import com.oplus.screenshot.editor.widget.GuideContentLayout

class DropCropCanvas : GestureCanvas<BaseEditorInfo> {
    private val guideLayout: GuideContentLayout
    private val canvasName: String

    constructor(drawableContext: Context, guideLayout: GuideContentLayout) : super(drawableContext) {
        this.guideLayout = guideLayout
        this.canvasName = "DropCropCanvas"
    }

    override val logTag: String
        get() = this.canvasName

    override fun onDown(e: MotionEvent): Boolean {
        if (canvasInfo?.frameState?.isPencilGuided == true) {
            guideLayout.hideGuide()
        }
        // Always returns false, so hiding the guide is this canvas's only effect on a touch.
        return false
    }

    override fun onStepMove(previous: Operation<*>?, step: Operation<*>, moveType: Int) {
        // Move type 5 checks the new step and type 6 the previous one; other types do nothing.
        if (moveType == 5) {
            scheduleGuide(step)
        } else if (moveType == 6) {
            scheduleGuide(previous)
        }
    }

    fun scheduleGuide(op: Operation<*>?) {
        if (op is GraphicsInitOperation) {
            // Posting defers showGuideIfNeed to the layout's message queue instead of running it
            // inside the step callback.
            guideLayout.post(object : Runnable {
                override fun run() {
                    guideLayout.showGuideIfNeed()
                }
            })
        }
    }

    companion object
}
