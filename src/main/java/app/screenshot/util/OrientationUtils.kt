/*
 * Translates a four-valued rotation code into an ActivityInfo screen orientation and keeps a
 * process-wide landscape flag that picks the fallback for unknown codes. resolveOrientation
 * chooses one of three mapping tables from fold state, axis support, rotation support and device
 * category. setLandscape is the only writer of isLandscape, and adaptLandscape and toggleLandscape
 * both go through it.
 */
package app.screenshot.util

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import app.settings.DeviceCategory
import com.oplus.screenshot.version.AndroidVersion
import log.LogHub
import screenshot.extend.isFolded
import screenshot.extend.isScreenLandscape

object OrientationUtils {

    @JvmStatic
    var isLandscape: Boolean = false
        private set
        get() = field

    /**
     * Any code outside 0..3 lands here; for example 7 while isLandscape is true yields
     * SENSOR_LANDSCAPE.
     */
    private fun getFallbackOrientation(): Int =
        if (isLandscape) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

    private fun toSystemOrientation(orientationValue: Int): Int =
        when (orientationValue) {
            ORIENTATION_NATURAL -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ORIENTATION_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            ORIENTATION_REVERSE_NATURAL -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            ORIENTATION_REVERSE_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> getFallbackOrientation()
        }

    @JvmStatic
    fun toDeviceOrientation(orientation: Int): Int =
        when (orientation) {
            ORIENTATION_NATURAL -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ORIENTATION_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            ORIENTATION_REVERSE_NATURAL -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            ORIENTATION_REVERSE_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> getFallbackOrientation()
        }

    @JvmStatic
    fun resolveOrientation(
        isSupportMobileRotation: Boolean,
        isSupportAxisChange: Boolean,
        isFlatTypeState: Boolean,
        orientationValue: Int,
        contextWrapper: Context
    ): Int {
        val isLayoutFold = contextWrapper.isFolded()
        LogHub.logDebug(TAG) { "isLayoutFold=$isLayoutFold" }
        // Order matters: an unfolded layout or no axis-change support always uses the system
        // table, and only folded devices reach the later checks. For example, a folded device with
        // axis support that is not flat and not the small high model turns code 1 into
        // REVERSE_PORTRAIT via toFoldedOrientation.
        return if (!isSupportAxisChange || !isLayoutFold) {
            toSystemOrientation(orientationValue)
        } else if (isSupportMobileRotation && isFlatTypeState) {
            toDeviceOrientation(orientationValue)
        } else if (DeviceCategory.PROPERTY_UNFOLD_SMALL_HIGH_MODEL.isSupported(contextWrapper)) {
            toSystemOrientation(orientationValue)
        } else {
            toFoldedOrientation(orientationValue)
        }
    }

    /**
     * Each code is shifted a quarter turn, so portrait codes become landscape ones and landscape
     * codes become portrait ones: natural to LANDSCAPE, landscape to REVERSE_PORTRAIT.
     */
    private fun toFoldedOrientation(orientationValue: Int) = when (orientationValue) {
        ORIENTATION_NATURAL -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        ORIENTATION_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
        ORIENTATION_REVERSE_NATURAL -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        ORIENTATION_REVERSE_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else -> getFallbackOrientation()
    }

    @JvmStatic
    fun isLandscapeMode(): Boolean = isLandscape

    @JvmStatic
    fun adaptLandscape(context: Context, shouldBeLandscape: Boolean) {
        // Before Android 13, or whenever the caller asks for landscape, the caller's value is
        // taken as is; otherwise a portrait request is checked against the context's actual screen
        // shape.
        if (AndroidVersion.isEarlierThan(Build.VERSION_CODES.TIRAMISU) || shouldBeLandscape) {
            setLandscape(shouldBeLandscape)
        } else {
            val landscape = context.isScreenLandscape()
            LogHub.debugLazy(TAG, "setAdaptedLandscape") { "correct [isLandscape] to $landscape" }
            setLandscape(landscape)
        }
    }

    @JvmStatic
    fun setLandscape(isLandscape: Boolean) {
        this.isLandscape = isLandscape
        LogHub.logDebug(TAG) { "isLandscape=${isLandscapeMode()}" }
    }

    @JvmStatic
    fun toggleLandscape() {
        setLandscape(!isLandscape)
    }

    private const val TAG: String = "OrientationUtils"
    private const val ORIENTATION_NATURAL: Int = 0
    private const val ORIENTATION_LANDSCAPE: Int = 1
    private const val ORIENTATION_REVERSE_NATURAL: Int = 2
    private const val ORIENTATION_REVERSE_LANDSCAPE: Int = 3
}
