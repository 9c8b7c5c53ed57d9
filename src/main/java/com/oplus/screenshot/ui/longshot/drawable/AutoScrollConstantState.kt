/*
 * Shared Drawable.ConstantState for AutoScrollDrawable. It pairs a preview set with one mutable
 * CouplingData that holds the paint, scale matrix, scroll offsets, speed, screen size, vsync
 * times, bound view and offset listener. Every property here only forwards to that CouplingData.
 * newDrawable builds drawables over this same state. deriveToNewDrawable makes a state for another
 * preview set that points at the same CouplingData object. A setting written through any of these
 * states or drawables is therefore seen by all of them.
 */
package com.oplus.screenshot.ui.longshot.drawable

import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import app.device.utils.PaintUtils
import scroll.preview.ScrollPreviewSet
import kotlin.math.roundToInt

class AutoScrollConstantState(val previewSet: ScrollPreviewSet): Drawable.ConstantState() {

    /**
     * Hand-written equals, hashCode and toString cover all sixteen constructor fields. The hash is
     * computed from current values, so it changes whenever a field is mutated.
     */
    private class CouplingData(
        val imagePaint: Paint = PaintUtils.newPaint(),
        val scaleMatrix: Matrix = Matrix(),
        var enableAutoScroll: Boolean = false,
        var drawableOffsetY: Int = 0,
        var scrollOffsetY: Float = 0f,
        var visibleHeight: Int = 0,
        var autoScrollSpeed: Float = 1f,
        var screenWidth: Int = 0,
        var screenHeight: Int = 0,

        var matchDeviation: Int = 1,
        var drawScale: Float = 1f,
        var drawOffsetY: Float = 0f,
        var bindView: View? = null,
        var onAfterOffsetListener: AutoScrollPainter.OnAfterOffsetListener? = null,
        var lastVsyncNano: Long? = null,
        var currentVsyncNano: Long? = null,
    ) {
        /**
         * Alpha and colour filter have no fields of their own; they are read from and written to
         * imagePaint directly.
         */
        var paintAlpha: Int
            get() = imagePaint.alpha
            set(value) {
                imagePaint.alpha = value
            }
        var paintColorFilter: ColorFilter?
            get() = imagePaint.colorFilter
            set(value) {
                imagePaint.colorFilter = value
            }
        /**
         * Example: screenHeight 2400 and scrollOffsetY 12.6 round to 2413; a negative offset
         * shrinks the height instead.
         */
        val cropHeight: Int
            get() = screenHeight + scrollOffsetY.roundToInt()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CouplingData) return false

            if (imagePaint != other.imagePaint) return false
            if (scaleMatrix != other.scaleMatrix) return false
            if (enableAutoScroll != other.enableAutoScroll) return false
            if (drawableOffsetY != other.drawableOffsetY) return false
            // Float compareTo is used rather than ==, so NaN equals NaN and -0.0 differs from 0.0.
            if (scrollOffsetY.compareTo(other.scrollOffsetY) != 0) return false
            if (visibleHeight != other.visibleHeight) return false
            if (autoScrollSpeed.compareTo(other.autoScrollSpeed) != 0) return false
            if (screenWidth != other.screenWidth) return false
            if (screenHeight != other.screenHeight) return false
            if (matchDeviation != other.matchDeviation) return false
            if (drawScale.compareTo(other.drawScale) != 0) return false
            if (drawOffsetY.compareTo(other.drawOffsetY) != 0) return false
            if (bindView != other.bindView) return false
            if (onAfterOffsetListener != other.onAfterOffsetListener) return false
            if (lastVsyncNano != other.lastVsyncNano) return false
            if (currentVsyncNano != other.currentVsyncNano) return false

