/*
 * Reports whether a component's package appears in the privacy_applications string array. Any
 * throwable while loading the array is logged and turned into an empty array, so the check then
 * returns false.
 */
package app.res3

import android.content.ComponentName
import android.content.Context
import log.LogHub

internal object PrivacyAppChecker {
    fun isPrivacyApp(context: Context, componentName: ComponentName): Boolean {
        val privacyApps = getPrivacyApps(context)
        // The log records only whether the list is non-empty, not its contents.
        LogHub.i("PrivacyHelper", "privacyApps = ${privacyApps.isNotEmpty()} ,topActivity=${componentName.packageName}")
        return componentName.packageName in privacyApps
    }

    fun getPrivacyApps(context: Context): Array<out String> = try {
        context.resources.getStringArray(ThemeResourceIds.privacy_applications)
    } catch (e: Throwable) {
        LogHub.debugMessage("PrivacyHelper", "getPrivacyApps: error with $e")
        arrayOf()
    }

}
