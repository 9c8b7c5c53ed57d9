/*
 * Rewrites an activity window's layout params so its title reads
 * "<activityPackage>/<activityClass>" and, on Android R or earlier, its packageName becomes
 * windowPackage. Blank arguments are first replaced with fallbacks, and the window is only touched
 * when both it and its attributes are non-null.
 */
package app.device.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import com.oplus.screenshot.version.AndroidVersion

object ActivityWindowHelper {
    private fun getSettingsPackage(context: Context): String {
        // Appends ".settings" to the caller's package name, so "app.demo" gives
        // "app.demo.settings".
        return context.getPackageName() + ".settings"
    }

    @JvmStatic
    fun applyWindowAttributes(
        activity: Activity,
        activityClass: String = "." + activity.localClassName,
        activityPackage:String =  "com.android.settings.screenshot",
        windowPackage: String =  getSettingsPackage(activity),
    ) {
        var windowPackage = windowPackage
        var activityClass: String = activityClass
        var activityPackage : String = activityPackage
        // Defaults only cover omitted arguments, so explicitly empty strings, such as those from
        // Java callers, are refilled here.
        if (TextUtils.isEmpty(windowPackage)) {
            windowPackage = getSettingsPackage(activity)
        }
        if (TextUtils.isEmpty(activityClass)) {
            activityClass = "." + activity.localClassName
        }
        if (TextUtils.isEmpty(activityPackage)) {
            // An empty activityPackage falls back to the resolved windowPackage, not to the
            // "com.android.settings.screenshot" default.
            activityPackage = windowPackage
        }
        val window: Window? = activity.window
        if (window != null) {
            val windowParams: WindowManager.LayoutParams? = window.getAttributes()
            if (windowParams != null) {
                if (AndroidVersion.isAtMost(Build.VERSION_CODES.R)) {
                    windowParams.packageName = windowPackage
                }
                windowParams.setTitle(activityPackage + "/" + activityClass)
                // The title and packageName edits only take effect once the params are written
                // back.
                window.setAttributes(windowParams)
            }
        }
    }
}
