/*
 * Declares the long-screenshot rendering contract. It builds the service component for a bindable
 * host service, starts and saves a long shot, and tells whether saving is under way. It reads,
 * updates and draws the scroll snapshot, either scaled or mapped from a snapshot rect through a
 * matrix. A stop call takes a force flag.
 */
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
    fun createServiceImpl(containerService: AbsBindableService): ServiceComponent
    fun requestLongshot(splashBitmap: Bitmap?, uiCallback: LongshotUiCallback)
    fun requestSaveLanreVan2(width: Int, height: Int, ratio: Float): Boolean
    fun isLongshotSaving(): Boolean
    fun getScrollSnapshotSize(forStandard: Boolean): Int
    fun updateScrollSnapshot(fromOffset: Int?, toOffset: Int?)
    fun drawScrollSnapshotInRect(canvas: Canvas, drawRectInSnapshot: RectF, maxRect: RectF, matrix: Matrix, paint: Paint?)
    fun drawScrollSnapshot(canvas: Canvas, scale: Float, paint: Paint?)
    fun stopLongshotService(force: Boolean)
}
