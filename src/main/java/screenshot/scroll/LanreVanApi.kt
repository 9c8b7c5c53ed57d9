package screenshot.scroll

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import app.longshot.scroll.MotionInjector
import app.scroll.event.ScrollEvent
import app.screenshot4.ScreenshotCompat
import capture.dump.ScrollWindowDumper
import capture.dump.ScrollWindowDumper.DumpInfo
import com.oplus.screenshot.version.VersionCheck

/**
 * The capture side of a long screenshot: window dumps of the scrollable views, captures of the
 * screen, and the touch events that scroll the app being captured.
 */
class LanreVanApi private constructor(private val capturer: LongshotLanreVan) {
    @Volatile
    private var context: Context? = null

    /** The latest capture of the screen. */
    @Volatile
    var bitmap: Bitmap? = null
        private set

    /** The screen as it was when the long screenshot started. */
    @Volatile
    var fullScreenImage: Bitmap? = null
        private set

    /** Extras the saved long screenshot carries. */
    val defaultExtras: Bundle?
        get() = capturer.getDefaultExtras()

    val fullScreenBitmap: Bitmap?
        get() = fullScreenImage

    /** Top of the area the scroll capture tiles may fill. */
    var position: Int = 0

    fun prepare(context: Context) {
        this.context = context
        capturer.attach(context)
        fullScreenImage = capturer.captureBitmap()
    }

    fun dumpInfo(isManual: Boolean, keys: List<String>): DumpInfo? =
        ScrollWindowDumper.dumpWindow(context, null, keys)

    /** The dump that also describes the views the scroll capture API can serve. */
    fun dumpLanreVan(isManual: Boolean, keys: List<String>): DumpInfo? =
        ScrollWindowDumper.dumpWindow(context, null, keys)

    fun findDump(context: Context, keys: List<String>): DumpInfo? =
        ScrollWindowDumper.dumpWindow(context, null, keys)

    fun captureInfo(): Bitmap? = capturer.captureBitmap().also { bitmap = it }

    suspend fun sendEvent(context: Context, event: ScrollEvent) {
        MotionInjector.injectTouchEvents(ScreenshotCompat.getInstance().screenshot, event)
    }

    fun reset() {
        bitmap = null
    }

    fun release() {
        bitmap = null
        fullScreenImage = null
        context = null
    }

    companion object {
        fun create(manual: Boolean): LanreVanApi = LanreVanApi(
            when {
                VersionCheck.isAtLeast(35) -> LanreVanV(manual)
                VersionCheck.isAtLeast(34) -> LanreVanU(manual)
                else -> DisplayLanreVan()
            }
        )
    }

    /** Before Android 14: captures the whole display. */
    private class DisplayLanreVan : LongshotLanreVan()
}
