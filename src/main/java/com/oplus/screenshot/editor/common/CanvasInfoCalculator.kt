package com.oplus.screenshot.editor.common

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import app.editor.BaseEditorInfo
import app.operation.GraphicsChangeOperation
import app.operation.OperationGraphics
import log.LogHub

/**
 * Geometry of the editor canvas: where the image shows (display coordinates), and the clip
 * (crop) the user set, kept in bitmap coordinates in [BaseEditorInfo.inputState].
 */
object CanvasInfoCalculator {
    private const val TAG = "CanvasInfoCalculator"

    /** Image bounds in bitmap coordinates. */
    private fun bitmapBounds(info: BaseEditorInfo): RectF = RectF(info.imageStore.imageRect)

    /** Clip shape of [clipType] over [bounds]: 1 is an oval, anything else a rectangle. */
    private fun shapePath(bounds: RectF, clipType: Int): Path = Path().also {
        if (clipType == 1) {
            it.addOval(bounds, Path.Direction.CW)
        } else {
            it.addRect(bounds, Path.Direction.CW)
        }
    }

    /** The canvas area the image may fill: the view bounds less the insets and the menu paddings. */
    private fun availableRect(info: BaseEditorInfo): RectF {
        val area = RectF(info.touchArea)
        if (area.isEmpty) {
            area.set(bitmapBounds(info))
            return area
        }
        val insets = info.displayRect
        val padding = info.cropRect
        area.left += insets.left + padding.left
        area.top += insets.top + padding.top
        area.right -= insets.right + padding.right
        area.bottom -= insets.bottom + padding.bottom
        if (area.isEmpty) {
            area.set(info.touchArea)
        }
        return area
    }

    /** Recomputes the bitmap to display matrix so that the image fits the canvas. */
    @JvmStatic
    fun updateImageMatrixValues(info: BaseEditorInfo, tag: String = TAG) {
        val state = info.inputState
        val source = bitmapBounds(info)
        state.matrix.setRectToRect(source, availableRect(info), Matrix.ScaleToFit.CENTER)
        state.matrix.getValues(state.matrixValues)
        state.matrix.mapRect(state.imageRect, source)
        syncClipDisplayRect(info)
        // What the canvas shows now is the state its layers (recognized text, mosaic) read
        if (info.stepState !== state) info.stepState.copyFrom(state)
        LogHub.debugLazy(TAG) { "updateImageMatrixValues[$tag]: ${state.imageRect}" }
    }

    /** Maps the clip in bitmap coordinates to display coordinates. */
    @JvmStatic
    fun syncClipDisplayRect(info: BaseEditorInfo?) {
        info ?: return
        val state = info.inputState
        state.matrix.mapRect(state.clipRectInDisplay, state.clipBitmapRect)
    }

    /** Sets the canvas (view) bounds and fits the image into them; the canvas shows it. */
    @JvmStatic
    fun updateInfoBounds(info: BaseEditorInfo, bounds: android.graphics.Rect) {
        info.touchArea.set(bounds)
        updateImageMatrixValues(info, "updateInfoBounds")
        refreshCanvas(info)
    }

    /** The whole image as the clip, for a fresh editor or a capture mode without a clip. */
    @JvmStatic
    fun updateClipDisplayRect(info: BaseEditorInfo?, captureMode: Int? = null) {
        info ?: return
        val state = info.inputState
        if (state.clipBitmapRect.isEmpty) {
            state.clipBitmapRect.set(bitmapBounds(info))
        }
        updateClipPath(info, shapePath(state.clipBitmapRect, info.frameState.clipType))
        LogHub.debugLazy(TAG) { "updateClipDisplayRect: mode=$captureMode ${state.clipBitmapRect}" }
    }

    /** Sets the clip from a rectangle in display coordinates (a crop frame the user dragged). */
    @JvmStatic
    fun updateClipDisplayRect(info: BaseEditorInfo, displayRect: RectF?) {
        displayRect ?: return
        if (info.inputState.imageRect.isEmpty) return
        val inBitmap = toBitmapRect(info, displayRect)
        if (!inBitmap.intersect(bitmapBounds(info))) return
        updateClipPath(info, shapePath(inBitmap, info.frameState.clipType))
    }

