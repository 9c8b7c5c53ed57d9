/*
 * Snaps the gap between two vsync timestamps to the nearest supported refresh period, reads the
 * game MEMC setting, and asks the display service to raise or restore the refresh rate. A custom
 * request is made only while game MEMC is off, and it sets customRateRequested.
 * requestRecoverRefreshRate acts only while that flag is set and clears it first, so each custom
 * request is undone by at most one recover call.
 */
package app.display

import android.content.Context
import app.registry.Registry
import app.settings.SettingsKey
import com.oplus.screenmode.IOplusScreenMode
import com.oplus.screenmode.OplusDisplayModeManager
import com.oplus.screenshot.version.VersionCheck
import compat.api.ServiceLookup
import log.LogHub

object VsyncLevelHelper {
    private var customRateRequested = false

    /**
     * Walks the levels from the longest period to the shortest, comparing diff = a - b with cut
     * points between neighbouring levels. A diff above the 60Hz period returns 60Hz, and a diff at
     * or below every cut returns 165Hz. Example: 14,000,000 is not above the 60/72 cut (16666666 +
     * 2*13888888)/3 = 14814814 but is above 13888888, so it gives 72Hz.
     */
    private fun findVsyncLevel(a: Long, b: Long): VsyncLevel {
        val diff = a - b
        LogHub.debugLazyWithSubTag("VsyncLevelHelper", "alignVsyncDiffLevel") { "origin=$diff" }
        var prev = VsyncLevel.VSYNC_60HZ
        // The first entry equals the starting prev and is skipped.
        VsyncLevel.entries.forEach { current ->
            if (current != prev) {
                // Past a third of the gap from current towards prev: snap to prev
                if (diff > (prev.nanos + 2 * current.nanos) / 3) {
                    return prev
                }
                if (diff > current.nanos)
                    return current
                prev = current
            }
        }
        return VsyncLevel.entries.last()
    }

    @JvmStatic
    fun alignVsyncDiffNano(a: Long, b: Long): Long {
        val level = findVsyncLevel(a, b)
        LogHub.debugLazyWithSubTag("VsyncLevelHelper", "alignVsyncDiffNano") {
            "align to $level"
        }
        return level.nanos
    }

    @JvmStatic
    fun isGameMemcEnabled(context: Context): Boolean {
        val memcValue = SettingsKey.DISPLAY_MEMC_GAME_ENABLE.getInt(context.contentResolver, 0)
        LogHub.longshotLogger.debug("VsyncLevelHelper", "checkGameMemc:$memcValue")
        return memcValue > 0
    }

    @JvmStatic
    fun requestCustomRefreshRate(context: Context) {
        LogHub.longshotLogger.debug("VsyncLevelHelper", "requestCustomRefreshRate")
        if (!isGameMemcEnabled(context)) {
            customRateRequested = true
            requestRefreshRate(true)
        }
    }

    @JvmStatic
    fun requestRecoverRefreshRate() {
        if (!customRateRequested) {
            LogHub.longshotLogger.debugLazy("VsyncLevelHelper", "requestRecoverRefreshRate") { NoChangeMessage() }
        } else {
            customRateRequested = false
            LogHub.longshotLogger.debugLazy("VsyncLevelHelper", "requestRecoverRefreshRate") { RecoverMessage() }
            requestRefreshRate(false)
        }
    }

    @JvmStatic
    fun requestRefreshRate(startRecord: Boolean) {
        // Any exception is caught and only logged, so callers never see a failure.
        runCatching {
            // Newer versions go through the display mode manager with flag 1 or 0. Older ones look
            // up the screen mode binder and pass flag 2 or 0, and the result is null if any lookup
            // step returns null.
            val result = if (VersionCheck.isAtLeast(33)) {
                OplusDisplayModeManager.getInstance().requestRefreshRate(67, requestModeFlag(startRecord), 60F, null)
            } else {
                val binder = Registry.getFactory(ServiceLookup::class.java)?.create()?.getService("oplusscreenmode")
                val screenMode = binder?.let { IOplusScreenMode.Stub.asInterface(it) }
                screenMode?.requestRefreshRate(startRecord, recoverModeFlag(startRecord))
            }
            LogHub.longshotLogger.debug("VsyncLevelHelper", "requestRefreshRate result=$result")
        }.exceptionOrNull()?.let { LogHub.longshotLogger.error("VsyncLevelHelper", "requestRefreshRate", "ERROR!! ", it) }
    }

    fun recoverModeFlag(v: Boolean) = if (v) 2 else 0

    fun requestModeFlag(v: Boolean) = if (v) 1 else 0

    private object NoChangeMessage : () -> String {
        override fun invoke() = "not change refresh rate,should not recover"
    }

    private object RecoverMessage : () -> String {
        override fun invoke() = "recover refresh rate"
    }

    /**
     * Frame periods in nanoseconds, one billion divided by the rate and truncated, ordered from
     * longest to shortest as findVsyncLevel requires.
     */
    enum class VsyncLevel(val nanos: Long, private val modeId: Int) {
        VSYNC_60HZ(16666666, 2),
        VSYNC_72HZ(13888888, 5),
        VSYNC_90HZ(11111111, 1),
        VSYNC_120HZ(8333333, 3),
        VSYNC_144HZ(6944444, 4),
        VSYNC_165HZ(6060606, 7),
    }
}
