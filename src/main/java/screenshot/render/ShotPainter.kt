/*
 * Extends the renderer with callback-based stitching. One request starts stitching from an
 * optional splash bitmap and reports readiness with an activated flag. Another reports a result
 * code with width and height. A third hands back a possibly null bitmap for a given maximum width,
 * height and ratio.
 */
package screenshot.render

import android.graphics.Bitmap
import app.longshot.uihook.LongshotUiCallback

/**
 * 图形：逐图渲染线
 */
interface ShotPainter : ShotRenderer {
    fun requestStitchWithCallback(splash: Bitmap?, uiCallback: LongshotUiCallback, callback: StitchReadyCallback)
    fun requestStitchOnce2(resultCallback: SizeCallback)
    fun requestGenerateStitchedBitmap2(bitmapMaxWidth: Int, bitmapMaxHeight: Int, ratio: Float, callback: BitmapCallback)

    fun interface SizeCallback {
        fun onSize(code: Int, width: Int, height: Int)
    }

    fun interface StitchReadyCallback {
        fun onStitchReady(accessor: ShotPainter, activated: Boolean)
    }

    fun interface BitmapCallback {
        fun onBitmap(bitmap: Bitmap?)
    }

    companion object
}