    /** Area screenshots open with the captured region as the clip. */
    @JvmStatic
    fun updateAreaClip(info: BaseEditorInfo) {
        val state = info.inputState
        if (state.clipBitmapRect.isEmpty) return
        updateClipPath(info, shapePath(state.clipBitmapRect, info.frameState.clipType))
    }

    /** Sets the clip path (bitmap coordinates); its bounds become the clip rectangle. */
    @JvmStatic
    fun updateClipPath(info: BaseEditorInfo, path: Path?) {
        path ?: return
        val state = info.inputState
        state.clipPath.set(path)
        path.computeBounds(state.clipBitmapRect, true)
        syncClipDisplayRect(info)
    }

    /** Marks the clip as disabled (the whole image shows) or enabled. */
    @JvmStatic
    fun setClipEmpty(info: BaseEditorInfo?, empty: Boolean) {
        info ?: return
        info.inputState.clipDisabled = empty
    }

    /** A fresh clip of the current clip type over the whole image. */
    @JvmStatic
    fun resetClipBounds(info: BaseEditorInfo) {
        val state = info.inputState
        state.clipBitmapRect.set(bitmapBounds(info))
        updateClipPath(info, shapePath(state.clipBitmapRect, info.frameState.clipType))
    }

    /** Ends a crop interaction: the clip the user set stays, the touch state is cleared. */
    @JvmStatic
    fun resetClipState(info: BaseEditorInfo) {
        info.frameState.isDirty = false
        setClipEmpty(info, false)
    }

    /** Brings the user's clip back to the one of the current step (after undo/redo). */
    @JvmStatic
    fun syncClipState(info: BaseEditorInfo?) {
        info ?: return
        val graphics = info.stepManager.peekCurrentNode()?.graphics ?: return
        info.frameState.clipType = graphics.clipType
        updateClipPath(info, graphics.clipPath)
        setClipEmpty(info, false)
        info.stepState.copyFrom(info.inputState)
    }

    /** The drawn state takes what the user changed in the input state. */
    @JvmStatic
    fun copyInfoState(info: BaseEditorInfo?) {
        info ?: return
        info.stepState.copyFrom(info.inputState)
    }

    /** Binds the screenshot's gainmap (HDR) to the image being edited. */
    @JvmStatic
    fun applyGainmap(info: BaseEditorInfo) = info.applyGainmap(info.sourceImage)

    @JvmStatic
    fun updateDisplayMode(info: BaseEditorInfo) = info.updateDisplayMode()

    /** The clip as step data. */
    @JvmStatic
    fun createOperationGraphics(info: BaseEditorInfo): OperationGraphics {
        val state = info.inputState
        return OperationGraphics(state.clipBitmapRect, state.clipPath, info.frameState.clipType)
    }

    @JvmStatic
    fun getClipGraphics(info: BaseEditorInfo): OperationGraphics = createOperationGraphics(info)

    @JvmStatic
    fun createGraphicsOperation(info: BaseEditorInfo): OperationGraphics = createOperationGraphics(info)

    /** The clip before a crop starts: the one of the current step, else the whole image. */
    @JvmStatic
    fun createInitGraphicsOperation(info: BaseEditorInfo, wholeImageIfNone: Boolean): OperationGraphics {
        info.stepManager.peekCurrentNode()?.graphics?.let { return it }
        val bounds = if (wholeImageIfNone) bitmapBounds(info) else RectF(info.inputState.clipBitmapRect)
        return OperationGraphics(bounds, shapePath(bounds, info.frameState.clipType), info.frameState.clipType)
    }

    /** A rectangle of the display in bitmap coordinates. */
    @JvmStatic
    fun getOriginalRect(info: BaseEditorInfo, displayRect: RectF, tag: String = TAG): RectF {
        val inBitmap = toBitmapRect(info, displayRect)
        LogHub.debugLazy(TAG) { "getOriginalRect[$tag]: $displayRect -> $inBitmap" }
        return inBitmap
    }

    /**
     * A display rectangle in bitmap coordinates: its place on the image shown, scaled to the bitmap. Exact at the
     * image's edges and halves, where the inverted matrix gave e.g. 599.99994 for 600 and the crop lost a pixel.
     */
    private fun toBitmapRect(info: BaseEditorInfo, displayRect: RectF): RectF {
        val shown = info.inputState.imageRect
        val bounds = bitmapBounds(info)
        fun x(v: Float) = bounds.left + (v - shown.left) / shown.width() * bounds.width()
        fun y(v: Float) = bounds.top + (v - shown.top) / shown.height() * bounds.height()
        return RectF(x(displayRect.left), y(displayRect.top), x(displayRect.right), y(displayRect.bottom))
    }

