/*
 * Reads the activity's current window metrics from its WindowManager and returns either the window
 * bounds or the window insets wrapped as WindowInsetsCompat.
 */
package androidx.window.layout.util

import android.app.Activity
import android.graphics.Rect
import androidx.core.view.WindowInsetsCompat

/**
 * Utils responsible for handling [Activity] compatibility on Android R and above.
 */
internal object ActivityCompatHelperApi30 {
    fun getCurrentBounds(activity: Activity): Rect {
        return activity.windowManager.currentWindowMetrics.bounds
    }

    fun getWindowInsets(activity: Activity): WindowInsetsCompat {
        // Each call queries the metrics afresh; nothing is cached.
        val windowInsets = activity.windowManager.currentWindowMetrics.windowInsets
        return WindowInsetsCompat.toWindowInsetsCompat(windowInsets)
    }
}
