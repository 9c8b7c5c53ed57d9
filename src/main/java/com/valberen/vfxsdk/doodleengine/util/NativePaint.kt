/*
 * Declares the JNI bridge to the native paint library that runs the drawing engine. It covers
 * canvas and surface lifecycle, view transforms, touch input, brush settings, undo and redo,
 * saving, loading and bitmap capture. Every entry point is a static external function on the
 * companion, and each one takes a Long named paint as its first argument, so callers pass that
 * same value through every call. The library loads when the companion is first initialised, before
 * any of these functions can run.
 */
package com.valberen.vfxsdk.doodleengine.util

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.view.Surface

/**
 * Being internal keeps these bindings inside this module. Calls go through the companion, so no
 * NativePaint instance is needed.
 */
internal class NativePaint {
    companion object {
        /**
         * This runs once, on first use of the companion. If the library cannot be found or linked,
         * System.loadLibrary throws UnsatisfiedLinkError from that first access, and none of the
         * functions below can be called.
         */
        init {
            System.loadLibrary("paint")
        }

        @JvmStatic
        external fun initRenderThread(
            paint: Long,
            paintImpl: PaintInstance,
            assets: AssetManager,
            fontPath: String,
            decodeThreadCount: Int,
            inputLibSize: Int,
            maskLibSize: Float,
            layerShadowLibSize: Float,
            colorLibSize: Float,
            elementLibSize: Float,
            paperLibSize: Int,
            bitmapPoolSize: Int,
            textureCacheSize: Int,
            needCheckEGL: Boolean,
        ): Long

        @JvmStatic
        external fun destroyRenderThread(paint: Long)

        @JvmStatic
        external fun setRefreshRate(paint: Long, refreshRate: Float)

        @JvmStatic
        external fun refreshScreen(paint: Long)

        @JvmStatic
        external fun setTopBlank(paint: Long, topBlank: Float)

        @JvmStatic
        external fun getTopBlank(paint: Long): Float

        @JvmStatic
        external fun showCanvasBounds(paint: Long, show: Boolean)

        @JvmStatic
        external fun setOnlyStylusDrawing(paint: Long, only: Boolean)

        /**
         * surfaceCreated, surfaceChanged and their NoWait forms all take the handle plus a
         * Surface. surfaceDestroyed takes only the handle, while surfaceDestroyedWithSurface also
         * takes the Surface.
         */
        @JvmStatic
        external fun surfaceCreated(paint: Long, surface: Surface)

        @JvmStatic
        external fun surfaceCreatedNoWait(paint: Long, surface: Surface)

        @JvmStatic
        external fun surfaceChanged(paint: Long, surface: Surface)

        @JvmStatic
        external fun surfaceChangedNoWait(paint: Long, surface: Surface)

        @JvmStatic
        external fun surfaceDestroyed(paint: Long)

        @JvmStatic
        external fun surfaceDestroyedWithSurface(paint: Long, surface: Surface)

        @JvmStatic
        external fun exit(paint: Long)

        @JvmStatic
        external fun enableOverlay(paint: Long)

        @JvmStatic
        external fun setPaintViewSize(paint: Long, width: Int, height: Int)

        @JvmStatic
        external fun setUnlimitedScale(paint: Long, enabled: Boolean)

        @JvmStatic
        external fun setMaxScaleFactor(paint: Long, maxFactor: Float)

        @JvmStatic
        external fun setMinScaleFactor(paint: Long, minFactor: Float)

        /**
         * setCanvasRect takes whole-pixel Int sizes, while extendCanvas takes its extra height as
         * a Float.
         */
        @JvmStatic
        external fun setCanvasRect(paint: Long, width: Int, height: Int)

        @JvmStatic
        external fun extendCanvas(paint: Long, extendHeight: Float)

        @JvmStatic
        external fun setBackground(paint: Long, background: Bitmap)

        @JvmStatic
        external fun releaseBackGroundGlobalRef(paint: Long)

        @JvmStatic
        external fun setDarkTheme(paint: Long, darkTheme: Boolean)

        @JvmStatic
        external fun rollStart(paint: Long, isAnimated: Boolean)

        @JvmStatic
        external fun rolling(paint: Long, value: Float, reverse: Boolean, isStart: Boolean)

        @JvmStatic
        external fun rollEnd(paint: Long)

        @JvmStatic
        external fun moveBy(paint: Long, dx: Float, dy: Float)

        @JvmStatic
        external fun setContentTrans(paint: Long, curX: Float, curY: Float, scale: Float)

        @JvmStatic
        external fun setImageViewTrans(paint: Long, curX: Float, curY: Float, scale: Float)

        /**
         * The init and set forms of each transform share the same x, y and scale arguments, so a
         * caller picks between them by name alone.
         */
        @JvmStatic
        external fun initContentTrans(paint: Long, curX: Float, curY: Float, scale: Float)

        @JvmStatic
        external fun initImageViewTrans(paint: Long, curX: Float, curY: Float, scale: Float)

        @JvmStatic
        external fun rotateIconPositionX(paint: Long): Float

        @JvmStatic
        external fun rotateIconPositionY(paint: Long): Float

        @JvmStatic
        external fun menuPositionX(paint: Long): Float

        @JvmStatic
        external fun menuPositionY(paint: Long): Float

        @JvmStatic
        external fun menuWidthValue(paint: Long): Float

        @JvmStatic
        external fun menuHeightValue(paint: Long): Float

        @JvmStatic
        external fun menuRotateValue(paint: Long): Float

        @JvmStatic
        external fun menuType(paint: Long): Int

        @JvmStatic
        external fun shapeRegular(paint: Long)

        @JvmStatic
        external fun reset(paint: Long)

        /**
         * Besides the handle, save takes a second Long named we, plus the instance Int and a flag
         * for association data. It returns an Int result, as load does.
         */
        @JvmStatic
        external fun save(
            paint: Long, src: String, dst: String, instance: Int, we: Long, needAssociationData: Boolean
        ): Int

        @JvmStatic
        external fun saveDrawings(paint: Long, filename: String, h5instance: Long)

        @JvmStatic
        external fun savePreview(paint: Long, filename: String, h5instance: Long)

        @JvmStatic
        external fun undo(paint: Long)

        @JvmStatic
        external fun redo(paint: Long)

        @JvmStatic
        external fun clear(paint: Long)

        @JvmStatic
        external fun setDrawablePages(paint: Long, pages: Int, contain: Boolean)

        @JvmStatic
        external fun load(paint: Long, folder: String, filename: String): Int

        @JvmStatic
        external fun getUndoStatus(paint: Long): Boolean

        @JvmStatic
        external fun getRedoStatus(paint: Long): Boolean

        @JvmStatic
        external fun getMaxScaleFactor(paint: Long): Float

        @JvmStatic
        external fun setFingerZoomEnabled(paint: Long, enabled: Boolean)

        @JvmStatic
        external fun setPostFrameCallbackEnabled(paint: Long, enabled: Boolean)

        @JvmStatic
        external fun getLoadedStatus(paint: Long): Int

        @JvmStatic
        external fun getCanvasHeight(paint: Long): Int

        @JvmStatic
        external fun getDisplayHeight(paint: Long): Int

        @JvmStatic
        external fun setCaptureSize(paint: Long, width: Int, height: Int)

        @JvmStatic
        external fun setAlpha(paint: Long, alpha: Float)

        /**
         * Brush geometry is set in one call: an Int type, then Float radius, spacing, offsets and
         * angle, then a trailing Int r. Colour and alpha are set separately through setColor and
         * setAlpha.
         */
        @JvmStatic
        external fun setPaintType(
            paint: Long, type: Int, radius: Float, spacing: Float, offsetX: Float, offsetY: Float, angle: Float, r: Int
        )

        @JvmStatic
        external fun getContentScale(paint: Long): Float

        @JvmStatic
        external fun getContentOffsetX(paint: Long): Float

        @JvmStatic
        external fun getContentOffsetY(paint: Long): Float

        @JvmStatic
        external fun getMaxPaintHeight(paint: Long): Int

        /**
         * The result is an array of arrays of FloatArray, built on the native side.
         */
        @JvmStatic
        external fun getDisplayStrokes(paint: Long): Array<Array<FloatArray>>

        @JvmStatic
        external fun getPaintFileSize(paint: Long): Long

        @JvmStatic
        external fun setEraser(paint: Long, type: Int, radius: Float)

        @JvmStatic
        external fun getPaintHeight(paint: Long): Int

        @JvmStatic
        external fun setSize(paint: Long, radius: Float)

        @JvmStatic
        external fun setSmoothFilterInfo(paint: Long, type: Int, level: Float)

        /**
         * All pointer values travel in the single events array, with action, downTime, actionIndex
         * and pointerCount passed alongside as scalars. The array's layout must therefore agree
         * with what the library reads for that pointerCount.
         */
        @JvmStatic
        external fun touchEvent(
            paint: Long, action: Int, downTime: Long, actionIndex: Int, pointerCount: Int, events: FloatArray
        )

        @JvmStatic
        external fun setSelector(paint: Long)

        @JvmStatic
        external fun setSelectorOperation(paint: Long, operation: Int)

        /**
         * These capture functions return nothing, so any pixels they produce can reach Kotlin only
         * through the Bitmap passed in. The caller allocates that Bitmap and chooses its size.
         */
        @JvmStatic
        external fun getCanvasBitmap(paint: Long, background: Bitmap)

        @JvmStatic
        external fun getSelectedBitmap(paint: Long, bitmap: Bitmap)

        @JvmStatic
        external fun getCaptureBitmap(paint: Long, bitmap: Bitmap)

        @JvmStatic
        external fun getRelativeCanvasBitmap(paint: Long, bitmap: Bitmap)

        @JvmStatic
        external fun syncMsgPipe(paint: Long)

        @JvmStatic
        external fun getTrackInfo(paint: Long): String

        @JvmStatic
        external fun readCanvasData(paint: Long, maxWidth: Int, maxHeight: Int)

        @JvmStatic
        external fun getSavedStatus(paint: Long): Int

        @JvmStatic
        external fun setInputType(paint: Long, useSurfaceView: Boolean)

        @JvmStatic
        external fun invalidate(paint: Long)

        /**
         * Arguments run top, bottom, left, right, not the left, top, right, bottom order used by
         * saveRelativeCanvasInfo below. Swapping them still compiles and passes the wrong edges.
         */
        @JvmStatic
        external fun setDrawableCanvasRect(
            paint: Long, top: Float, bottom: Float, left: Float, right: Float
        ): Boolean

        /**
         * View edges come first in left, top, right, bottom order, then the content size, then an
         * event time as a Long.
         */
        @JvmStatic
        external fun saveRelativeCanvasInfo(
            paint: Long,
            viewLeft: Int,
            viewTop: Int,
            viewRight: Int,
            viewBottom: Int,
            contentWidth: Int,
            contentHeight: Int,
            eventTime: Long
        )

        @JvmStatic
        external fun setNeedCorrectRect(paint: Long, needCorrectRect: Boolean)

        @JvmStatic
        external fun drawSizePoint(paint: Long, sizePointValue: Float)

        @JvmStatic
        external fun isStrokeEmpty(paint: Long): Boolean

        @JvmStatic
        external fun isChanged(paint: Long): Boolean

        /**
         * The colour channels are Floats and there is no alpha argument. Alpha goes through
         * setAlpha instead.
         */
        @JvmStatic
        external fun setColor(paint: Long, r: Float, g: Float, b: Float)
    }
}
