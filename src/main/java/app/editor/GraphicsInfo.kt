package app.editor

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import app.geometry.isDifferentRounded

class GraphicsInfo {

    val imageRect: RectF = RectF()
    val displayRect: RectF = RectF()
    var rotation: Float = 0f
    var sizeX: Float = 0f
    var sizeY: Float = 0f
    var scaleValue: Float = 0f

    val clipRectInDisplay: RectF = RectF()
    val clipBitmapRect: RectF = RectF()
    val clipPath: Path = Path()
    var clipDisabled: Boolean = false

    /** Drawing of the image: its alpha, a white flush over it, its border and corner radius. */
    var imageAlpha: Float = 1f
    var flushAlpha: Float = 0f
    var borderAlpha: Float = 0f
    var cornerRadius: Float = 0f

    /** Where the cropped bitmap shows. */
    val bitmapDstRect: RectF = RectF()

    /** The crop frame the user drags (display coordinates): the clip as shown. */
    val cropRect: RectF
        get() = clipRectInDisplay

    /** Where a crop frame may lie (display coordinates): on the image. */
    val canvasRect: RectF
        get() = imageRect

    /** 裁剪是否生效: 如果已禁用裁剪, 则认为裁剪不生效 */
    val isClipEnabled: Boolean
        get() = !clipDisabled && !clipPath.isEmpty

    /** 是否有可用的裁剪 */
    fun hasAvailableClip(): Boolean = isClipEnabled

    /** 裁剪区域是否超出图片 */
    val isClipInsideImage: Boolean
        get() = imageRect.isDifferentRounded(clipBitmapRect)

    // ========== Matrix ==============================
    val matrix: Matrix = Matrix()
    var matrixValues: FloatArray = FloatArray(9)
    val scale: Float
        get() = kotlin.math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y])

    val translateX: Float
        get() = matrixValues[Matrix.MTRANS_X]

    val translateY: Float
        get() = matrixValues[Matrix.MTRANS_Y]

    fun copyFrom(other: GraphicsInfo) {
        // (an area screenshot draws the state it edits: copying it onto itself would empty its clip)
        if (other === this) return
        this.imageRect.set(other.imageRect)
        this.displayRect.set(other.displayRect)
        this.rotation = other.rotation
        this.sizeX = other.sizeX
        this.sizeY = other.sizeY
        this.scaleValue = other.scaleValue

        this.clipRectInDisplay.set(other.clipRectInDisplay)
        this.clipBitmapRect.set(other.clipBitmapRect)

        this.clipPath.reset()
        this.clipPath.set(other.clipPath)
        this.clipDisabled = other.clipDisabled

        this.matrix.set(other.matrix)
        this.matrixValues = other.matrixValues.clone()
    }

    override fun toString(): String {
        return "GraphicsInfo(imageRect=$imageRect, clipRectInDisplay=$clipRectInDisplay, clipBitmapRect=$clipBitmapRect)"
    }

    companion object

}
