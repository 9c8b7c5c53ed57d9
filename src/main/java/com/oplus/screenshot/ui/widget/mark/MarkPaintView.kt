/*
 * Wraps a doodle-engine paint view for drawing marks and turns the drawing into a bitmap. The view
 * registers itself as a listener in initPaint, so engine callbacks keep a step count and deliver
 * the rendered image. Exporting is asynchronous: drawBitmap stores a callback and asks the engine
 * to save, then onGenerateRelativeImage hands over the bitmap and clears the callback.
 */
package com.oplus.screenshot.ui.widget.mark

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import com.valberen.vfxsdk.doodleengine.PaintView
import log.LogHub
import vellatra.VellaTraController

@SuppressLint("ViewConstructor")
class MarkPaintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    PaintView(context, attrs, defStyle), PaintView.g_2 {
    companion object {
        private const val TAG = "MarkPaintView"
        private const val PAINT_PAGE_SIZE = 8
    }

    /**
     * Net edit count. Added nodes and redos add one and undos subtract one, so two strokes and one
     * undo leave 1.
     */
    private var stepCount = 0

    private var saveCallback: ((Bitmap?) -> Unit)? = null

    var markInfo: VellaTraController? = null

    override fun onUndid() {
        LogHub.info(TAG, "onUndid: ")
        stepCount--
    }

    override fun onRedone() {
        LogHub.info(TAG, "onRedone: ")
        stepCount++
    }

    override fun onAddedNode() {
        LogHub.info(TAG, "onAddedNode: ")
        stepCount++
    }

    fun hasStep(): Boolean {
        LogHub.info(TAG, "hasStep: $stepCount")
        // Zero means there is nothing to export, and drawBitmap then returns null without saving.
        return stepCount != 0
    }

    fun initPaint() {
        this.onCreate(PAINT_PAGE_SIZE, true, true)
        this.enableFingerTouchEvent(false)
        this.enableVibration()
        this.setFingerZoom(false)

        // 设置缩放极限
        this.setMinScale(0.1F)
        this.setMaxScale(30F)
        this.onStart()
        this.onResume()
        // Step counting and image delivery depend on this registration.
        this.addListener(this)
        this.setAutoPausePostFrameCallback(true)
    }

    fun drawBitmap(width: Int, height: Int, topBottomNavBarHeight: Int, callback: (Bitmap?) -> Unit) {
        LogHub.info(TAG, "drawBitmap: start save,has step =${hasStep()}")
        if (!hasStep()) {
            callback.invoke(null)
            return
        }
        // Only one callback is held, so a second request made before the image arrives replaces
        // the first.
        saveCallback = callback
        val paintRect = Rect(0, 0, width, height)
        saveRelativeCanvasInfo(width, topBottomNavBarHeight, paintRect, 0L)
    }

    override fun onGenerateRelativeImage() {
        LogHub.info(TAG, "onGenerateRelativeImage: ")
        @Suppress("DEPRECATION")
        val bitmap = getRelativeCanvasBitmap()
        LogHub.info(TAG, "onGenerateRelativeImage: read bitmap success")
        val callBack = saveCallback
        if (callBack != null) {
            callBack(bitmap)
        } else {
            LogHub.warn(TAG, "onGenerateRelativeImage: no save callback")
        }
        // Cleared so that a later generation event without a new request does not reuse this
        // callback.
        saveCallback = null
    }
}
