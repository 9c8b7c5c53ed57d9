/*
 * Scales coordinates from a 1080-wide base to the screen's short-side width, but only when the
 * foreground app runs under display compatibility on a device that can switch resolution.
 * initialize must run first: it resets shallAdapt and adaptedWidth and then sets them, and
 * adaptRect and adaptFloat read both. Until then, or when any check fails, input passes through
 * unchanged, except that a null rect becomes an empty Rect.
 */
package compat

import android.content.ComponentName
import android.content.Context
import android.graphics.Rect
import app.device.utils.AndroidFactory
import display.DisplayHelper
import log.LogHub
import app.settings.DeviceCategory
import app.settings.SettingsKey
import kotlin.math.min

object ResolutionAdapter {
    private var shallAdapt = false
    private var adaptedWidth: Int = 1080

    @JvmStatic
    fun adaptRect(rect: Rect?): Rect {
        return if (rect == null) {
            Rect()
        } else if (!shallAdapt) {
            rect
        } else if (scaleInt(rect.right) > adaptedWidth) {
            // Rect already reaches beyond the 1080 base width, so it is left unscaled
            rect
        } else {
            // With adaptedWidth 1440, rect (0, 100, 1080, 2000) becomes (0, 133, 1440, 2666)
            // because integer division truncates; a right edge of 1081 scales to 1441, which is
            // over 1440, so that rect is returned as is.
            AndroidFactory.newRectWithBounds(
                scaleInt(rect.left), scaleInt(rect.top),
                scaleInt(rect.right), scaleInt(rect.bottom)
            )
        }
    }

    @JvmStatic
    fun adaptFloat(x: Float) = if (shallAdapt) {
        scaleFloat(x)
    } else {
        x
    }

    @JvmStatic
    private fun scaleFloat(x: Float): Float = x * adaptedWidth / 1080f

    @JvmStatic
    private fun scaleInt(x: Int): Int = x * adaptedWidth / 1080

    @JvmStatic
    fun isResolutionAvailable(context: Context, smallWidth: Int): Boolean {
        val hasFeature = DeviceCategory.SCREEN_RESOLUTION_SWITCH.isSupported(context)
        LogHub.longshotLogger.debug("ResolutionAdaptHelper", "checkResolutionAvailable") {
            "hasFeature=$hasFeature"
        }
        if (!hasFeature) {
            return false
        }
        val currentMode = SettingsKey.SCREEN_RESOLUTION.getInt(context.contentResolver, 1)
        LogHub.longshotLogger.debug("ResolutionAdaptHelper", "checkResolutionAvailable") {
            "currentMode=$currentMode"
        }
        // Only modes 1 and 3 qualify; 1 is also passed as the fallback argument for the setting
        // read.
        if (currentMode !in intArrayOf(1, 3)) {
            return false
        }
        // Because of this check, adaptedWidth is above 1080 whenever adaptation is on, so scaling
        // only enlarges values.
        if (smallWidth <= 1080) {
            return false
        }
        return true
    }

    @JvmStatic
    fun initialize(context: Context, topComponent: ComponentName?) {
        // The reset comes first so that values from an earlier call never survive an early return.
        shallAdapt = false
        adaptedWidth = 1080
        if (topComponent == null) {
            return
        }

        val smallScreenWidth = DisplayHelper.getDisplayRect(context).run {
            min(width(), height())
        }
        LogHub.longshotLogger.debug("ResolutionAdaptHelper", "initialize") { "smallScreenWidth=$smallScreenWidth" }
        val isResolutionAvailable = isResolutionAvailable(context, smallScreenWidth)
        LogHub.longshotLogger.debug("ResolutionAdaptHelper", "initialize") { "isResolutionAvailable=$isResolutionAvailable" }
        if (!isResolutionAvailable) {
            return
        }

        // adaptedWidth is stored even when the app is not in compat mode; it then has no effect
        // because shallAdapt gates both adapt methods.
        shallAdapt = DisplayCompatUtil.isDisplayCompat(topComponent)
        adaptedWidth = smallScreenWidth
        LogHub.longshotLogger.debug("ResolutionAdaptHelper", "initialize") { "shallAdapt=${isAdapting()}" }
    }

    @JvmStatic
    fun shallAdapt() = shallAdapt
    fun isAdapting() = shallAdapt
}
