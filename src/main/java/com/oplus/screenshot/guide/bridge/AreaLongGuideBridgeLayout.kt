/*
 * Runs the long-screenshot teaching step. It overrides the base failure path so that a longshot
 * request starts a longshot on the area view. The step counts as passed when the guide animation
 * ends, and that success is reported at most once.
 */
package com.oplus.screenshot.guide.bridge

import android.content.Context
import android.util.AttributeSet
import app.teach.PanelGuideController
import log.LogHub

class AreaLongGuideBridgeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : BaseAreaGuideBridgeLayout(context, attrs, defStyleAttr, defStyleRes) {

    @Suppress("unused")
    companion object {
        private const val TAG = "AreaLongGuideBridgeLayout"
    }

    /**
     * Set on the first onGuideAnimEnd so that later animation ends do not report success again.
     */
    private var isSuccess = false
    override val logTag: String = TAG

    override fun onGuideAnimEnd() {
        if (isSuccess) return
        isSuccess = true
        LogHub.debugWithThrowable(logTag, "onGuideAnimEnd")
        PanelGuideController.onTeachStepSuccess()
    }

    /**
     * The gesture service is finished before the first-request check, as in the other guides, and
     * later requests return without starting another longshot.
     */
    override fun onStartLongshotGuide() {
        finishService()
        if (rejectStartJump()) return
        LogHub.debugWithThrowable(logTag, "onStartLongshotGuide")
        areaView?.startLongshot(true)
    }
}
