/*
 * Decides whether debug logging is on. isDebugEnabled is true when isDebugLoggable holds or the
 * app's manifest marks it debuggable. isDebugLoggable takes one of two paths: with the fault-tree
 * feature flag on and an OS version of at least Q it answers from VersionFlags, and otherwise from
 * DebugLogFlags, which ORs three boolean settings.
 */
package log

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import app.settings.BooleanSettings
import app.settings.FeatureFlag
import com.oplus.screenshot.version.VersionCheck
import screenshot.extend.hasAllFlags

object DebugSwitch {
    private var enabled = false

    @JvmStatic
    fun isEnabled(): Boolean {
        return enabled
    }

    private fun isFaultTreeEnabled(): Boolean {
        return FeatureFlag.LOG_KIT_FAULT_TREE.isEnabled()
    }

    @JvmStatic
    fun isSupportedOnQ(): Boolean {
        return isFaultTreeEnabled() && VersionCheck.isAtLeast(Build.VERSION_CODES.Q)
    }

    @JvmStatic
    fun isDebugLoggable(): Boolean {
        // Example: with the flag on, running on Q gives true from VersionFlags whatever the three
        // settings hold; with the flag off the settings decide.
        return if (isSupportedOnQ()) VersionFlags.isVersionSupported()
        else DebugLogFlags.isLogEnabled()
    }

    @JvmStatic
    fun isAppDebuggable(context: Context): Boolean {
        return context.applicationInfo.flags.hasAllFlags(ApplicationInfo.FLAG_DEBUGGABLE)
    }

    object VersionFlags {
        @JvmStatic
        fun isVersionSupported(): Boolean {
            // The version check's result is ignored; this path always allows debug logs.
            VersionCheck.isAtMost(Build.VERSION_CODES.Q)
            return true
        }
    }

    object DebugLogFlags {
        @JvmStatic
        fun isLogEnabled(): Boolean {
            // Any one of the three settings being on is enough, and the panic setting also answers
            // isPanicLogEnabled.
            return BooleanSettings.LONGSHOT_DEBUG_LOG_ENABLE.isEnabled() ||
                    BooleanSettings.DEBUG_LOG_PANIC.isEnabled() ||
                    BooleanSettings.DEBUG_LOG_ENABLE.isEnabled()
        }
    }

    @JvmStatic
    fun isPanicLogEnabled() = BooleanSettings.DEBUG_LOG_PANIC.isEnabled()

    @JvmStatic
    fun isDebugEnabled(context: Context): Boolean {
        return isDebugLoggable() || isAppDebuggable(context)
    }
}
