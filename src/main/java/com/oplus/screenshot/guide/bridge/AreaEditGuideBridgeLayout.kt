/*
 * Runs the area-screenshot teaching step, where choosing the area-screenshot editor mode is the
 * right answer. It registers itself as the area view's edit handler. On an edit request it stops
 * the gesture service and lets only the first request through. That request either starts editing
 * on a black background or dismisses the guide and reports a failed step. Beginning the edit
 * reports the step as passed, and ending it tells the guide controller that a screenshot starts.
 */
package com.oplus.screenshot.guide.bridge

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import app.screenshot.editor.EditorMode
import app.teach.PanelGuideController
import com.oplus.screenshot.area.widget.AreaGestureScreenshotView
import com.oplus.screenshot.area.widget.StartingEditListener
import log.LogHub

class AreaEditGuideBridgeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : BaseAreaGuideBridgeLayout(context, attrs, defStyleAttr, defStyleRes), StartingEditListener {

    @Suppress("unused")
    companion object {
        private const val TAG = "AreaEditGuideBridgeLayout"
    }

    override var logTag: String = TAG


    override fun initAreaView(view: AreaGestureScreenshotView) {
        super.initAreaView(view)
        view.editHandler = this
    }

    /**
     * finishService runs before the rejection check, so a repeated request still stops the gesture
     * service. After the first accepted request, rejectStartJump returns true and nothing more
     * happens.
     */
    override fun onStartingEditGuide(rect: RectF,  type: EditorMode) {
        finishService()
        if (rejectStartJump()) return
        LogHub.debugWithThrowable(logTag, "onStartingEditGuide")
        if (type == EditorMode.EDITOR_AREA_SCREENSHOT) {
            setBackgroundColor(Color.BLACK)
            // The second argument is false here, while AreaGuideBridgeLayout passes true when it
            // starts editing.
            areaView?.startEdit(type, false)
        } else {
            startDismiss()
            PanelGuideController.onTeachStepFail()
        }
    }

    /**
     * Entering the edit counts as passing the step, whatever rect, notch height, tab rects or mode
     * arrive.
     */
    override fun beginStartingEdit(
        rect: RectF,
        notchHeight: Int,
        allTabRects: List<Float>?,
        type: EditorMode,
    ) {
        LogHub.debugWithThrowable(logTag, "endStartingEdit")
        PanelGuideController.onTeachStepSuccess()
    }

    override fun endStartingEdit() {
        PanelGuideController.onScreenshotStart()
    }
}
