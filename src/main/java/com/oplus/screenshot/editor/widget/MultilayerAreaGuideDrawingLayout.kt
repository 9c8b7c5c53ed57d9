/*
 * Stacks the canvas, mask and guide child layouts, inflated from one layout, and keeps them in
 * step with a shared ScreenshotEditor state. initCanvas hands that state to all three children,
 * and layout changes push the view bounds into it through CanvasInfoCalculator. Redraws go through
 * updateLayout, which the canvas and mask layouts also call back into through their blocks. Each
 * request is posted, copies the info state, invalidates canvas and mask and, for some flags, asks
 * the guide to show. A one-shot callback fires once two posted redraws have run while it is set.
 */
package com.oplus.screenshot.editor.widget

import android.annotation.SuppressLint
import screenshot.extend.hasFlag

open class MultilayerAreaGuideDrawingLayout @JvmOverloads public constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0,
) : android.widget.FrameLayout(context, attrs, defStyleAttr) {
    private var maskLayout: com.oplus.screenshot.editor.widget.EvfMaskLayout? = null

    private var canvasLayout: com.oplus.screenshot.editor.widget.CanvasLayout? = null

    private var guideLayout: com.oplus.screenshot.editor.widget.GuideContentLayout? = null

    private var canvasInfo: app.editor.ScreenshotEditor? = null
    /**
     * Counts posted redraws that ran while doFirstFrameCallBack was set; it is never reset, so a
     * callback assigned after two such redraws fires on the next one.
     */
    private var doFrameCount = 0
    var doFirstFrameCallBack: (()->Unit)? = null

    init {
        initInnerView()
    }

    private fun initInnerView() {
        val innerView =
            android.view.View.inflate(
                context,
                com.oplus.screenshot.LayoutRes.editor_guide_multilayer,
                this
            )

        maskLayout = innerView.findViewById<com.oplus.screenshot.editor.widget.EvfMaskLayout>(
            app.dimens2.ViewIds.editor_mask
        )?.apply {
            // Canvas and mask route their own redraw requests, with a reason value, back into
            // updateLayout.
            setBlock { reason -> updateLayout(reason) }
        }
        canvasLayout = innerView.findViewById<com.oplus.screenshot.editor.widget.CanvasLayout>(
            app.dimens2.ViewIds.editor_canvas
        )?.apply {
            setBlock { reason -> updateLayout(reason) }
        }
        guideLayout = innerView.findViewById<com.oplus.screenshot.editor.widget.GuideContentLayout>(
            app.dimens2.ViewIds.editor_guide
        )
    }

    /**
     * Only acts once initCanvas has stored the editor; layout passes before that leave the info
     * untouched. Bounds are updated first, then gainmap and display mode, and then a redraw is
     * posted with flags 6.
     */
    private fun updateInfoLayout(rect: android.graphics.Rect) {
        canvasInfo?.let {
            log.LogHub.debugLazy(TAG) {
                "onLayout:${rect}"
            }
            com.oplus.screenshot.editor.common.CanvasInfoCalculator.updateInfoBounds(it, rect)
            com.oplus.screenshot.editor.common.CanvasInfoCalculator.applyGainmap(it)
            com.oplus.screenshot.editor.common.CanvasInfoCalculator.updateDisplayMode(it)
            updateLayout(6)
        }
    }

    override fun dispatchTouchEvent(event: android.view.MotionEvent): Boolean {
        log.LogHub.i(
            TAG,
            "dispatchTouchEvent :" + android.view.MotionEvent.actionToString(event.actionMasked)
        )
        return super.dispatchTouchEvent(event)
    }

    open fun initCanvas(canvasInfo: app.editor.ScreenshotEditor) {
        log.LogHub.i(TAG, "updateCanvas")
        // Must be stored before updateInfoLayout, which skips everything while canvasInfo is null.
        // If this runs before the first layout, left/top/right/bottom are still 0, so bounds get
        // an empty rect until the next changed layout. Together with updateLayout(1), this posts
        // two redraws, which is what releases doFirstFrameCallBack if it is set.
        this.canvasInfo = canvasInfo
        canvasLayout?.initCanvas(canvasInfo)
        maskLayout?.initCanvas(canvasInfo)
        guideLayout?.initCanvas(canvasInfo)
        updateInfoLayout(android.graphics.Rect(left, top, right, bottom))
        updateLayout(1)
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        val rect = android.graphics.Rect(left, top, right, bottom)
        log.LogHub.debugLazy(TAG) {
            "onLayout:$changed to ${rect} "
        }
        // Unchanged layouts return early, so bounds are only recomputed when the position or size
        // moves.
        if (changed.not()) {
            return
        }
        updateInfoLayout(rect)
    }

    public fun setCropSuccessListener(block: (success: Boolean) -> Unit) {
        maskLayout?.setCropSuccessListener(block)
    }

    public fun updateLayout(flags: Int) {
        // Posting defers the work to the UI thread's queue, so each request runs later, in order,
        // rather than inside the caller.
        post {
            log.LogHub.debugLazy(TAG) {
                "updateLayout:$flags"
            }
            com.oplus.screenshot.editor.common.CanvasInfoCalculator.copyInfoState(canvasInfo)
            canvasLayout?.invalidate()
            maskLayout?.invalidate()
            if (flags.hasFlag(4)) {
                guideLayout?.showGuideIfNeed()
            }
            // Because of the short-circuit, the counter only advances while a callback is waiting;
            // the callback is cleared after one call so it fires once.
            if (doFirstFrameCallBack != null && ++doFrameCount >= 2) {
                doFirstFrameCallBack?.invoke()
                doFirstFrameCallBack = null
            }
        }
    }

    public companion object {
        private const val TAG: String = "MultilayerAreaGuideDrawingLayout"
    }
}
