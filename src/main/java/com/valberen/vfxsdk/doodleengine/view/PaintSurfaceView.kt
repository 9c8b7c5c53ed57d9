/*
 * A SurfaceView that passes its Surface to a PaintInstance for drawing. SurfaceHolder callbacks
 * record the Surface and the view's position in the window, and forward creation and size changes
 * only while the view is enabled and activated. Activation shows or hides the surface through
 * SurfaceControl transactions or a layout offset, and the surface itself is kept. LatencyReducer
 * switches frame rate on each activate and deactivate. enableSurface(true) must come before
 * surfaceCreated for the surface to activate itself, and otherwise activateSurface must be called
 * after the surface exists.
 */
package com.valberen.vfxsdk.doodleengine.view

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Trace
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceControl
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.log2.Loggers
import com.valberen.vfxsdk.doodleengine.util.LatencyReducer
import com.valberen.vfxsdk.doodleengine.util.PaintInstance

class PaintSurfaceView : SurfaceView, SurfaceHolder.Callback {
    private var mActivated: Boolean = false
    private var mEnabled: Boolean = false
    /**
     * Each flag starts true and is cleared after its first callback; PaintInstance gets the
     * negated value, so false means "first time".
     */
    private var mFirstCreated: Boolean = true
    private var mFirstChanged: Boolean = true
    private var mPaintInstance: PaintInstance? = null
    /**
     * Last measured window position, reused on API 34+ to put the surface back after it was moved
     * aside.
     */
    private var mPositionX: Float = 0.0f
    private var mPositionY: Float = 0.0f
    private var mSurface: Surface? = null
    private var mSurfaceHeight: Int = 0
    private var mSurfaceWidth: Int = 0

    companion object {
        private const val TAG = "PaintSurfaceView"
    }

    /**
     * On API 31+ nothing happens when surfaceControl is null; below 31 the view itself is shifted.
     */
    private fun hideSurface() {
        if (Build.VERSION.SDK_INT >= 31) {
            surfaceControl?.let { sc ->
                val transaction = SurfaceControl.Transaction()
                transaction.setAlpha(sc, 0.0f)
                if (Build.VERSION.SDK_INT > 33) {
                    // The surface is pushed 20000 px right of its place, e.g. x 0 becomes 20000,
                    // so it sits off screen while still being composited.
                    transaction.setPosition(sc, mPositionX + 20000, mPositionY)
                    alpha = 0.0f
                } else {
                    transaction.setVisibility(sc, false)
                }
                // The transaction is applied together with the next frame of the view tree, and
                // invalidate makes sure that frame is drawn.
                rootSurfaceControl?.applyTransactionOnDraw(transaction)
                invalidate()
                Loggers.paintLogger.log(TAG, "SurfaceView hide surface, and alpha = 0.0");
            }
        } else {
            // Moves the view's left edge to 20000 px, pushing it past the screen.
            left = 20000
        }
    }

