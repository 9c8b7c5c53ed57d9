/*
 * Window helpers that an activity calls to set its cutout layout mode and to colour its status bar
 * for dark mode.
 */
package utils

import android.app.Activity
import android.view.WindowManager
import com.oplus.screenshot.setting.StatusBarUtils

/**
 * 界面延伸到刘海区域
 */
fun applyWindowAttributes(activity: Activity) {
    // The attributes are reassigned after editing, so the window applies the changed cutout mode.
    activity.window.attributes = activity.window.attributes.apply {
        layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}

/**
 * 按深色模式刷新系统栏图标颜色
 */
fun refreshTheme(activity: Activity) = StatusBarUtils.applyDarkModeStatusBar(activity)
