/*
 * Packs the same scroll-capture options in two forms: a Bundle of typed extras and a list of
 * key=value query strings. Each nullable option is written only when given, so an absent option
 * leaves no key. The query list always starts with scroll_capture=true and encodes the compat
 * extras as JSON through serialize. The Bundle instead nests them as a sub-bundle and may add a
 * side-window hint that the query list never carries.
 */
package app.scroll2

import android.content.Context
import android.os.Bundle
import app.device.utils.AndroidFactory
import app.device.utils.ParallelUtils
import app.log.Logger2
import log.LogHub
import com.google.gson.stream.JsonWriter
import screenshot.extend.isPortrait
import java.io.StringWriter

object LanreVanCompat {

    private const val SCROLL_CAPTURE = "scroll_capture"
    private const val SCROLL_CAPTURE_DELAY = "scroll_capture_delay"
    private const val SCROLL_REST = "scroll_reset"
    private const val SC_COMPAT = "scroll_capture_compatible"
    private const val LONG_SHOT_SIDE_APP_WINDOW = "longshot_side_top_window"

    @JvmStatic
    fun buildArguments(
        context: Context,
        lanreVanDelay: Long?,
        scrollRest: Boolean?,
        compatExtras: Bundle?
    ) = AndroidFactory.newBundle().apply {
        lanreVanDelay?.let {
            putLong(SCROLL_CAPTURE_DELAY, lanreVanDelay)
        }
        scrollRest?.let {
            putBoolean(SCROLL_REST, scrollRest)
        }
        compatExtras?.let {
            putBundle(SC_COMPAT, compatExtras)
        }
        // In portrait with parallel mode on, the bundle asks for the left-side window; no other
        // case sets this key.
        if (context.isPortrait() && ParallelUtils.isParallelMode()) {
            putString(LONG_SHOT_SIDE_APP_WINDOW, "left")
        }
    }

    @JvmStatic
    fun buildQueryParams(
        lanreVanDelay: Long?,
        scrollRest: Boolean?,
        compatExtras: Bundle?
    ): List<String> = mutableListOf("$SCROLL_CAPTURE=true").apply {
        // Example: delay 300 and rest false with no extras give [scroll_capture=true,
        // scroll_capture_delay=300, scroll_reset=false].
        lanreVanDelay?.let {
            Logger2.logLazy(LogHub.longshotLogger, "LanreVanCompat") {
                "lanreVanDelay: $lanreVanDelay"
            }
            add("$SCROLL_CAPTURE_DELAY=${lanreVanDelay}")
        }
        scrollRest?.let {
            Logger2.logLazy(LogHub.longshotLogger, "LanreVanCompat") {
                "scrollRest: $scrollRest"
            }
            add("$SCROLL_REST=${scrollRest}")
        }
        compatExtras?.let {
            Logger2.logLazy(LogHub.longshotLogger, "LanreVanCompat") {
                "compatExtras: $compatExtras"
            }
            add("$SC_COMPAT=${serialize(compatExtras)}")
        }
    }

    // Writes every key of the bundle with its int value as one JSON object
    @JvmStatic
    fun serialize(bundle: Bundle): String {
        // Values are read with getInt and widened to Long for JsonWriter, so a non-int value is
        // written as 0. An empty bundle gives {}, and key order follows keySet.
        val buffer = StringWriter()
        val writer = JsonWriter(buffer).beginObject()
        for (key in bundle.keySet()) {
            writer.name(key).value(bundle.getInt(key).toLong())
        }
        writer.endObject()
        return buffer.toString()
    }

}
