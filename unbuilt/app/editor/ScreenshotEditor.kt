package app.editor

import android.graphics.Bitmap
import android.graphics.RectF
import app.device.utils.BitmapUtils
import app.geometry.FloatCompareUtil
import app.operation.OperationCache
import app.operation.OperationCacheImpl
import app.screenshot.editor.EditorMode
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import screenshot.extend.copyIfNeeded
import screenshot.extend.hasAllFlags

class ScreenshotEditor(sourceImage: Bitmap, val areaType: Int) :
    BaseEditorInfo(sourceImage) {
    private var activeTool: AdsorptionInfo? = null
    val undoRedoInfo: EditorFlags = EditorFlags()
    private val bitmapHolder: SourceBitmapInfo = SourceBitmapInfo()
    private val toolRegistry: PrivacyInfo = PrivacyInfo()
    private var scaleFactor: Float = 0.1f
    private var strokeWidth: Float = 30f
    private val stepInfo: GraphicsInfo = GraphicsInfo()
    private val inputInfo: GraphicsInfo = GraphicsInfo()
    private val operationCache: OperationCache = OperationCacheImpl()

    init {
        stepManager.setLocked(isShapeRect())
        registerStepListener()
    }

    override fun canUndo(): Boolean = getFrameState().getFlags().hasAllFlags(6)

    override fun canRedo(): Boolean = redoEnabled

    override fun isCropping(): Boolean = undoRedoInfo.isCropping()

    override fun isRotating(): Boolean = areaType == EditorMode.EDITOR_AREA_SCREENSHOT.ordinal

    override fun applyRect(r: RectF) = CanvasInfoCalculator.updateClipDisplayRect(this, r)

    override val inputState: GraphicsInfo
        get() = inputInfo

    override val stepState: GraphicsInfo
        get() = stepInfo

    override val targetScale: Float
        get() = FloatCompareUtil.safeDivide(inputState.getImageRect().width(), strokeWidth)

    override val stepManager: OperationCache
        get() = operationCache

    fun clearCanvas() : Unit = stepManager.clear()

    fun getActiveTool(): AdsorptionInfo? = activeTool

    fun getBitmapHolder(): SourceBitmapInfo = bitmapHolder

    fun getStrokeWidth(): Float = strokeWidth

    fun getScaleFactor(): Float = scaleFactor

    fun getToolRegistry(): PrivacyInfo = toolRegistry

    var mosaicEnabled = false

    private var shapeType = 0

    private var dirty = false

    private var redoEnabled = false

    fun isDirty(): Boolean = dirty

    fun isShapeRect(): Boolean = shapeType == 1

    fun runPendingApply() {
        if (dirty) {
            undoRedoInfo.getCallback()?.invoke()
            undoRedoInfo.setCallback(null)
        }
    }

    fun finishEditing() {
        BitmapUtils.recycleBitmap(sourceImage)
        toolRegistry.getTraceRecorder().record(this)
    }

    fun setActiveTool(a: AdsorptionInfo?) {
        activeTool = a
    }

    fun setShapeType(u: Int) {
        shapeType = u
    }

    fun setBitmap(bitmap: Bitmap?) {
        val bitmap2 = bitmap.copyIfNeeded()
        bitmapHolder.setBitmap(bitmap2 ?: sourceImage)
    }

    fun setDirty(s: Boolean) {
        dirty = s
    }

    companion object {
    }
}
