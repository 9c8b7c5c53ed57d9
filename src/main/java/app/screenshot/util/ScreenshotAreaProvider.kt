/*
 * Computes the part of the display a screenshot should treat as visible. It takes the real display
 * bounds and shrinks them by the navigation bar at the bottom and, in portrait parallel mode, by
 * the status bar height at the top. Each inset helper reads live state on every call, so
 * getVisibleRect follows the current orientation and bar visibility rather than a cached value.
 */
package app.screenshot.util

import android.content.Context
import android.graphics.Rect
import app.device.utils.AndroidFactory
import app.device.utils.NavigationBarUtils
import app.device.utils.ParallelUtils
import app.screenshot4.ScreenshotCompat
import com.oplus.screenshot.common.graphics.DisplayUtils
import screenshot.extend.copyRect
import screenshot.extend.isPortrait
import ui.inset.applyInset

internal class ScreenshotAreaProvider(
    private val context: Context
) : VisibleAreaProvider {
    private fun getBottomInset(): Int {
        return if (hasNavigationBar()) {
            getNavigationBarHeight()
        } else {
            0
        }
    }

    private fun getTopInset(): Int {
        return if (isCutoutEnabled()) {
            getCutoutHeight()
        } else {
            0
        }
    }

    private fun getNavigationBarHeight(): Int {
        return NavigationBarUtils.getNavigationBarHeight(context)
    }

    private fun getWindowBounds(): Rect {
        return DisplayUtils.getRealBounds(context)
    }

    private fun hasNavigationBar(): Boolean {
        // A manually hidden bar or hardware navigation keys count as no bar, whatever
        // ScreenshotCompat reports.
        return if (NavigationBarUtils.isManualHideNavBar(context) || NavigationBarUtils.isHwNavigationKey()) {
            false
        } else {
            ScreenshotCompat.getInstance().getScreenshot().isNavigationBarVisible
        }
    }

    private fun isCutoutEnabled(): Boolean {
        return context.isPortrait() && ParallelUtils.isParallelMode()
    }

    private fun getCutoutHeight(): Int {
        return NavigationBarUtils.getStatusBarHeight(context)
    }

    override fun getVisibleRect(): Rect {
        val area = getWindowBounds().copyRect()
        // applyInset fills a fresh Rect from the bottom inset, and its sides are then taken off
        // the bounds. For example, bounds 0,0,1080,2400 with an applied bottom of 120 and a top
        // inset of 0 give 0,0,1080,2280.
        val inset = context.applyInset(AndroidFactory.newRect(), getBottomInset())
        area.left += inset.left
        // The inset from getTopInset is added on top of any top value the applied inset already
        // carries.
        area.top += getTopInset() + inset.top
        area.right -= inset.right
        area.bottom -= inset.bottom
        return area
    }
}
