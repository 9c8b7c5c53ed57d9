package paint.canvas

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.MotionEvent
import app.editor.ScreenshotEditor
import app.log.Logger2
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

    private var paintLayout: TouchPaintLayout? = null

    private var zooming = false

    private var bitmapCallback: ((Bitmap?) -> Unit)? = null

    fun saveBitmap(bitmap: Bitmap, callback: ((Bitmap?) -> Unit)?): Bitmap? {
        Logger2.info(logTag, "onSaveBitmap")
        bitmapCallback = callback
        paintLayout?.readCanvasData()
        return null
    }

    private fun notifyZoomEnd() {
        Logger2.info(logTag, "onZoomEnd:view zoomEnd")
        paintLayout?.zoomEnd()
    }

    private fun notifyZoomStart() {
        Logger2.info(logTag, "onZoomStart:view zoomStart")
        paintLayout?.zoomStart()
    }

    fun undoIfAvailable(step: Operation<*>?) {
        if (step !is DoodleOperation) return
        step.data.clipType.hasFlag(2048).let { painterType ->
            if (!painterType) return
            val status = paintLayout?.undoStatus == true
            Logger2.debug(logTag) {
                    "onStepMove:UNDO with paint ,status is $status"
                }
            if (status) {
                paintLayout?.undo()
            }
        }
    }

    fun redoIfAvailable(step: Operation<*>?) {
        if (step !is DoodleOperation) return

        step.data.clipType.hasFlag(2048).let { painterType ->
            if (!painterType) return
            val status = paintLayout?.redoStatus == true
            Logger2.debug(logTag) {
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
        val editor = getEditor() ?: return
        val start = RectF(editor.inputState.rect)
        val restored = CanvasInfoCalculator.restoreAllowedScale(editor, event.x, event.y)
        val end = RectF(editor.inputState.rect)
        if (restored) {
            val animator = editor.imageScaleAnim.createAnimator(tag)
            animator.buildBitmapAnimator(start, end)
            editor.imageScaleAnim.addUpdateBlock { requestInvalidate("onUpOrCancel$logTag", 2) }.start()
        } else {
            getEditor()?.updateAnimState(1, "onUpOrCancel-NONE-ANIM")
            invalidateCanvas("onUpOrCancel-NONE-ANIM-$logTag")
        }

        val graphics = CanvasInfoCalculator.buildGraphics(editor)
        editor.stepManager.pushStep(GraphicsChangeOperation(graphics), "PaintCanvas-zoomEnd")

    }

    override fun d() {
        zooming = true
        paintLayout?.post {
            notifyZoomStart()
        }
    }

    override fun j(scale: Float, x: Float, y: Float, tag: Int) {
        if (zooming) {
            Logger2.channel(logChannel).logLazy(logTag) { "onZoom:$scale,$x,$y" }
            val editor = getEditor()
            editor?.let {
                CanvasInfoCalculator.applyUserMatrix(it, scale, x, y)
            }
            invalidateCanvas("onZoom")
        } else {
            requestInvalidate("onZoom", 2)
        }
    }

    override fun e() {
        paintLayout?.post {
            notifyZoomEnd()
        }
    }

    override fun onDown(event: MotionEvent): Boolean {
        val crossed = getEditor()?.bitmapHolder?.isCrossed == true
        Logger2.debug(logTag) { "onDown:$crossed" }
        if (crossed) {
            touchDown = true
            zooming = false
            getEditor()?.setTouchTag(logTag)
        }
        return crossed
    }

    override fun onUpOrCancel(event: MotionEvent) {
        getEditor()?.setTouchTag(null)
        Logger2.debug(logTag, "onUpOrCancel") { "$touchDown" }
        if (!touchDown) {
            Logger2.warn(logTag, "onUpOrCancel", "no touch")
            return
        }
        if (zooming) {
            finishZoom(event)
        } else {
            // doodle
            endDoodle()
        }
        zooming = false
        touchDown = false
    }

    fun endDoodle() {
        invalidateCanvas("doodleEnd")
    }

    override fun onStepMove(
        beforeStep: Operation<*>?,
        currentStep: Operation<*>,
        isRedo: Int
    ) {
        when (isRedo) {
            5 -> redoIfAvailable(currentStep)
            6 -> undoIfAvailable(beforeStep)
        }
    }

    override fun onLoaded() {
    }

    override fun onAddedNode() {
        Logger2.info(logTag, "onAddedNode")
        getEditor()?.let { editor ->
            val graphics = CanvasInfoCalculator.buildGraphics(editor)
            val newOp = DoodleOperation(graphics, OperationPath(editor.bitmapHolder.path, 1.0f))
            editor.stepManager.pushStep(newOp, "PaintCanvas")
        }
    }

    override fun onAdsorption() {

    }

    override fun onUndid() {

    }

    override fun onRedone() {
    }

    override fun onGenerateImage() {
        Logger2.info(logTag, "onGenerateImage")
        if (bitmapCallback != null) {
            val canvasBitmap = paintLayout?.canvasBitmap
            val bitmap = canvasBitmap.takeIf { it.isAlive() }
            if (bitmap != null) {
                bitmapCallback?.invoke(bitmap)
                bitmapCallback = null
            } else {
                Logger2.debug(logTag) { "onGenerateImage:success ${describe(canvasBitmap)}" }
                bitmapCallback?.invoke(null)
            }
        }
        bitmapCallback = null
    }
}
