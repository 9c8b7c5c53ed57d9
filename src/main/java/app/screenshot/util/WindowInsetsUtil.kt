/*
 * Computes system insets for the status bar, navigation bar and display cutout as a RectF,
 * choosing the method by API level. From level 30 it asks the current window metrics for the
 * combined insets directly. Below that it builds a rect from bar heights, and adjustInsets then
 * replaces the landscape side edge with the cutout inset and clears the top for phone layouts. A
 * null context yields AndroidFactory.newRectF().
 */
package app.screenshot.util

import android.content.Context
import android.graphics.Insets
import android.graphics.Rect
import android.graphics.RectF
import android.view.Surface
import android.view.WindowInsets
import app.device.utils.AndroidFactory
import app.device.utils.DeviceUtils
import app.device.utils.NavigationBarUtils
import app.result.doNothing
import app.settings.DeviceCategory
import com.oplus.screenshot.version.VersionCheck
import display.DisplayHelper
import display.WindowInsetsUtils
import log.LogHub
import screenshot.extend.copyRect
import ui.inset.RectInsets.applyInsetAlternate

object WindowInsetsUtil {

    @JvmStatic
    private fun adjustInsets(context: Context, other: Rect, notify: Insets): Rect {
        val isLargeScreen = DeviceCategory.PROPERTY_UNFOLD_SMALL_HIGH_MODEL.matches(context)
        val result = other.copyRect()
        val isUnfolded = DeviceUtils.isUnfolded(context)
        when (DisplayHelper.getRotation(context)) {
            Surface.ROTATION_90 -> {
                //D90
                if (isLargeScreen && isUnfolded) {
                    //折叠屏展开
                    result.left = 0
                } else {
                    result.left = notify.left
                }
                if (DeviceUtils.isPhoneLayout(context)) {
                    // 手机布局不需要水平预留 statusBar 区域
                    result.top = 0
                }
            }

            Surface.ROTATION_180 -> {
                doNothing()
            }

            Surface.ROTATION_270 -> {
                if (isLargeScreen && isUnfolded) {
                    result.right = 0
                } else {
                    result.right = notify.right
                }
                if (DeviceUtils.isPhoneLayout(context)) {
                    // 手机布局不需要水平预留 statusBar 区域
                    result.top = 0
                }
            }

            Surface.ROTATION_0 -> {
                doNothing()
            }
        }
        return result
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        return context?.takeIf {
            !(NavigationBarUtils.isNavigationGestureEnabled(it))
        }?.let {
            NavigationBarUtils.getNavigationBarHeight(it)
        } ?: 0
    }

    @JvmStatic
    fun getSystemInsetsDefault(context: Context?): RectF = getSystemInsets(context)

    @JvmStatic
    fun getSystemInsets(context: Context?, includeStatusBar: Boolean = true): RectF {
        return context?.let {
            // Level 30 and above reads window insets; older levels use the legacy calculation.
            if (VersionCheck.isAtLeast(30)) {
                getWindowSystemInsets(context, includeStatusBar)
            } else {
                getLegacySystemInsets(context, includeStatusBar)
            }
        } ?: AndroidFactory.newRectF()
    }

    @JvmStatic
    fun getLegacySystemInsets(
        context: Context,
        includeStatusBar: Boolean
    ): RectF {
        val rawRect = applyInsetAlternate(
            context, Rect(), getStatusBarHeight(context), DisplayHelper.getRotation(context)
        )
        val statusBar = NavigationBarUtils.getStatusBarHeight(context)
        val displayCutout = WindowInsetsUtils.getDisplayCutoutInsets(context)
        // The top set by applyInsetAlternate is replaced by the status bar height only when
        // requested; otherwise it is kept.
        if (includeStatusBar) {
            rawRect.top = statusBar
        }
        val realInset = adjustInsets(context, rawRect, displayCutout)
        LogHub.debugLazyWithSubTag("SystemInsetUtils", "getSystemInsets") {
            "includeStatusBar=$includeStatusBar, " +
                "displayCutout=$displayCutout, " +
                "realInset=$realInset"
        }
        return RectF(realInset)
    }

    @JvmStatic
    fun getWindowSystemInsets(context: Context, includeStatusBar: Boolean): RectF {
        // Cutout and navigation bars are always included, and status bars only on request;
        // getInsets returns one Insets covering all selected types, which is copied side by side
        // into the result.
        var mask = WindowInsets.Type.displayCutout() or WindowInsets.Type.navigationBars()
        if (includeStatusBar) {
            mask = mask or WindowInsets.Type.statusBars()
        }
        val windowInsets = WindowInsetsUtils.getCurrentWindowMetrics(context).windowInsets
        val insets = windowInsets.getInsets(mask)
        val result = AndroidFactory.newRectWithBounds(
            insets.left,
            insets.top,
            insets.right,
            insets.bottom
        )
        LogHub.debugLazyWithSubTag("SystemInsetUtils", "getSystemInsets") {
            "includeStatusBar=$includeStatusBar, result=$result"
        }
        return RectF(result)
    }
}
