/*
 * Turns drags on a gesture canvas into a lasso path. onDown resets the parser and, when canvas
 * info exists, seeds it with the image store width and the input image rect before starting at the
 * touch point. Each onScroll then feeds one smoothed segment built from the stored last point.
 * reset closes the path, and getLassoPath and clearSelection expose or drop it.
 */
package crop.gesture

import android.graphics.Path
import android.view.MotionEvent
import app.dimens2.DimenIds
import app.editor.BaseEditorInfo
import app.mosaic.GestureCanvas
import canvas.lasso.LassoPathParser
import canvas.lasso.PathSampler

/**
 * 套索选择手势。
 *
 * 在画布上拖动时，通过[LassoPathParser]生成套索路径。
 */
class LassoCropGesture<T : BaseEditorInfo>(parent: GestureCanvas<T>, callback: PathSampler) : IdleCropGesture<T>(parent) {
    companion object {
    }


    /**
     * Radius is twice the frame-line touch width dimension; autoClose is off, so the path is
     * closed explicitly in reset.
     */
    private val lassoPathParser = LassoPathParser(
        parent.context,
        callback,
        radius = parent.context.resources.getDimension(DimenIds.area_frame_line_touch_width) * 2f,
        autoClose = false,
    )

    private var lastX: Float = 0f
    private var lastY: Float = 0f

    override fun onDown(e: MotionEvent): Boolean {
        lassoPathParser.reset()
        val x = e.x
        val y = e.y
        val info = this.canvasInfo
        info?.let {

            lassoPathParser.setSourceBitmapRect(info.imageStore.bounds.width().toFloat())
            lassoPathParser.startPointChannel(it.inputState.imageRect)
            lassoPathParser.startLasso(x, y)
            lastX = x
            lastY = y
            return true
        }
        // Without canvas info the down event is not consumed and the parser stays reset.
        return false
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // 取上一点与新点的中点
        lassoPathParser.quadToPoint((lastX + e2.x) / 2f, (lastY + e2.y) / 2f, lastX, lastY)
        // The last point is updated after the call so the next midpoint uses this sample; e.g.
        // last (10,10) and new (20,30) pass (15,20) together with (10,10).
        lastX = e2.x
        lastY = e2.y
        return true
    }

    override val name = "LassoCropGesture"

    override val isCropping: Boolean
        get() = false

    override fun reset() {
        super.reset()
        lassoPathParser.generateClosedPath()
    }

    /** 清除当前选区路径 */
    fun clearSelection() {
        lassoPathParser.reset()
    }

    /** 返回当前选区路径 */
    fun getLassoPath(): Path {
        return lassoPathParser.lassoPath
    }

}
