/*
 * Drives two VellaTraInfo objects that share one VellaTraConfig. Every edit (size, transform, fit,
 * scroll, scale) goes to workingInfo, and displayInfo changes only when initLayout or
 * commitWorkingState copies working into it. So the display getters, scale, initialRect and
 * drawImageBottom show committed state, while scrollOffsetY, drawRect, matrixValues and isInLimit
 * reflect uncommitted edits. initLayout must run first, since it fills the shared rects and
 * minScale.
 */
package vellatra

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

class VellaTraController {
    var isScaling = false
    var isScrolling = false
    var isFlinging = false
    var isAnimating = false
    var isTouching = false

    private val config = VellaTraConfig()
    private val displayInfo = VellaTraInfo(config)
    private val workingInfo = VellaTraInfo(config)

    fun setAlternateDrawBottom(drawBottom: Float) {
        // Copies baseRect and replaces only its bottom, so it is meaningful only after initLayout
        // has set baseRect; the limit switches to this rect only after markDirty.
        config.alternateRect.set(config.baseRect)
        config.alternateRect.bottom = drawBottom
    }

    fun setWorkingImageSize(width: Int, height: Int) {
        workingInfo.setViewSize(width, height)
    }

    fun setWorkingTransform(matrix: Matrix) {
        workingInfo.setTransform(matrix)
    }

    fun applyWorkingScaleAndScroll(pivotX: Float, pivotY: Float, scaleFactor: Float, dx: Float, dy: Float): Boolean {
        return workingInfo.applyScaleAndScroll(pivotX, pivotY, scaleFactor, dx, dy)
    }

    /**
     * Scrolls the working image with damping rather than scaling it. factor is the smallest share
     * of the delta kept when an edge is pulled inside the limit, and the pair returned is the
     * movement actually applied.
     */
    fun zoomWithDamping(dx: Float, dy: Float, factor: Float = 0.45f): Pair<Float, Float> {
        return workingInfo.scrollDrawImageRectWithDamping(dx, dy, factor)
    }

    val scrollOffsetY: Float
        get() = workingInfo.scrollOffsetY

    val drawRect: RectF
        get() = workingInfo.calculateTargetDrawRect()

    /**
     * This is the working info's reused array, which is overwritten whenever that info reads its
     * scale or sets its scale and translation.
     */
    val matrixValues: FloatArray
        get() = workingInfo.getMatrixValues()

    val scale: Float
        get() = displayInfo.scale

    val initialRect: RectF
        get() = displayInfo.getInitialRect()

    val displayDrawRect: RectF
        get() = displayInfo.getDrawImageRect()

    val drawImageBottom: Float
        get() = displayInfo.drawImageBottom

    val imageRect: RectF
        get() = RectF(config.imageRect)

    val isInLimit: Boolean
        get() = workingInfo.isInLimit

    val displayTransform: Matrix
        get() = displayInfo.getTransform()

    val displayViewRect: RectF
        get() = displayInfo.getViewRect()

    val systemInsets: Rect
        get() = Rect(config.systemInsets)

    fun initLayout(context: Context, systemInsets: Rect, viewWidth: Int, viewHeight: Int, statusBarOffset: Int) {
        workingInfo.initDefaultLayout(context, systemInsets, viewWidth, viewHeight, statusBarOffset)
        displayInfo.copyFrom(workingInfo)
    }

    fun setWorkingTransformValues(scale: Float, translateX: Float, translateY: Float) {
        workingInfo.setScaleAndTranslate(scale, translateX, translateY)
    }

    fun updateWorkingDrawRect() {
        workingInfo.updateDrawImageRect()
    }

    fun commitWorkingState() {
        displayInfo.copyFrom(workingInfo)
    }

    fun fitWorkingToRect(target: RectF) {
        workingInfo.fitToRect(target)
    }



    val isUseAlternateRect: Boolean
        get() = config.isUseAlternateRect

    fun markDirty() {
        // Switches both infos to the alternate limit rect; the controller has no call that sets it
        // back.
        config.isUseAlternateRect = true
    }

    private companion object

}
