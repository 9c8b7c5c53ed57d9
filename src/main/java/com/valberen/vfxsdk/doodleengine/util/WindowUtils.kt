/*
 * Finds the Activity behind a Context and measures its current window, falling back to the
 * WindowManager service when no Activity is found. isSmallWindow compares both window sides with a
 * dimension resource. isBackgroundBlurAvailable combines two library checks. The window-metrics
 * calls used here need API level 30 or later.
 */
package com.valberen.vfxsdk.doodleengine.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager
import com.garberex.appcompat.uiutil.h_2
import com.garberex.appcompat.uiutil.i_2
import com.valberen.vfxsdk.doodleengine.DimenResources
import kotlin.math.abs
import app.log2.Loggers

object WindowUtils {
    fun getActivity(context: Context): Activity? {
        var context = context
        // Walks the wrapper chain through baseContext until it reaches an Activity; a context that
        // is not a wrapper ends the loop and gives null.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    fun getActivityHeight(activity: Activity): Int {
        val windowMetrics = activity.windowManager.currentWindowMetrics
        val bounds = windowMetrics.bounds
        // Bounds are the whole window in pixels; abs keeps the size positive whatever the order of
        // the rect's edges.
        return abs(bounds.bottom - bounds.top)
    }

    fun getActivityWidth(activity: Activity): Int {
        val windowMetrics = activity.windowManager.currentWindowMetrics
        val bounds = windowMetrics.bounds
        return abs(bounds.right - bounds.left)
    }

    fun getWindowWidth(context: Context): Int {
        val activity = getActivity(context)
        return if (activity != null) {
            getActivityWidth(activity)
        } else {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.currentWindowMetrics.bounds.width()
        }
    }

    fun getWindowSize(context: Context): Pair<Int, Int> {
        val activity = getActivity(context)
        if (activity != null) {
            return Pair(getActivityWidth(activity), getActivityHeight(activity))
        } else {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val bounds = wm.currentWindowMetrics.bounds
            return Pair(bounds.width(), bounds.height())
        }
    }

    fun isSmallWindow(context: Context): Boolean {
        // getDimension returns pixels, so both sides are compared in pixels.
        val smallWindowLevel =
            context.resources.getDimension(DimenResources.de_toolkit_color_window_small_level)

        val size = getWindowSize(context)
        // Either side below the level makes the window small: with a level of 600 px, a window of
        // 1080 by 500 counts as small.
        return (size.first < smallWindowLevel) || (size.second < smallWindowLevel)
    }

    fun isBackgroundBlurAvailable(): Boolean {
        // The checks run in order, and the first one that fails is logged and returns false; the
        // result is true only when both pass.
        if (!h_2.a()) {
            Loggers.paintLogger.info(
                "Toolkit",
                "isBackGroundBlurAvailable : checkOPlusViewElevationSDK false "
            )

            return false
        }
        if (!i_2.b(i_2.a)) {
            Loggers.paintLogger.info(
                "Toolkit", "isBackGroundBlurAvailable : confirmLevelAnim false "
            )

            return false
        }
        return true
    }
}
