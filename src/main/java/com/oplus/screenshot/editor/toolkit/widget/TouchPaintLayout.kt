/*
 * PaintView used to draw on the screenshot, with a PaintCanvas forwarding zoom, touch, invalidate
 * and bitmap-save events. initPaint sizes the engine to the screenshot image bounds, sets the zoom
 * range to 0.1–30 and turns preview off. initCanvas stores the editor and registers paintCanvas as
 * a listener; clearCanvas removes it. onResume, updateDisplayRect and updatePaintInfo return early
 * until initCanvas has stored an editor.
 */
package com.oplus.screenshot.editor.toolkit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.dimens.ToolkitUtils
import app.editor.ScreenshotEditor
import canvas.CanvasHost
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.valberen.vfxsdk.doodleengine.PaintView
import log.LogHub
import paint.canvas.PaintCanvas

class TouchPaintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : PaintView(context, attrs, defStyle), CanvasHost {

    companion object {
        private const val TAG = "TouchPaintView"
    }

    private var canvasInfo: ScreenshotEditor? = null

    private val paintCanvas = PaintCanvas(context)

    override fun clearCanvas() {
        removeListener(paintCanvas)
        removeScrollListener()
    }

    /**
     * canvasInfo has to be set before paintCanvas and the listeners, because the later hooks read
     * it.
     */
    fun initCanvas(inputInfo: ScreenshotEditor) {
        canvasInfo = inputInfo
        paintCanvas.updateCanvasInfo(inputInfo)
        setZoomListener(paintCanvas)
        addListener(paintCanvas)
        paintCanvas.setPaintLayout(this)
        setAutoPausePostFrameCallback(true)
    }

    fun initPaint(screenShotInfo: ScreenshotEditor) {
        val screenRect = DisplayUtils.getRealBounds(context)
        onCreate(
            screenShotInfo.imageStore.bounds.width(),
            screenShotInfo.imageStore.bounds.height()
        )
        enableVibration()
        setMinScale(0.1f)
        setMaxScale(30f)
        val scale = 0.1f
        val left = screenRect.centerX() - screenRect.width() * scale / 2
        val top = screenRect.centerY() - screenRect.width() * scale / 2
        initCanvas(screenShotInfo.inputState.matrixValues.copyOf())
        // 初始化预览控制变量
        setPreviewStatus(false)
        LogHub.info(TAG, "initPaint:$left;$top")
    }


    override fun onResume() {
        super.onResume()
        val editor = canvasInfo ?: return
        // Paint settings are reapplied on resume only while strokes are not marked ready.
        val value = !editor.frameState.isStrokeReady
        value.takeIf { it }?.let {
            ToolkitUtils.setPaintFromInfo(editor, this@TouchPaintLayout)
        }
    }

    override fun onSaveBitmap(bitmap: Bitmap?, block: (Bitmap?) -> Unit): Bitmap? {
        // The saved result goes to block through paintCanvas. This method itself returns null.
        paintCanvas.saveBitmap(bitmap, block)
        return null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Short-circuits: in preview mode nothing is dispatched and false is returned, and the
        // engine's own handling runs only when paintCanvas accepts the event.
        return !previewStatus && paintCanvas.dispatchTouch(event) && super.onTouchEvent(event)
    }

    override fun setBlock(block: (Int) -> Unit) {
        paintCanvas.setInvalidateListener(block)
    }

    override fun zooming() = updateDisplayRect()

    override fun updateDisplayRect() {
        val editor = canvasInfo ?: return
        if (editor.inputState.imageRect.isEmpty) {
            return
        }

        @Suppress("LACK_OPT-IN_FOR_USAGE")
        updateCanvas(editor.inputState.matrixValues.copyOf())
    }

    /**
     * Paint settings are copied from the editor only when strokes are not ready and there are
     * pending paint changes.
     */
    override fun updatePaintInfo() {
        val editor = canvasInfo ?: return
        if (editor.frameState.isStrokeReady) {
            return
        }
        if (!editor.frameState.hasPaintChanges) {
            return
        }

        ToolkitUtils.setPaintFromInfo(editor, this)
    }

    override fun visibility(visible: Boolean) {
        if (visible) {
            setVisibility(View.VISIBLE)
        } else {
            // GONE rather than INVISIBLE, so the hidden view also leaves the layout.
            setVisibility(View.GONE)
        }
    }
}
