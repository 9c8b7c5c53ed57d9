package app.areainfo

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import app.device.utils.BitmapUtils
import app.editor.BaseEditorInfo
import app.editor.GraphicsInfo
import app.operation.OperationCache
import app.operation.OperationCacheImpl

/**
 * [sourceImage] 为原始截图图片
 */
class AreaEditInfo(sourceImage: Bitmap) : BaseEditorInfo(sourceImage) {

    /**
     * 默认为编辑态
     */
    var mode: Int = MODE_EDIT

    /**
     * 目标图片
     */
    var targetBitmap: Bitmap? = null

    val targetImage: Bitmap
        get() = targetBitmap ?: sourceImage

    var maskInfo: AreaBlurMaskInfo? = null

    override val inputState: GraphicsInfo = GraphicsInfo()

    override val stepState: GraphicsInfo = inputState

    override val stepManager: OperationCache = OperationCacheImpl()

    val pressInfo: AreaPressInfo = AreaPressInfo()

    /** Where the area frame is on screen while the fingers draw it, and where the screenshot is drawn */
    val displayState: AreaDisplayState = AreaDisplayState(pressInfo.operationBorder)

    /** The part of the target image that is drawn */
    val cropInfo: AreaCropInfo = AreaCropInfo(Rect(0, 0, sourceImage.width, sourceImage.height))

    /** The smallest height of the frame */
    var borderWidth = 0f

    var workProfile = false

    var clipDisabled = false

    var menuShown = false

    /** The cut-out area that is saved or shared */
    var resultBitmap: Bitmap? = null

    val isCropMode: Boolean
        get() = mode == MODE_CROP

    var scale = 1f

    override val targetScale: Float
        get() = zoomScale

    override val currentScale: Float
        get() = inputState.scale

    var initial = true

    override fun canUndo() = true

    private val supportRedo = true

    override fun canRedo() = supportRedo

    override fun isCropping(): Boolean {
        return initial
    }

    override val isRotating = true

    override fun applyRect(rect: RectF?) {
        stepState.clipRectInDisplay.set(rect ?: return)
    }

    fun checkBitmaps() {
        BitmapUtils.recycleBitmap(maskInfo?.mask)
        BitmapUtils.recycleBitmap(targetBitmap)
        BitmapUtils.recycleBitmap(sourceImage)
    }

    init {
        registerStepListener()
    }

    class AreaDisplayState(private val border: Rect) {
        /** The frame being drawn, in view pixels */
        val frameRect = RectF()

        /** Where the frame last settled */
        val lastRect = RectF()

        /** The screen the screenshot is drawn on */
        val drawRect: RectF
            get() = RectF(border)

        val displayRect: Rect
            get() = border
    }

    class AreaCropInfo(val sourceRect: Rect)

    data class AreaPressInfo(
        val operationBorder: Rect = Rect(),
        var isStartNext: Boolean = false,
        var animState: Int = 0,
        var moveDistance: Float = 0f,
        var maxMoveDistance: Float = 0f,
        var isInitial: Boolean = false,
    ) {
        override fun toString(): String {
            return "AreaPressInfo(operationBorder=$operationBorder, isStartNext=$isStartNext, animState=$animState, moveDistance=$moveDistance, maxMoveDistance=$maxMoveDistance, isInitial=$isInitial)"
        }

    }

    companion object {
        const val MODE_EDIT = 1
        const val MODE_CROP = 2
    }
}
