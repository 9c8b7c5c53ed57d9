// Stand-in for the doodle engine's drawing view: hands touches to PaintInstance and shows its strokes over the image.
package com.valberen.vfxsdk.doodleengine

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.valberen.vfxsdk.doodleengine.toolkit.Toolkit
import com.valberen.vfxsdk.doodleengine.toolkit.ToolkitPopupWindow
import com.valberen.vfxsdk.doodleengine.util.PaintInstance

open class PaintView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    interface PaintViewListener {
        fun initialized() {}
        fun onLoaded() {}
        fun onAddedNode() {}
        fun onAdsorption() {}
        fun onUndid() {}
        fun onRedone() {}
        fun onGenerateImage() {}
        fun onGenerateRelativeImage() {}
        fun onCanvasExtended(info: CanvasExtensionInfo, topExtends: Float) {}
        fun onCreateBackGroundError(code: Int) {}
        fun onMenuChanged(type: MenuType) {}
        fun onLassoOperationBegin(operation: LassoOperation) {}
        fun onLassoOperationEnd(operation: LassoOperation, code: Int) {}
    }

    /** The listener under its short name. */
    interface g_2 : PaintViewListener

    interface ZoomListener {
        fun onZoomStart() {}
        fun onZooming(focusX: Float, focusY: Float, scale: Float, zoom: Int) {}
        fun onZoomEnd() {}
    }

    /** The zoom listener under its short names: d start, j zooming, e end. */
    interface j_2 : ZoomListener {
        fun d()
        fun j(scale: Float, x: Float, y: Float, tag: Int)
        fun e()
        override fun onZoomStart() = d()
        override fun onZooming(focusX: Float, focusY: Float, scale: Float, zoom: Int) = j(scale, focusX, focusY, zoom)
        override fun onZoomEnd() = e()
    }

    interface ScrollListener {
        fun onScrollStart() {}
        fun onScrollEnd() {}
        fun onScrollRestricted() {}
        fun onScrollScale(x: Float, y: Float, dx: Float, dy: Float, scale: Float) {}
        fun onLeaped(x: Float, y: Float, dx: Float, dy: Float, scale: Float) {}
    }

    /** The scroll listener under its short name. */
    interface i_2 : ScrollListener

    interface SaveListener

    interface LifeCycleListener

    enum class LassoOperation { Copy, Cut, Paste, Delete, Save, SaveRealRect }

    enum class MenuType { Cancel, Delete_Copy_Cut, Paste, Rotate_Value, Scale_Value }

    enum class CanvasExtensionInfo { Extended, ReachedLimit }

    enum class InstanceStatus {
        Success, InvalidInstance, Busy, Failed;

        companion object {
            @JvmStatic
            fun fromValue(value: Int): InstanceStatus = values().getOrElse(value) { Failed }
        }
    }

    private val paintInstance = PaintInstance(context)
    private val displayMatrix = Matrix()
    private var fingerTouchEnabled = true
    private var created = false
    private var imageSized = false

    var previewStatus = false
        private set

    private var toolkitPopupWindow: ToolkitPopupWindow? = null
    private var extractingColor = false

    /** Where the pen toolbar keeps its pens. */
    val prefs: SharedPreferences = context.getSharedPreferences("doodle_engine", Context.MODE_PRIVATE)

    val toolkit: Toolkit?
        get() = toolkitPopupWindow?.toolkit

    fun setToolkitPopupWindow(window: ToolkitPopupWindow?) {
        toolkitPopupWindow = window
    }

    /** Runs a lasso operation on the selected strokes. */
    var lassoOperation: LassoOperation? = null
        set(value) {
            field = value
            paintInstance.setSelectorOperation(value)
            invalidate()
        }

    val menuPositionX: Float get() = paintInstance.menuPositionX
    val menuPositionY: Float get() = paintInstance.menuPositionY
    val menuWidthValue: Int get() = paintInstance.menuWidthValue
    val menuHeightValue: Int get() = paintInstance.menuHeightValue
    val menuRotateValue: Int get() = paintInstance.menuRotateValue
    val rotateIconPositionX: Float get() = paintInstance.rotateIconPositionX
    val rotateIconPositionY: Float get() = paintInstance.rotateIconPositionY

    fun setSelector() = paintInstance.setSelector()

    /** The next touch takes the colour under it as the pen's colour. */
    fun enterColorExtractorMode() {
        extractingColor = true
    }

    init {
        setWillNotDraw(false)
    }

    /** Starts the engine for an image of [width] x [height]. */
    fun onCreate(width: Int, height: Int) {
        paintInstance.setImageSize(width, height)
        paintInstance.initRenderThread()
        created = true
        imageSized = true
    }

    /** Starts the engine for a drawing of the view's own size ([pageCount] pages). */
    fun onCreate(pageCount: Int, overLimit: Boolean, vectorDraw: Boolean) {
        paintInstance.setVectorDraw(vectorDraw)
        paintInstance.initRenderThread()
        paintInstance.setDrawablePages(pageCount, overLimit)
        created = true
    }

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroy() {
        if (created) {
            paintInstance.exit()
            created = false
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        paintInstance.setPaintViewSize(w, h)
        if (!imageSized) paintInstance.setImageSize(w, h)
    }

    fun initCanvas(values: FloatArray) {
        displayMatrix.setValues(values)
        paintInstance.initCanvas(values)
    }

    fun updateCanvas(values: FloatArray) {
        displayMatrix.setValues(values)
        paintInstance.updateDisplayRect(values)
        invalidate()
    }

    fun updateContent(x: Float, y: Float, scale: Float) = paintInstance.updateContent(x, y, scale)

    fun setPreviewStatus(preview: Boolean) {
        previewStatus = preview
    }

    fun addListener(listener: PaintViewListener?) = paintInstance.addListener(listener)

    fun removeListener(listener: PaintViewListener?) = paintInstance.removeListener(listener)

    fun setZoomListener(listener: ZoomListener?) = paintInstance.setZoomListener(listener)

    fun setScrollListener(listener: ScrollListener?) = paintInstance.setScrollListener(listener)

    fun removeScrollListener() = paintInstance.setScrollListener(null)

    fun setAutoPausePostFrameCallback(enable: Boolean) = paintInstance.setPostFrameCallbackEnabled(!enable)

    fun enableVibration() = paintInstance.enableVibration()

    fun enableFingerTouchEvent(enable: Boolean) {
        fingerTouchEnabled = enable
    }

    fun toggleUseFingerState(enable: Boolean) = enableFingerTouchEvent(enable)

    fun setFingerZoom(enable: Boolean) = paintInstance.setFingerZoom(enable)

    fun setStylus(onlyStylus: Boolean) = paintInstance.setStylus(onlyStylus)

    fun setMinScale(scale: Float) = paintInstance.setMinScale(scale)

    fun setMaxScale(scale: Float) = paintInstance.setMaxScale(scale)

    fun setPaint(paint: Paint) = paintInstance.setPaint(paint)

    fun setEraser(type: Paint.EraserType, size: Float) = paintInstance.setEraser(type, size)

    fun setBackground(bitmap: Bitmap) {
        paintInstance.setBackground(bitmap)
        invalidate()
    }

    val undoStatus: Boolean
        get() = paintInstance.undoStatus

    val redoStatus: Boolean
        get() = paintInstance.redoStatus

    val isStrokeEmpty: Boolean
        get() = paintInstance.isStrokeEmpty

    fun undo() {
        paintInstance.undo()
        invalidate()
    }

    fun redo() {
        paintInstance.redo()
        invalidate()
    }

    fun clear() {
        paintInstance.clear()
        invalidate()
    }

    /** The drawing with its background, at the image size. */
    val canvasBitmap: Bitmap?
        get() = paintInstance.getCanvasBitmap()

    fun readCanvasData() = paintInstance.readCanvasData()

    fun saveRelativeCanvasInfo(width: Int, height: Int, rect: Rect, packageToken: Long) =
        paintInstance.saveRelativeCanvasInfo(width, height, rect, packageToken)

    fun getRelativeCanvasBitmap(): Bitmap? = paintInstance.getRelativeCanvasBitmap()

    fun getMaxTextureSize(): Int = paintInstance.maxTextureSize ?: 0

    fun setRendRectWithoutScrollScale(rect: RectF) = paintInstance.setRendRectWithoutScrollScale(rect)

    fun syncMsgPipe() = paintInstance.syncMsgPipe()

    fun overlaySync() = paintInstance.refreshScreen()

    fun zoomStart() = paintInstance.onZoomStart()

    fun zoomEnd() = paintInstance.onZoomEnd()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!created || !isEnabled) return false
        if (!fingerTouchEnabled && event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER && paintInstance.onlyStylus) {
            return false
        }
        if (extractingColor) {
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                extractingColor = false
                val bitmap = paintInstance.getCanvasBitmap() ?: return true
                val point = floatArrayOf(event.x, event.y)
                Matrix().also { displayMatrix.invert(it) }.mapPoints(point)
                val x = point[0].toInt().coerceIn(0, bitmap.width - 1)
                val y = point[1].toInt().coerceIn(0, bitmap.height - 1)
                val color = android.graphics.Color.valueOf(bitmap.getPixel(x, y))
                paintInstance.setPaintColor(color.red(), color.green(), color.blue())
                bitmap.recycle()
            }
            return true
        }
        paintInstance.touchEvent(event)
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!created || width <= 0 || height <= 0 || paintInstance.isStrokeEmpty) return
        val bitmap = paintInstance.getCanvasBitmap() ?: return
        // the canvas is shown through its content transform, then the image view's transform
        val matrix = Matrix().apply {
            setScale(paintInstance.contentScale, paintInstance.contentScale)
            postTranslate(paintInstance.contentOffsetX, paintInstance.contentOffsetY)
            postConcat(displayMatrix)
        }
        canvas.drawBitmap(bitmap, matrix, null)
        bitmap.recycle()
    }
}
