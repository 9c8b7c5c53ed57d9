/*
 * Reads screenshot launch parameters out of a start Bundle and builds a cached version string for
 * reporting. When the bundle or a key is absent, each reader falls back to a fixed sentinel: -1,
 * -1.0, null, "Unknown" or an empty list. The readers are independent of one another, and only
 * getPointers requires a non-null bundle.
 */
package app.screenshot.util

import android.graphics.Point
import android.os.Bundle
import app.buildinfo.BuildInfo
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.version.VersionCheck
import log.LogHub

object StartExtrasUtil {

    /**
     * Joins date, commit and code with no separator, and is computed once on first use.
     */
    private val buildVersion: String by lazy {
        BuildInfo.VERSION_DATE.asString() + BuildInfo.VERSION_COMMIT.asString() +
        BuildInfo.VERSION_CODE.asString()
    }

    /**
     * Computed once per process, so the string sv=<build>,android=<sdk>,os=<os> keeps the values
     * seen on first access.
     */
    private val versionInfo: String by lazy {
        val buildVersion = buildVersion
        val androidVer = AndroidVersion.currentBuildVersion()
        val osVer = VersionCheck.osVersion()
        "sv=$buildVersion,android=$androidVer,os=$osVer"
    }

    @JvmStatic
    fun getSdkVersionInfo(): String = versionInfo

    @JvmStatic
    fun getCaptureUid(startExtras: Bundle?): Long? {
        return startExtras?.let {
            if (VersionCheck.checkVersion(35)) return null
            var uid = 0L
            // A missing key reads as 0, and any exception is swallowed, also leaving 0. Because 0
            // then becomes null, a uid of 0 cannot be told apart from no uid.
            runCatching {
                uid = startExtras.getLong("only_capture_uid")
            }
            LogHub.info("StartExtrasUtil", "getCaptureUid:  $uid")
            uid.takeIf { it != 0L }
        } ?: run {
            return null
        }
    }

    @JvmStatic
    fun getStartSequence(startExtras: Bundle?): Double {
        return startExtras?.getDouble("startSequence", -1.0) ?: -1.0
    }

    @JvmStatic
    fun getScheduleHandle(startExtras: Bundle?): Int {
        return startExtras?.getInt("screenshot_schedule_handle", -1)
            ?: -1
    }

    @JvmStatic
    fun getPointers(startExtras: Bundle): ArrayList<Point> {
        val  pointers = ArrayList<Point>()
        if (!startExtras.containsKey("pointers")) {
            return pointers
        }
        // A value that is not a list yields an empty result, and non-Point elements are dropped; a
        // list holding Point(1,2) and a string gives just Point(1,2).
        val pointersObject = startExtras.get("pointers")
        if (pointersObject !is List<*>) {
            return pointers
        }
        pointersObject.forEach { obj ->
            if (obj is Point) {
                pointers.add(obj)
            }
        }
        LogHub.debugLazy("StartExtrasUtil") { "getPointers in bundle is $pointers" }
        return pointers
    }

    @JvmStatic
    fun getSpecifiedUri(startExtras: Bundle?): String? {
        return startExtras?.getString("specifyUri")
            ?.takeIf { it.isNotEmpty() }
    }

    @JvmStatic
    fun hasPointerAtOrBelow(points: ArrayList<Point>, pointerY: Int): Boolean {
        points.forEach {
            if (it.y <= pointerY) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun getStartSource(startExtras: Bundle?): String {
        if (startExtras == null) {
            return "Unknown"
        }
        val direction = startExtras.getInt("screenshot_direction", -1)
        val source = startExtras.getString("screenshot_source")
        LogHub.debugLazy("StartExtrasUtil", "getStartSource") { "sourceInBundle=$source, direction=$direction" }
        // A null or empty source gives Unknown. ThreeFingers becomes AssistantBall only with
        // direction 5, and QuickEditor_pencil becomes Mark_pencil only when
        // VersionCheck.isAtLeast(30) holds; every other source passes through unchanged.
        return when {
            source.isNullOrEmpty() -> "Unknown"
            "ThreeFingers" == source && direction == 5 -> {
                "AssistantBall"
            }

            source == "QuickEditor_pencil" && VersionCheck.isAtLeast(30) -> {
                "Mark_pencil"
            }

            else -> source
        }
    }
}
