/*
 * Links a touch paint layout to the editor's gesture canvas. A touch-down claims the gesture when
 * the frame is crossed. The zoom callbacks set the zooming flag, scale the editor image and post
 * zoom start and end to the layout. Releasing the touch either finishes a zoom, animating back to
 * an allowed scale and recording a graphics change, or ends a doodle. Editor undo and redo moves
 * are mirrored onto the layout for flagged doodle operations. A bitmap save stores a callback that
 * onGenerateImage answers once and then clears.
 */
package paint.canvas

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.MotionEvent
import app.editor.ScreenshotEditor
import app.log.Logger2
import app.log.loggerOf
import app.mosaic.GestureCanvas
import app.mosaic.invalidateCanvas
import app.operation.DoodleOperation
import app.operation.GraphicsChangeOperation
import app.operation.Operation
import app.overlay.OperationPath
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import com.oplus.screenshot.editor.toolkit.widget.TouchPaintLayout
import com.valberen.vfxsdk.doodleengine.PaintView
import log.logLazy
import screenshot.extend.describe
import screenshot.extend.hasFlag
import screenshot.extend.isAlive

class PaintCanvas(context: Context) : GestureCanvas<ScreenshotEditor>(context), PaintView.j_2,
    PaintView.g_2 {

    private val tag = "PaintCanvas"

    override val logTag: String
        get() = tag

    /**
     * Stays null until setPaintLayout is called. Every use is null-safe, so layout calls do
     * nothing without a layout.
     */
    private var paintLayout: TouchPaintLayout? = null

    /**
     * Set by d(), cleared on touch-down and after release. It picks whether j() moves the matrix
     * and whether release runs finishZoom or endDoodle.
     */
    private var zooming = false

    private var bitmapCallback: ((Bitmap?) -> Unit)? = null

    /**
     * The bitmap is delivered later, through the callback, from onGenerateImage. The return value
     * is always null.
     */
    fun saveBitmap(bitmap: Bitmap?, callback: ((Bitmap?) -> Unit)?): Bitmap? {
        Logger2.DEFAULT.info(logTag, "onSaveBitmap")
        bitmapCallback = callback
        paintLayout?.readCanvasData()
        return null
    }

    private fun notifyZoomEnd() {
        Logger2.DEFAULT.info(logTag, "onZoomEnd:view zoomEnd")
        paintLayout?.zoomEnd()
    }

    private fun notifyZoomStart() {
        Logger2.DEFAULT.info(logTag, "onZoomStart:view zoomStart")
        paintLayout?.zoomStart()
    }

    fun undoIfAvailable(step: Operation<*>?) {
        if (step !is DoodleOperation) return
        // Only doodle operations whose pathType has flag 2048 reach the layout's undo. Other steps
        // return early.
        step.data.pathType.hasFlag(2048).let { painterType ->
            if (!painterType) return
            // This is false when there is no layout, so undo is skipped rather than called on
            // null.
            val status = paintLayout?.undoStatus == true
            Logger2.DEFAULT.debug(logTag) {
                    "onStepMove:UNDO with paint ,status is $status"
                }
            if (status) {
                paintLayout?.undo()
            }
        }
    }

    fun redoIfAvailable(step: Operation<*>?) {
        if (step !is DoodleOperation) return

        step.data.pathType.hasFlag(2048).let { painterType ->
            if (!painterType) return
            val status = paintLayout?.redoStatus == true
            Logger2.DEFAULT.debug(logTag) {
                    "onStepMove:REDO with paint ,status is $status"
                }
            if (status) {
                paintLayout?.redo()
            }
        }
    }

    fun setPaintLayout(layout: TouchPaintLayout?) {
        paintLayout = layout
    }

    override fun initialized() {

    }

    fun finishZoom(event: MotionEvent) {
        val editor = canvasInfo ?: return
        // Copying the rect freezes the pre-restore bounds. Start and end can then differ if
        // restoreAllowedScale updates imageRect.
        val start = RectF(editor.inputState.imageRect)
        val restored = CanvasInfoCalculator.restoreAllowedScale(editor, event.x, event.y)
        val end = RectF(editor.inputState.imageRect)
        // When a restore happened, the change is animated from start to end. Otherwise the anim
        // state is set to 1 and the canvas is redrawn at once.
        if (restored) {
            val animator = editor.getImageScaleAnim().createAnimator(tag)
            animator.buildBitmapAnimator(start, end)
            editor.getImageScaleAnim().addUpdateBlock { requestInvalidate("onUpOrCancel$logTag", 2) }.start()
        } else {
            canvasInfo?.updateAnimState(1, "onUpOrCancel-NONE-ANIM")
            invalidateCanvas("onUpOrCancel-NONE-ANIM-$logTag")
        }

        val graphics = CanvasInfoCalculator.createOperationGraphics(editor)
        // A graphics change is recorded on both paths, even when no animation ran.
        editor.stepManager.addNode(GraphicsChangeOperation(graphics), "PaintCanvas-zoomEnd")

    }

    /**
     * zooming is set right away, while the layout's zoomStart runs later through post.
     */
    override fun d() {
        zooming = true
        paintLayout?.post {
            notifyZoomStart()
        }
    }

    override fun j(scale: Float, x: Float, y: Float, tag: Int) {
        if (zooming) {
            loggerOf(logConfig).logLazy(logTag) { "onZoom:$scale,$x,$y" }
            val editor = canvasInfo
            editor?.let {
                CanvasInfoCalculator.applyUserMatrix(it, scale, x, y)
            }
            invalidateCanvas("onZoom")
        } else {
            // Outside a zoom, the scale, x and y values are ignored and only a redraw is
            // requested.
            requestInvalidate("onZoom", 2)
        }
    }

    override fun e() {
        paintLayout?.post {
            notifyZoomEnd()
        }
    }

    override fun onDown(event: MotionEvent): Boolean {
        // The gesture is claimed only when the frame is crossed. Returning false otherwise leaves
        // isTouchDown and zooming untouched.
        val crossed = canvasInfo?.frameState?.isCrossed == true
        Logger2.DEFAULT.debug(logTag) { "onDown:$crossed" }
        if (crossed) {
            isTouchDown = true
            zooming = false
            canvasInfo?.touchTag = logTag
        }
        return crossed
    }

    override fun onUpOrCancel(event: MotionEvent) {
        canvasInfo?.touchTag = null
        Logger2.DEFAULT.debug(logTag, "onUpOrCancel") { "$isTouchDown" }
        // A release with no claimed down is logged and dropped, after touchTag has already been
        // cleared.
        if (!isTouchDown) {
            Logger2.DEFAULT.warn(logTag, "onUpOrCancel", "no touch")
            return
        }
        if (zooming) {
            finishZoom(event)
        } else {
            // doodle
            endDoodle()
        }
        // Both flags are reset after either branch, so the next gesture starts from a clean state.
        zooming = false
        isTouchDown = false
    }

    fun endDoodle() {
        invalidateCanvas("doodleEnd")
    }

    override fun onStepMove(
        beforeStep: Operation<*>?,
        currentStep: Operation<*>,
        isRedo: Int
    ) {
        // 5 redoes the current step and 6 undoes the step before it. Any other value is ignored.
        when (isRedo) {
            5 -> redoIfAvailable(currentStep)
            6 -> undoIfAvailable(beforeStep)
        }
    }

    override fun onLoaded() {
    }

    override fun onAddedNode() {
        Logger2.DEFAULT.info(logTag, "onAddedNode")
        canvasInfo?.let { editor ->
            val graphics = CanvasInfoCalculator.createOperationGraphics(editor)
            // Each added node becomes a DoodleOperation that uses the frame's current pencilType
            // and a path value of 1.0f.
            val newOp = DoodleOperation(graphics, OperationPath(editor.frameState.pencilType, 1.0f))
            editor.stepManager.addNode(newOp, "PaintCanvas")
        }
    }

    override fun onAdsorption() {

    }

    override fun onUndid() {

    }

    override fun onRedone() {
    }

    override fun onGenerateImage() {
        Logger2.DEFAULT.info(logTag, "onGenerateImage")
        if (bitmapCallback != null) {
            val canvasBitmap = paintLayout?.canvasBitmap
            // A bitmap that is not alive is treated as missing, so the callback receives null.
            val bitmap = canvasBitmap.takeIf { it.isAlive() }
            if (bitmap != null) {
                bitmapCallback?.invoke(bitmap)
                bitmapCallback = null
            } else {
                Logger2.DEFAULT.debug(logTag) { "onGenerateImage:success ${describe(canvasBitmap)}" }
                bitmapCallback?.invoke(null)
            }
        }
        // The callback is cleared on every path, so each saveBitmap callback fires at most once.
        bitmapCallback = null
    }
}
