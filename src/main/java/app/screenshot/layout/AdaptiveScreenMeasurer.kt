/*
 * Computes four screen-edge margins from the navigation bar and the display cutout for the current
 * rotation. Bar sizes and the two enabling flags are read once, when the object is built.
 * measure() zeroes the margins and then calls measureInsets(), which sets them from the navigation
 * bar inset and then adds the cutout inset through measureCutout(). Callers read the public margin
 * fields after measure() returns, and subclasses may override measureInsets() and tag.
 */
package app.screenshot.layout

import android.content.Context
import android.graphics.Rect
import android.view.Surface
import app.device.utils.NavigationBarUtils
import app.settings.DeviceCategory
import com.oplus.screenshot.version.AndroidVersion
import log.LogHub
import display.DisplayHelper.getRotation
import ui.inset.applyInset
import ui.inset.applyInsetAlternate
import ui.systembars.SystemBarSizes

open class AdaptiveScreenMeasurer(val context: Context) {
    protected open val tag = "AdaptiveScreenMeasurer"

    private val screenInfo = SystemBarSizes.create(context)
    private val navBarSize = screenInfo.getNavigationBarHeight()
    val statusBarSize = screenInfo.getStatusBarHeight()
    /**
     * True when gesture navigation is not enabled; only then does the navigation bar inset count.
     */
    val isNavBarEnabled = !NavigationBarUtils.isNavigationGestureEnabled(context)

    val isHoleCutoutEnabled = DeviceCategory.SCREEN_HETEROMORPHISM.isSupported(context)

    var marginLeft = 0
    var marginTop = 0
    var marginRight = 0
    var marginBottom = 0

    fun measure() {
        LogHub.debugLazyWithSubTag(tag, "measure start") {
            "navBarSize=${navBarSize}, isNavBarEnabled=${isNavBarEnabled}, " +
                    "statusBarSize=$statusBarSize, isHoleCutoutEnabled=$isHoleCutoutEnabled"
        }
        // The reset must come first because measureCutout adds to the current values, so repeated
        // calls would otherwise keep growing the margins.
        marginLeft = 0
        marginTop = 0
        marginRight = 0
        marginBottom = 0

        measureInsets()
        LogHub.debugLazyWithSubTag(tag, "measure end") {
            "margin=(${marginLeft}, ${marginTop}, ${marginRight}, ${marginBottom})"
        }
    }

    open fun measureInsets() {
        // When called from measure() with neither source active, all margins stay at zero.
        if(!isHoleCutoutEnabled && !isNavBarEnabled) {
            return
        }

        val rotation = getRotation(context)
        LogHub.debugLazyWithSubTag(tag, "onMeasure") {
            "screenRotation=$rotation"
        }

        if(isNavBarEnabled) {
            // This step assigns rather than adds, so the cutout step must run after it to add on
            // top instead of being overwritten.
            val rect = context.applyInsetAlternate(Rect(), navBarSize, rotation)
            marginTop = rect.top
            marginLeft = rect.left
            marginRight = rect.right
            marginBottom = rect.bottom
        }

        measureCutout(rotation)
    }

    /**
     * Adds to the margins, so it relies on them having been reset or set by the navigation bar
     * step.
     */
    fun measureCutout(rotation: Int) {
        if(isHoleCutoutEnabled) {
            val rect = context.applyInset(Rect(), statusBarSize, rotation)
            marginTop += rect.top
            marginLeft += rect.left
            marginRight += rect.right
            // Later than R, rotated 180 degrees with a navigation bar, the cutout's bottom part is
            // dropped, leaving the bottom margin equal to the navigation bar inset alone.
            if(AndroidVersion.isLaterThan(android.os.Build.VERSION_CODES.R) && rotation == Surface.ROTATION_180 && isNavBarEnabled) {
                rect.bottom = 0
            }
            marginBottom += rect.bottom
        }
    }

}