    /** A path drawn on the display (a lasso) in bitmap coordinates. */
    @JvmStatic
    fun getOriginalPath(info: BaseEditorInfo, displayPath: Path): Path {
        val inverse = Matrix()
        info.inputState.matrix.invert(inverse)
        return Path(displayPath).apply { transform(inverse) }
    }

    /** Sets the clip from a rectangle in bitmap coordinates, in the shape of the current clip type. */
    @JvmStatic
    fun updateClipRectInBitmap(info: BaseEditorInfo, bitmapRect: RectF) {
        val inBitmap = RectF(bitmapRect)
        if (!inBitmap.intersect(bitmapBounds(info))) return
        updateClipPath(info, shapePath(inBitmap, info.frameState.clipType))
    }

    /** Puts the crop frame back on the clip (display coordinates) once the finger is up. */
    @JvmStatic
    fun resetClipDisplayRect(info: BaseEditorInfo) {
        syncClipDisplayRect(info)
        info.stepState.copyFrom(info.inputState)
    }

    /** Shows what the user set (the input state) on the canvas, which draws the step state. */
    @JvmStatic
    fun refreshCanvas(info: BaseEditorInfo) {
        info.stepState.copyFrom(info.inputState)
    }

    /** How far (display pixels) a crop frame edge may go past the canvas in one frame. */
    @JvmStatic
    fun scrollLimitDistance(info: BaseEditorInfo, limitPerFrame: Float): Float =
        if (info.inputState.scale > 0f) limitPerFrame else 0f

    /**
     * Moves the dragged edges ([hitEdges]: 1 left, 2 top, 4 right, 8 bottom) of [rect] to [point],
     * keeping the frame at least [minSize] wide and high.
     */
    @JvmStatic
    fun clampExpectedRect(rect: RectF, minSize: Float, point: android.graphics.PointF, hitEdges: Int) {
        if (hitEdges and 1 != 0) rect.left = minOf(point.x, rect.right - minSize)
        if (hitEdges and 4 != 0) rect.right = maxOf(point.x, rect.left + minSize)
        if (hitEdges and 2 != 0) rect.top = minOf(point.y, rect.bottom - minSize)
        if (hitEdges and 8 != 0) rect.bottom = maxOf(point.y, rect.top + minSize)
    }

    /**
     * Moves the dragged edges ([hitEdges]: 1 left, 2 top, 4 right, 8 bottom) of [rect] to [point]; an
     * edge dragged past the opposite one becomes that edge. Returns the edges dragged from now on.
     */
    @JvmStatic
    fun parseExpectedRect(rect: RectF, point: android.graphics.PointF, hitEdges: Int): Int {
        var edges = hitEdges
        if (edges and 1 != 0) rect.left = point.x
        if (edges and 4 != 0) rect.right = point.x
        if (edges and 2 != 0) rect.top = point.y
        if (edges and 8 != 0) rect.bottom = point.y
        if (rect.left > rect.right) edges = edges xor 5
        if (rect.top > rect.bottom) edges = edges xor 10
        rect.sort()
        return edges
    }

    /** Whether the display point ([x], [y]) lies on the image. */
    @JvmStatic
    fun containsPoint(info: BaseEditorInfo?, x: Float, y: Float): Boolean =
        info?.inputState?.imageRect?.contains(x, y) == true

    /** Moves the image shown by ([dx], [dy]) display pixels. */
    @JvmStatic
    fun scrollBy(info: BaseEditorInfo, dx: Float, dy: Float) = applyScrollMatrix(info, dx, dy)

    /** A point of the bitmap in display coordinates. */
    @JvmStatic
    fun mapImagePoint(info: BaseEditorInfo, x: Int, y: Int): android.graphics.PointF {
        val point = floatArrayOf(x.toFloat(), y.toFloat())
        info.inputState.matrix.mapPoints(point)
        return android.graphics.PointF(point[0], point[1])
    }

    /** The snapping distance (display pixels) of a range given in bitmap pixels. */
    @JvmStatic
    fun adsorptionDistance(info: BaseEditorInfo, range: Float): Float = range * info.inputState.scale

