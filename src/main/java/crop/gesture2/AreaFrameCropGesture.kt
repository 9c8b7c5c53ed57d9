/*
 * Base gesture for resizing the crop frame by dragging its edges, with an optional magnifier. The
 * parent's onDown picks hitEdges. Each accepted scroll stores the point in lastPoint, computeRect
 * derives the new clip rect, and applyCrop writes it into the editor info and requests a redraw.
 * Subclasses override computeRect, onScroll or isHandled to change how the rect is built and which
 * scrolls are taken.
 */
package crop.gesture2

import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent
import app.areainfo.AreaEditInfo
import app.areainfo.updateDisplayRect
import app.editor.BaseEditorInfo
import app.geometry.FloatCompareUtil
import app.log.Logger2
import app.mosaic.GestureCanvas
import app.ui.mathutil.MathUtils
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import crop.gesture.CropEdgeGesture
import log.LogHub

open class AreaFrameCropGesture(parent: GestureCanvas<AreaEditInfo>) :
    CropEdgeGesture<AreaEditInfo>(parent) {
    companion object {
        private const val TAG = "AreaFrameCropGesture"
    }

    /**
     * Null on non-pad devices, so every magnifier call here is skipped there.
     */
    val magnifier: CropMagnifier? = CropMagnifier.create(parent.context)

    override val name: String
        get() = TAG

    override val isCropping: Boolean
        get() {
            val info = info ?: return false
            val rect = info.inputState.clipRectInDisplay
            return FloatCompareUtil.isEqualTo(rect.width(), info.targetScale)
                    && FloatCompareUtil.isEqualTo(rect.height(), info.targetScale)
        }

    /**
     * Works on a copy so the input state is untouched until applyCrop commits it; the returned
     * edge flags replace hitEdges, and value is not used here.
     */
    open fun computeRect(info: BaseEditorInfo, value: Float): RectF {
        val rect = RectF(info.inputState.clipRectInDisplay)
        hitEdges = CanvasInfoCalculator.parseExpectedRect(rect, lastPoint, hitEdges)
        return rect
    }

    fun applyCrop(): Boolean {
        val info = info ?: return false
        val clipRect = computeRect(info, info.targetScale)
        if (clipRect.isEmpty) {
            Logger2.debug(
                LogHub.selectLogger(false),
                TAG,
                "scrollInner:parseExpectedRect is null"
            )
            return false
        }
        clipRect.let {
            val rect = RectF(it)
            this.info?.let { info ->
                updateDisplayRect(info, rect)
            }
        }
        CanvasInfoCalculator.setClipEmpty(this.info, false)
        // Runs after updateDisplayRect so the clip display rect is recomputed from the new rect.
        CanvasInfoCalculator.updateClipDisplayRect(this.info)
        requestInvalidate(TAG, 2)
        return true
    }

    override fun reset() {
        super.reset()
        magnifier?.hide()

    }

    override fun draw(canvas: Canvas) {
        magnifier?.draw(canvas, hitEdges, info)
    }

    /**
     * The magnifier appears only when the parent accepts the touch.
     */
    override fun onDown(event: MotionEvent): Boolean {
        return super.onDown(event).also {
            if (it) {
                magnifier?.show(
                    info,
                    hitEdges, MathUtils.toInt(event.x), MathUtils.toInt(event.y)
                )
            }
        }
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        when {
            // Without an edge or isHandled the scroll is refused, which lets a subclass fall back
            // to another action.
            isHandled || hitEdges != 0 -> {}
            else -> return false
        }
        lastPoint.set(e2.x, e2.y)
        applyCrop()
        // Shown after applyCrop so it uses the hitEdges that computeRect just updated.
        magnifier?.show(
            info, hitEdges, MathUtils.toInt(lastPoint.x), MathUtils.toInt(lastPoint.y)
        )
        return true
    }
}
