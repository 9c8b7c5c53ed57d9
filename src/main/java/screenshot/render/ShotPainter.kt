package screenshot.render

import android.graphics.Bitmap
import app.longshot.uihook.LongshotUiCallback

/**
 * 图形：逐图渲染线
 */
interface ShotPainter : ShotRenderer {
    fun setSizeCallback(handler: SizeCallback)
    fun capture(scene: Int, leaf: Int, depth: Float, ready: BitmapCallback)
    fun paint(source: Bitmap, hook: LongshotUiCallback, sink: ModeCallback)
    fun show(visible: Boolean) {
        setVisible(visible)
    }

    fun interface SizeCallback {
        fun onSize(width: Int, height: Int, density: Int)
    }

    fun interface ModeCallback {
        fun onMode(oldMode: ShotPainter, newMode: Boolean)
    }

    fun interface BitmapCallback {
        fun onBitmap(bitmap: Bitmap)
    }

    companion object
}