    /** Fits the image into the canvas again (after the space for it changed). */
    @JvmStatic
    fun updateImageRect(info: BaseEditorInfo, ratio: Float = 0f) {
        LogHub.debugLazy(TAG) { "updateImageRect: $ratio" }
        updateImageMatrixValues(info, "updateImageRect")
    }

    /** Ends the touch lock of [tag] when an animation ends. */
    @JvmStatic
    fun createAnimationListener(info: BaseEditorInfo?, tag: String): android.animation.AnimatorListenerAdapter =
        object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                info?.finishMenuAnim(tag)
            }
        }

    /** The clip path in bitmap coordinates, or null when no clip applies. */
    @JvmStatic
    fun getClipPathInBitmap(info: BaseEditorInfo): Path? {
        val state = info.inputState
        return if (state.isClipEnabled) Path(state.clipPath) else null
    }

    /** Crop touches follow the clip type: 0 rect, 1 oval, 2 lasso. */
    @JvmStatic
    fun updateTouchType(info: BaseEditorInfo) {
        info.frameState.touchType = info.frameState.clipType
    }

    /** Places the image at [imageRect] (display coordinates), e.g. during a zoom animation. */
    @JvmStatic
    fun updateInfoByImageRect(info: BaseEditorInfo, imageRect: RectF) {
        val state = info.inputState
        state.matrix.setRectToRect(bitmapBounds(info), imageRect, Matrix.ScaleToFit.FILL)
        state.matrix.getValues(state.matrixValues)
        state.imageRect.set(imageRect)
        syncClipDisplayRect(info)
    }

    /** Takes the clip from its display rectangle (after the display rectangle was moved). */
    @JvmStatic
    fun updateDisplayRect(info: BaseEditorInfo) {
        updateClipDisplayRect(info, RectF(info.inputState.clipRectInDisplay))
    }

    /** Leaving the crop: the clip type goes back to the one of the current step. */
    @JvmStatic
    fun rollbackClipType(info: BaseEditorInfo) {
        val graphics = info.stepManager.peekCurrentNode()?.graphics ?: return
        info.frameState.clipType = graphics.clipType
    }

    /** Scales the image shown by [scaleX], [scaleY] around ([focusX], [focusY]) in display coordinates. */
    @JvmStatic
    fun applyScaleMatrix(info: BaseEditorInfo, scaleX: Float, scaleY: Float, focusX: Float, focusY: Float) {
        val state = info.inputState
        state.matrix.postScale(scaleX, scaleY, focusX, focusY)
        state.matrix.getValues(state.matrixValues)
        state.matrix.mapRect(state.imageRect, bitmapBounds(info))
        syncClipDisplayRect(info)
    }

    /** A zoom of the pen's canvas: the image follows it. */
    @JvmStatic
    fun applyUserMatrix(info: BaseEditorInfo, scale: Float, focusX: Float, focusY: Float) =
        applyScaleMatrix(info, scale, scale, focusX, focusY)

    /** Moves the image shown by ([dx], [dy]) in display coordinates. */
    @JvmStatic
    fun applyScrollMatrix(info: BaseEditorInfo, dx: Float, dy: Float) {
        val state = info.inputState
        state.matrix.postTranslate(dx, dy)
        state.matrix.getValues(state.matrixValues)
        state.matrix.mapRect(state.imageRect, bitmapBounds(info))
        syncClipDisplayRect(info)
    }

    /**
     * After a zoom: an image zoomed out below the fitted size fits the canvas again. True when the image
     * was moved back.
     */
    @JvmStatic
    fun restoreAllowedScale(info: BaseEditorInfo, focusX: Float, focusY: Float): Boolean {
        val fitted = Matrix()
        fitted.setRectToRect(bitmapBounds(info), availableRect(info), Matrix.ScaleToFit.CENTER)
        val values = FloatArray(9).also { fitted.getValues(it) }
        if (info.inputState.scale >= kotlin.math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y])) {
            return false
        }
        LogHub.debugLazy(TAG) { "restoreAllowedScale at ($focusX, $focusY)" }
        updateImageMatrixValues(info, "restoreAllowedScale")
        return true
    }

    /** A point of the display in bitmap coordinates. */
    @JvmStatic
    fun displayToOriginPoint(info: BaseEditorInfo, x: Float, y: Float): android.graphics.PointF {
        val inverse = Matrix()
        info.inputState.matrix.invert(inverse)
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        return android.graphics.PointF(point[0], point[1])
    }
}
