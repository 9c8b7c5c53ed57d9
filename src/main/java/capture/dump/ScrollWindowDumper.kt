/*
 * Asks WindowDumper for a "longshot" window dump and turns the returned text into a DumpInfo. The
 * DumpInfo string constructor passes the same dump to four parsers. Three of them use
 * DumpParser.findMatchingDump with a keyword predicate to pick a JSON fragment, then decode it
 * into ScrollJsonInfo, ContentJsonInfo or LanreVanInfo. The fourth reads the view_unsupported and
 * window_unsupported flags into the hasAospDump field. All decoding goes through one lazily built
 * Gson. Each parser logs a missing or undecodable fragment and yields null or false, so a DumpInfo
 * can hold any mix of parsed and absent parts.
 */
package capture.dump

import android.content.Context
import android.graphics.Rect
import app.capture.json.ContentJsonInfo
import app.capture.json.LanreVanInfo
import app.capture.json.ScrollJsonInfo
import app.json.rect.RectTypeAdapter
import app.scroll.DumpParser
import app.raldalin.WindowDumper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import log.LogHub

object ScrollWindowDumper {

    /**
     * Gson target for the window_unsupported flag. Gson fills the field through its backing field
     * despite the private setter. The no-arg initializer keeps it false when the key is absent.
     */
    private class WindowUnsupportedJson {

        /**
         * The field target puts the JSON name on the backing field, which is where Gson looks for
         * it.
         */
        @field:SerializedName("window_unsupported")
        var windowUnsupported = false
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is WindowUnsupportedJson) {
                return false
            }

