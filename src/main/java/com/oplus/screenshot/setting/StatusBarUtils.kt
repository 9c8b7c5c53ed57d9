/*
 * Stateless helpers for the system bars: collapsing the status bar panels through a StatusBarApi
 * factory from the registry, reading the status bar height from resources, and changing system UI
 * visibility flags and bar colours on an activity window or view. Each method applies its change
 * directly to the window or view it is given.
 */
package com.oplus.screenshot.setting

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import app.device.utils.ResourceUtils
import app.registry.Registry
import app.res4.AttrIds
import com.garberex.appcompat.darkmode.b_2
import compat.api.StatusBarApi
import app.ui.color.ColorBlender
import log.LogHub

object StatusBarUtils {
    private const val TAG = "StatusBarUtils"

    @JvmStatic
    fun collapseStatusPanels(context: Context) {
        LogHub.i(TAG, "collapseStatusPanels")
        // With no factory registered this returns without collapsing anything. Otherwise a new
        // StatusBarApi is created on every call.
        val creator = Registry.getFactory(StatusBarApi::class.java) ?: return
        val statusBar = creator.create(context)
        statusBar.collapsePanels()
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        var statusBarHeightValue = 0
        // On a lookup failure the error is logged and 0 is returned, so callers cannot tell a
        // failure from a height of 0.
        runCatching {
            statusBarHeightValue = ResourceUtils.getDimenPixelSizeByName(context, "status_bar_height")
        }.onFailure {
            LogHub.debugWithSubTagAndThrowable(TAG, "getStatusBarHeightValue", "Exception:", it)
        }
        return statusBarHeightValue
    }

    @JvmStatic
    fun applyDarkModeStatusBar(activity: Activity) = applyDarkModeFlags(activity.window.decorView)

    @JvmStatic
    fun applyDarkModeFlags(view: View?) {
        // A null view is ignored.
        view ?: return
        val result = b_2.a(view.context)
        view.systemUiVisibility =
            view.systemUiVisibility.run {
                // When b_2.a returns true both light-bar flags are cleared; otherwise both are
                // set. Other visibility bits are kept in either case.
                if (result) and((View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()) else or(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                )
            }
    }

    @JvmStatic
    fun setTransparentStatusBar(activity: Activity) {
        activity.window.run {
            // The assignment replaces every existing visibility flag instead of adding to them.
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE)
            statusBarColor = Color.TRANSPARENT
        }
    }

    @JvmStatic
    fun setImmersiveWindow(mActivity: Activity) {
        mActivity.window.run {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = ColorBlender.blend(mActivity, AttrIds.couiColorBackgroundWithCard)
        }
        val decorView = mActivity.window.decorView
        // The window must draw system bar backgrounds for the status and navigation bar colours
        // set above to take effect.
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        decorView.run {
            // The light status bar flag is ORed onto the earlier assignment, so the final flags
            // are LAYOUT_FULLSCREEN plus LIGHT_STATUS_BAR.
            systemUiVisibility = (systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
    }
}
