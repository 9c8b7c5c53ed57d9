/*
 * Records which app is on top when a screenshot starts and sends it as an analytics event. The
 * package and class come from the given ComponentName. The app label is looked up through
 * PackageManager and stays null if the component is null, the package name is empty or the package
 * is not installed. All values, including the caller's type and secure fields, are logged and then
 * passed to AppInfoEvent in one builder chain.
 */
package app.screenshot.util

import analytics2.AppInfoEvent
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import log.LogHub

object DataUtils {

    @JvmStatic
    fun commitTopActivity(
        context: Context, type: String, secureType: String, secureName: String?, componentName: ComponentName?
    ) {
        val packageName: String?
        val className: String?
        var appName: String? = null
        if (componentName != null) {
            packageName = componentName.packageName
            className = componentName.className
            val pm = context.packageManager

            // An empty package name is skipped, so getApplicationInfo is never asked about it.
            if (pm != null && packageName.isNotEmpty()) {
                try {
                    val appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                    appName = pm.getApplicationLabel(appInfo).toString()
                } catch (e: PackageManager.NameNotFoundException) {
                    // A missing package only loses the label; the event is still sent with the
                    // package and class names.
                    LogHub.fatalWithThrowable("DataUtils", "commitTopActivity Error:", e)
                }
            }
        } else {
            packageName = null
            className = null
        }

        LogHub.infoWithThrowable(
            "DataUtils",
            "packageName: $packageName, appName: $appName, className:$className, type:$type, secureType:$secureType, secureName:${secureName}",
        )
        AppInfoEvent.builder(context)
            .setPackageName(packageName).setAppName(appName).setClassName(className).setEnterType("$type").setSecureType("$secureType").setSecureName(secureName).send()
    }
}