            return windowUnsupported == other.windowUnsupported
        }

        override fun hashCode(): Int {
            return windowUnsupported.hashCode()
        }

        override fun toString(): String {
            return "WindowUnsupported(unsupported=$windowUnsupported)"
        }
    }

    /**
     * Gson target for the view_unsupported flag, decoded the same way as WindowUnsupportedJson.
     */
    private class ViewUnsupportedJson {
        @field:SerializedName("view_unsupported")
        var viewUnsupported = false
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is ViewUnsupportedJson) {
                return false
            }

            return viewUnsupported == other.viewUnsupported
        }

        override fun hashCode(): Int {
            return viewUnsupported.hashCode()
        }

        override fun toString(): String {
            return "ViewUnsupported(unsupported=$viewUnsupported)"
        }
    }

    /**
     * Bundles the parsed parts of one dump. Each of the three JSON parts is null when its fragment
     * was missing or failed to decode.
     */
    class DumpInfo(val longshotDump: ScrollJsonInfo?, val contentFrameDump: ContentJsonInfo?, val lanreVanDump: LanreVanInfo?, val hasAospDump: Boolean) {

        /**
         * Runs every parser over the whole dump string. Each one searches it on its own, so a
         * failure in one leaves the others unaffected.
         */
        constructor(dumpValue: String) : this(parseLongshotJson(dumpValue), parseContentFrameJson(dumpValue), parseLanreVanJson(dumpValue), isUnsupportedJson(dumpValue))

        fun hasLanreVanDump(): Boolean {
            return lanreVanDump != null
        }

        /**
         * Two DumpInfo values are equal only when all three parsed parts and the flag are equal.
         * Checks run in field order and stop at the first difference.
         */
        override fun equals(other: Any?): Boolean {
            when {
                this === other -> return true
                other !is DumpInfo -> return false
                else -> {
                    if (this.longshotDump != other.longshotDump) {
                        return false
                    } else if (this.contentFrameDump != other.contentFrameDump) {
                        return false
                    } else if (this.lanreVanDump != other.lanreVanDump) {
                        return false
                    } else if (this.hasAospDump != other.hasAospDump) {
                        return false
                    } else {
                        return true
                    }
                }
            }
        }

        /**
         * Mixes the same four fields as equals with the usual multiply-by-31 scheme, using 0 for a
         * null part.
         */
        override fun hashCode(): Int {
            var result = longshotDump?.hashCode() ?: 0
            result = 31 * result + (contentFrameDump?.hashCode() ?: 0)
            result = 31 * result + (lanreVanDump?.hashCode() ?: 0)
            result = 31 * result + hasAospDump.hashCode()
            return result
        }

        override fun toString(): String {
            return "DumpInfo(hasLongshotDump=${longshotDump != null}, hasContentFrameDump=${contentFrameDump != null}, hasAospDump=${hasLanreVanDump()})"
        }
    }

    /**
     * Built on first use and then shared by every parser. The registered RectTypeAdapter handles
     * android.graphics.Rect values instead of Gson's reflective decoding.
     */
    private val gson: Gson by lazy {
        GsonBuilder().registerTypeAdapter(Rect::class.java, RectTypeAdapter()).create()
    }

    /**
     * Returns null and logs an error only when WindowDumper yields no text. Otherwise it logs the
     * raw dump at debug level and always builds a DumpInfo, even if none of its parts parse.
     */
    @JvmStatic
    fun dumpWindow(context: Context? = null, target: String? = null, extraArgs: List<String>? = null): DumpInfo? {
        return WindowDumper.dump(context, "longshot", target, extraArgs)?.let {
            LogHub.longshotLogger.debug("ScrollWindowDumper", "dumpWindow") {
                "dumpValue=$it"
            }
            DumpInfo(it)
        } ?: run {
            LogHub.longshotLogger.error("ScrollWindowDumper", "dumpWindow", "ERROR!! Dump result is null")
            null
        }
    }

    /**
     * Picks the fragment that mentions window_content. When none matches, the elvis branch logs an
     * error and turns the logger's result into null through let.
     */
    @JvmStatic
    private fun parseContentFrameJson(dump: String): ContentJsonInfo? {
        val contentDump = DumpParser.findMatchingDump(dump) {
            it.contains("window_content")
        } ?: return LogHub.longshotLogger.error("ScrollWindowDumper", "fromContentFrameJson",
            "No win content dump json").let { null }

        // The inline onSuccess returns from the whole function, so the trailing null is reached
        // only when fromJson throws.
        runCatching {
            gson.fromJson(contentDump, ContentJsonInfo::class.java)
        }.onSuccess {
            LogHub.longshotLogger.debug("ScrollWindowDumper", "fromContentFrameJson") {
                "ContentJsonInfo=$it"
            }
            return it
        }.onFailure {
            LogHub.longshotLogger.exception("ScrollWindowDumper", "fromContentFrameJson", it) {
                "ERROR when decode json $contentDump"
            }
        }
        return null
    }

    /**
     * Accepts only a fragment that mentions scroll_capture_enable. It then follows the same log,
     * decode and non-local return steps as parseContentFrameJson.
     */
    @JvmStatic
    private fun parseLanreVanJson(dump: String): LanreVanInfo? {
        val lanreVanDump = DumpParser.findMatchingDump(dump) {
            it.contains("scroll_capture") &&
                    it.contains("scroll_capture_enable")
        } ?: return LogHub.longshotLogger.error("ScrollWindowDumper", "fromContentLanreVanJson",
            "No scroll_capture json").let { null }

        runCatching {
            gson.fromJson(lanreVanDump, LanreVanInfo::class.java)
        }.onSuccess {
            LogHub.longshotLogger.debug("ScrollWindowDumper", "fromContentLanreVanJson") {
                "LanreVanInfo=$it"
            }
            return it
        }.onFailure {
            LogHub.longshotLogger.exception("ScrollWindowDumper", "fromContentLanreVanJson", it) {
                "ERROR when decode json $lanreVanDump"
            }
        }
        return null
    }

    /**
     * A fragment qualifies when it mentions any one of scroll_list, side_list or float_list. For
     * example, a fragment holding only float_list still decodes into ScrollJsonInfo.
     */
    @JvmStatic
    private fun parseLongshotJson(dump: String): ScrollJsonInfo? {
        val longshotDump = DumpParser.findMatchingDump(dump) {
            it.contains("scroll_list") ||
                    it.contains("side_list") ||
                    it.contains("float_list")
        } ?: return LogHub.longshotLogger.error("ScrollWindowDumper", "fromLongshotDumpJson",
            "No longshot dump json").let { null }

        runCatching {
            gson.fromJson(longshotDump, ScrollJsonInfo::class.java)
        }.onSuccess {
            LogHub.longshotLogger.debug("ScrollWindowDumper", "fromLongshotDumpJson") {
                "ScrollJsonInfo=$it"
            }
            return it
        }.onFailure {
            LogHub.longshotLogger.exception("ScrollWindowDumper", "fromLongshotDumpJson", it) {
                "ERROR when decode json $longshotDump"
            }
        }
        return null
    }

    /**
     * Yields true when either flag decodes as true. For example, view false and window true gives
     * true, while missing fragments count as false.
     */
    @JvmStatic
    private fun isUnsupportedJson(dump: String): Boolean {
        // Non-short-circuit: both dumps are always parsed
        return isViewUnsupported(dump) or isWindowUnsupported(dump)
    }

    /**
     * Mirrors the object parsers, but a missing fragment or a decode exception yields false
     * instead of null.
     */
    @JvmStatic
    private fun isViewUnsupported(dump: String): Boolean {
        val unsupportedDump = DumpParser.findMatchingDump(dump) {
            it.contains("view_unsupported")
        } ?: return LogHub.longshotLogger.error("ScrollWindowDumper", "fromViewUnsupportedJson",
            "No scroll_capture json").let { false }

        runCatching {
            gson.fromJson(unsupportedDump, ViewUnsupportedJson::class.java)
        }.onSuccess {
            LogHub.longshotLogger.debug("ScrollWindowDumper", "fromViewUnsupportedJson") {
                "it=$it"
            }
            return it.viewUnsupported
        }.onFailure {
            LogHub.longshotLogger.exception("ScrollWindowDumper", "fromViewUnsupportedJson", it) {
                "ERROR when decode json $unsupportedDump"
            }
        }
        return false
    }

    /**
     * Same lookup and decode steps as isViewUnsupported, keyed on window_unsupported and read from
     * WindowUnsupportedJson.
     */
    @JvmStatic
    private fun isWindowUnsupported(dump: String): Boolean {
        val unsupportedDump = DumpParser.findMatchingDump(dump) {
            it.contains("window_unsupported")
        } ?: return LogHub.longshotLogger.error("ScrollWindowDumper", "fromWindowUnsupportedJson",
            "No scroll_capture json").let { false }

        runCatching {
            gson.fromJson(unsupportedDump, WindowUnsupportedJson::class.java)
        }.onSuccess {
            LogHub.longshotLogger.debug("ScrollWindowDumper", "fromWindowUnsupportedJson") {
                "it=$it"
            }
            return it.windowUnsupported
        }.onFailure {
            LogHub.longshotLogger.exception("ScrollWindowDumper", "fromWindowUnsupportedJson", it) {
                "ERROR when decode json $unsupportedDump"
            }
        }
        return false
    }
}
