/*
 * A TextureView that wraps its SurfaceTexture in a Surface and gives it to a PaintInstance. Each
 * texture-available or size-change callback releases the previous wrapper and makes a new one.
 * Activation shows the view and hands PaintInstance the Surface, while deactivation only makes the
 * view invisible. enableTextureSurface(true) must be set before the texture becomes available for
 * the view to activate itself.
 */
package com.valberen.vfxsdk.doodleengine.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Trace
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import app.log2.Loggers
import com.valberen.vfxsdk.doodleengine.util.PaintInstance

class PaintTextureView : TextureView, TextureView.SurfaceTextureListener {
    private var mActivated: Boolean = false
    private var mEnabled: Boolean = false
    private var mPaintInstance: PaintInstance? = null
    private var mSurface: Surface? = null

    companion object {
        private const val TAG = "PaintTextureView"
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Every other constructor leads here, so the listener is always registered.
        surfaceTextureListener = this
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    fun activateSurface() {
        Trace.beginSection("TextureView.activateSurface")
        Loggers.paintLogger.log(TAG, "Life Cycle, activate surface of TextureView: mActivated: $mActivated, mSurface: ${mSurface != null}")
        // A call made before a texture is available does nothing. onSurfaceTextureAvailable
        // activates later if the view is enabled.
        if (!mActivated && mSurface != null) {
            visibility = View.VISIBLE
            mActivated = true
            mPaintInstance?.surfaceCreated(mSurface!!)
        }
        Trace.endSection()
    }

    fun deactivateSurface() {
        Trace.beginSection("TextureView.deactivateSurface")
        Loggers.paintLogger.log(TAG, "Life Cycle, deactivate surface of TextureView, mActivated: $mActivated")
        if (mActivated) {
            // INVISIBLE keeps the view's place in the layout, and PaintInstance is not told.
            visibility = View.INVISIBLE
            mActivated = false
        }
        Trace.endSection()
    }

    fun destroySurface() {
        Trace.beginSection("TextureView.destroySurface")
        // Unlike the SurfaceView, PaintInstance is told only if the view was active.
        if (mActivated) {
            Loggers.paintLogger.log(TAG, "Life Cycle, destroy surface of TextureView")
            mActivated = false
            val paintInstance = mPaintInstance
            if (paintInstance != null) {
                paintInstance.destroySurface()
            }
        }
        Trace.endSection()
    }

    fun enableTextureSurface(enable: Boolean) {
        mEnabled = enable
        Loggers.paintLogger.log(TAG, "enableSurface, mEnabled: $mEnabled")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Loggers.paintLogger.log(TAG, "Life Cycle, onDetachedFromWindow")
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Loggers.paintLogger.log(TAG, "Life Cycle, onSurfaceTextureAvailable, mEnabled: $mEnabled")
        if (mSurface != null) {
            mSurface!!.release()
        }
        // The previous wrapper is released first so only one Surface exists per texture.
        mSurface = Surface(surface)
        if (mEnabled) {
            activateSurface()
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Loggers.paintLogger.log(TAG, "Life Cycle, onSurfaceTextureDestroyed")
        destroySurface()
        if (mSurface != null) {
            mSurface!!.release()
        }
        mSurface = null
        // Returning true tells TextureView that no more rendering happens here and that it may
        // release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        Loggers.paintLogger.log(TAG, "Life Cycle, onSurfaceTextureSizeChanged: $width $height, mEnabled: $mEnabled, mActivated: $mActivated")
        if (mSurface != null) {
            mSurface!!.release()
        }
        // A fresh wrapper is made even while inactive, so a later activateSurface hands over the
        // current one.
        mSurface = Surface(surface)
        if (mEnabled && mActivated) {
            mPaintInstance?.surfaceChanged(mSurface!!)
        }
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    fun overlaySync() {
        Trace.beginSection("TextureView.overlaySync")
        // The view always ends non-opaque. The toggle between makes a real opacity change, which
        // has TextureView update its layer and redraw.
        isOpaque = true
        isOpaque = false
        Trace.endSection()
    }

    fun setPaintInstance(paintInstance: PaintInstance?) {
        mPaintInstance = paintInstance
    }

    fun setTransparent() {
        isOpaque = false
    }
}