    private fun showSurface() {
        if (Build.VERSION.SDK_INT >= 31) {
            surfaceControl?.let {
                val sc = it
                val transaction = SurfaceControl.Transaction()
                transaction.setAlpha(sc, 1.0f)
                if (Build.VERSION.SDK_INT > 33) {
                    alpha = 1.0f
                    transaction.setPosition(sc, mPositionX, mPositionY)
                } else {
                    transaction.setVisibility(sc, true)
                }
                rootSurfaceControl?.applyTransactionOnDraw(transaction)
                invalidate()
                Loggers.paintLogger.log(TAG, "SurfaceView show surface, and alpha = 1.0");
            }
        } else {
            // Sets the left edge back to 0, not to mPositionX.
            left = 0
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        holder.addCallback(this)
    }

    fun setTransparent(transparent: Boolean = true) {
        // The format is transparent whatever the argument; only the z-order depends on it.
        holder.setFormat(PixelFormat.TRANSPARENT)
        setZOrderOnTop(transparent)
    }

    fun activateSurface() {
        Loggers.paintLogger.log(TAG, "Life Cycle, activate surface of SurfaceView, mActivated: $mActivated, mSurface: ${mSurface != null}")
        Trace.beginSection("SurfaceView.activateSurface")
        // This does nothing until surfaceCreated has stored a Surface, and it does nothing again
        // while already active.
        if (!mActivated) {
            mSurface?.let {
                LatencyReducer.applyHighFrameRate(it)
                mActivated = true
                showSurface()
                // On the first surfaceCreated with mEnabled set, mFirstCreated is still true, so
                // false is passed; later re-creations pass true.
                mPaintInstance?.surfaceCreated(mSurface!!, !mFirstCreated)
            }
        }
        Trace.endSection()
    }

    fun deactivateSurface() {
        Trace.beginSection("SurfaceView.deactivateSurface")
        Loggers.paintLogger.log(TAG, "Life Cycle, deactivate surface of SurfaceView, mActivated: $mActivated")
        // The surface is kept alive and only hidden and slowed, so a later activateSurface can
        // show it again.
        if (mActivated) {
            LatencyReducer.applyLowFrameRate(holder.surface)
            mActivated = false
            hideSurface()
        }
        Trace.endSection()
    }

    /**
     * The activation state is reset without hiding, and PaintInstance is told whenever a Surface
     * is held, even if the view was never activated.
     */
    fun destroySurface() {
        Trace.beginSection("SurfaceView.destroySurface")
        if (mActivated) {
            Loggers.paintLogger.log(TAG, "Life Cycle, destroy surface of SurfaceView")
            LatencyReducer.applyLowFrameRate(holder.surface)
            mActivated = false
        }
        mSurface?.let {
            mPaintInstance?.destroySurfaceWithSurface(it)
        }
        Trace.endSection()
    }

    fun enableSurface(enable: Boolean) {
        mEnabled = enable
        Loggers.paintLogger.log(TAG, "enableSurface;mEnabled: $mEnabled")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Loggers.paintLogger.log(TAG, "Life Cycle, onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Loggers.paintLogger.log(TAG, "Life Cycle, onDetachedFromWindow")
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Each layout applies the current state again, so the surface follows the view's new
        // position.
        if (mActivated) {
            showSurface()
        } else {
            hideSurface()
        }
    }

    fun setPaintInstance(paintInstance: PaintInstance?) {
        mPaintInstance = paintInstance
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // surfaceCreated stores the view's size, so a first surfaceChanged with that same size
        // returns here. In that case the position is not refreshed, PaintInstance is not called
        // and mFirstChanged stays true.
        if (mSurfaceWidth == width && mSurfaceHeight == height) {
            Loggers.paintLogger.log(TAG, "Life Cycle, SurfaceView surfaceChanged: size no change")
            return
        }
        mSurfaceWidth = width
        mSurfaceHeight = height
        Trace.beginSection("SurfaceView.surfaceChanged")
        Loggers.paintLogger.log(TAG, "Life Cycle, SurfaceView surfaceChanged: $width $height,mEnabled: $mEnabled, mActivated: $mActivated")
        val location = IntArray(2)
        getLocationInWindow(location)
        mPositionX = location[0].toFloat()
        mPositionY = location[1].toFloat()
        mSurface = holder.surface
        // A new size is still recorded while the view is inactive, but PaintInstance only hears of
        // it while the view is enabled and active.
        if (mEnabled && mActivated) {
            mPaintInstance?.surfaceChanged(holder.surface, !mFirstChanged)
        }
        mFirstChanged = false
        Trace.endSection()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        Trace.beginSection("SurfaceView.surfaceCreated")
        Loggers.paintLogger.log(TAG, "Life Cycle, surfaceView surfaceCreated, mEnabled: $mEnabled")

        mSurface = holder.surface
        val location = IntArray(2)
        getLocationInWindow(location)
        mPositionX = location[0].toFloat()
        mPositionY = location[1].toFloat()
        if (mEnabled) {
            activateSurface()
        }
        mFirstCreated = false
        // The size is recorded after activation, as the baseline surfaceChanged compares against.
        mSurfaceWidth = getWidth()
        mSurfaceHeight = getHeight()
        Trace.endSection()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Loggers.paintLogger.log(TAG, "Life Cycle, surfaceDestroyed")
        destroySurface()
        // Cleared only after destroySurface, which needs the Surface to tell PaintInstance.
        mSurface = null
    }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
}