            return true
        }

        override fun hashCode(): Int {
            var result = imagePaint.hashCode()
            result = 31 * result + scaleMatrix.hashCode()
            result = 31 * result + enableAutoScroll.hashCode()
            result = 31 * result + drawableOffsetY
            result = 31 * result + scrollOffsetY.hashCode()
            result = 31 * result + visibleHeight
            result = 31 * result + autoScrollSpeed.hashCode()
            result = 31 * result + screenWidth
            result = 31 * result + screenHeight
            result = 31 * result + matchDeviation
            result = 31 * result + drawScale.hashCode()
            result = 31 * result + drawOffsetY.hashCode()
            // Kotlin's hashCode on a null reference yields 0, so the nullable fields hash safely
            // while unset.
            result = 31 * result + bindView.hashCode()
            result = 31 * result + onAfterOffsetListener.hashCode()
            result = 31 * result + lastVsyncNano.hashCode()
            result = 31 * result + currentVsyncNano.hashCode()
            return result
        }

        override fun toString(): String {
            return "CouplingData(imagePaint=$imagePaint, scaleMatrix=$scaleMatrix, enableAutoScroll=$enableAutoScroll, " +
                "drawableOffsetY=$drawableOffsetY, scrollOffsetY=$scrollOffsetY, visibleHeight=$visibleHeight, " +
                "autoScrollSpeed=$autoScrollSpeed, screenWidth=$screenWidth, screenHeight=$screenHeight, " +
                "matchDeviation=$matchDeviation, drawScale=$drawScale, drawOffsetY=$drawOffsetY, bindView=$bindView, " +
                "onAfterOffsetListener=$onAfterOffsetListener, lastVsyncNano=$lastVsyncNano, " +
                "currentVsyncNano=$currentVsyncNano)"
        }
    }

    /**
     * This is a private var so that deriveToNewDrawable can point a new state at this object.
     */
    private var couplingData: CouplingData = CouplingData()

    /**
     * This exposes the live Matrix, so in-place changes reach every state sharing this data.
     */
    val scaleMatrix get() = couplingData.scaleMatrix

    var paintAlpha
        get() = couplingData.paintAlpha
        set(value) {
            couplingData.paintAlpha = value
        }
    var paintColorFilter
        get() = couplingData.paintColorFilter
        set(value) {
            couplingData.paintColorFilter = value
        }
    /**
     * The setter copies the given paint's settings into the existing Paint with Paint.set, keeping
     * the shared instance. The getter returns that live instance.
     */
    var imagePaint
        get() = couplingData.imagePaint
        set(value) {
            couplingData.imagePaint.set(value)
        }
    var enableAutoScroll
        get() = couplingData.enableAutoScroll
        set(value) {
            couplingData.enableAutoScroll = value
        }
    /**
     * Both vsync timestamps stay null until assigned.
     */
    var lastVsyncNano
        get() = couplingData.lastVsyncNano
        set(value) {
            couplingData.lastVsyncNano = value
        }
    var currentVsyncNano
        get() = couplingData.currentVsyncNano
        set(value) {
            couplingData.currentVsyncNano = value
        }

    var autoScrollSpeed: Float
        get() = couplingData.autoScrollSpeed
        set(value) {
            couplingData.autoScrollSpeed = value
        }

    var drawableOffsetY
        get() = couplingData.drawableOffsetY
        set(value) {
            couplingData.drawableOffsetY = value
        }

    var scrollOffsetY
        get() = couplingData.scrollOffsetY
        set(value) {
            couplingData.scrollOffsetY = value
        }

    var visibleHeight
        get() = couplingData.visibleHeight
        set(value) {
            couplingData.visibleHeight = value
        }

    var matchDeviation
        get() = couplingData.matchDeviation
        set(value) {
            couplingData.matchDeviation = value
        }

    var drawScale
        get() = couplingData.drawScale
        set(value) {
            couplingData.drawScale = value
        }
    var drawOffsetY
        get() = couplingData.drawOffsetY
        set(value) {
            couplingData.drawOffsetY = value
        }
    var bindView
        get() = couplingData.bindView
        set(value) {
            couplingData.bindView = value
        }
    var onAfterOffsetListener
        get() = couplingData.onAfterOffsetListener
        set(value) {
            couplingData.onAfterOffsetListener = value
        }

    /**
     * This is read-only and recomputed on each read from screenHeight and scrollOffsetY.
     */
    val cropHeight
        get() = couplingData.cropHeight

    var screenWidth
        get() = couplingData.screenWidth
        set(value) {
            couplingData.screenWidth = value
        }
    var screenHeight
        get() = couplingData.screenHeight
        set(value) {
            couplingData.screenHeight = value
        }

    /**
     * Returning 0 reports no configuration-dependent values in this state.
     */
    override fun getChangingConfigurations(): Int {
        return 0
    }

    /**
     * Every drawable created here shares this previewSet and this coupling data.
     */
    override fun newDrawable(): Drawable {
        return AutoScrollDrawable(this)
    }

    // The derived state shares this state's coupling data instance
    fun deriveToNewDrawable(newPreviewSet: ScrollPreviewSet): AutoScrollConstantState {
        // The CouplingData the constructor just made is replaced by this state's, so only the
        // preview set differs between the two states.
        return AutoScrollConstantState(newPreviewSet).also {
            it.couplingData = couplingData
        }
    }

    /**
     * The coupling data prints through CouplingData.toString, which lists every field.
     */
    override fun toString(): String {
        return "previewSet=$previewSet, couplingData=$couplingData"
    }
}
