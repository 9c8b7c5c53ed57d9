/*
 * Editor model for one screenshot, built on BaseEditorInfo with its own input and step geometry,
 * an operation cache serving as step manager, privacy and scan state, and a replaceable bitmap. It
 * answers the undo, crop, rotation and scale queries that the base class declares. A dirty flag
 * gates a one-shot apply callback stored in settingsState.
 */
package app.editor

import android.graphics.Bitmap
import android.graphics.RectF
import app.device.utils.BitmapUtils
import app.geometry.FloatCompareUtil
import app.operation.OperationCache
import app.operation.OperationCacheImpl
import app.screenshot.editor.EditorMode
import scan.ScanAnimManager
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import screenshot.extend.copyIfNeeded
import screenshot.extend.hasAllFlags

class ScreenshotEditor(sourceImage: Bitmap, val areaType: Int) :
    BaseEditorInfo(sourceImage) {
    var adsorptionInfo: AdsorptionInfo? = null
    val settingsState: EditorFlags = EditorFlags()
    val scanAnimManager: ScanAnimManager = ScanAnimManager()
    val bitmapHolder: SourceBitmapInfo = SourceBitmapInfo()
    val privacyInfo: PrivacyInfo = PrivacyInfo().also { it.tool = scanAnimManager }
    val scaleFactor: Float = 0.1f
    val strokeWidth: Float = 30f
    private val stepInfo: GraphicsInfo = GraphicsInfo()
    private val inputInfo: GraphicsInfo = GraphicsInfo()
    private val operationCache: OperationCache = OperationCacheImpl()

    /**
     * Runs after the fields above but before shapeType's initializer, so isShapeRect() still reads
     * 0 and the cache starts unlocked; operationCache must stay declared above this block, or
     * stepManager would hand back a null field here.
     */
    init {
        stepManager.setLocked(isShapeRect())
        registerStepListener()
    }

    override fun canUndo(): Boolean = frameState.flags.hasAllFlags(6)

    override fun canRedo(): Boolean = redoEnabled

    override fun isCropping(): Boolean = settingsState.isEnabledAndNotFinishing()

    override val isRotating: Boolean
        get() = areaType == EditorMode.EDITOR_AREA_SCREENSHOT.ordinal

    override fun applyRect(rect: RectF?) = CanvasInfoCalculator.updateClipDisplayRect(this, rect)

    override val currentScale: Float
        get() = inputState.scale

    override val inputState: GraphicsInfo
        get() = inputInfo

    override val stepState: GraphicsInfo
        get() = stepInfo

    /**
     * Image rect width divided by the 30f stroke width: a rect 1080 wide gives 36.
     */
    override val targetScale: Float
        get() = FloatCompareUtil.safeDivide(inputState.imageRect.width(), strokeWidth)

    override val stepManager: OperationCache
        get() = operationCache

    fun clearCanvas() : Unit = stepManager.clear()


    var mosaicEnabled = false

    private var shapeType = 0

    private var dirty = false

    private var redoEnabled = false

    fun isDirty(): Boolean = dirty

    fun isShapeRect(): Boolean = shapeType == 1

    fun runPendingApply() {
        // The callback runs and is cleared only while dirty, so it fires at most once per
        // assignment; while not dirty it stays stored.
        if (dirty) {
            settingsState.callback?.invoke()
            settingsState.callback = null
        }
    }

    fun finishEditing() {
        BitmapUtils.recycleBitmap(sourceImage)
        privacyInfo.traceRecorder.logTrace(this)
    }


    fun setShapeType(type: Int) {
        shapeType = type
    }

    fun setBitmap(bitmap: Bitmap?) {
        val bitmap2 = bitmap?.copyIfNeeded(false)
        // A null bitmap falls back to sourceImage.
        bitmapHolder.bitmap = bitmap2 ?: sourceImage
    }

    fun setDirty(value: Boolean) {
        dirty = value
    }

    companion object {
    }
}
