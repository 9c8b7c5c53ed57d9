package screenshot.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import app.longshot.uihook.LongshotUiCallback
import com.oplus.screenshot.service.AbsBindableService
import service.host.ServiceComponent

/**
 * 图形：逐图渲染线
 */
interface ShotRenderer {
    fun attach(scene: AbsBindableService): ServiceComponent
    fun render(source: Bitmap, result: LongshotUiCallback)
    fun setVisible(visible: Boolean)
    fun setSize(w: Int?, h: Int?)
    fun isReady(): Boolean
    fun measure(override: Boolean): Int
    fun matches(width: Int, height: Int, angle: Float): Boolean
    fun drawRect(canvas: Canvas, dst: RectF, src: RectF, matrix: Matrix, paint: Paint)
    fun draw(canvas: Canvas, scale: Float, paint: Paint)
}
