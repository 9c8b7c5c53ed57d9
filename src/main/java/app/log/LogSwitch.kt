/*
 * Decides whether Logger2 writes anything. Each implementation is a singleton object, so every
 * logger holding the same switch shares one flag, set by setEnabled and read by isEnabled.
 * DelegatingLogSwitch is on only when its own flag and the switch from LogSwitchFactory.create(1)
 * are both on, and its setEnabled leaves that delegate untouched.
 */
package app.log

import android.content.Context
import com.oplus.screenshot.version.VersionCheck
import log.DebugSwitch

/**
 * 日志开关接口
 *
 */
sealed interface LogSwitch {
    val isEnabled: Boolean

    fun setEnabled(context: Context, enabled: Boolean)

    object VersionLogSwitch : LogSwitch {
        private var enabled: Boolean = false

        override val isEnabled: Boolean
            get() {
                VersionCheck.checkSdkVersion(29)
                return enabled
            }

        override fun setEnabled(context: Context, enabled: Boolean) {
            VersionCheck.checkSdkVersion(29)
            val debuggable = DebugSwitch.isAppDebuggable(context)
            // Passing false does not force the switch off: for example, setEnabled(ctx, false) on
            // a debuggable app still stores true.
            this.enabled = enabled || debuggable || DebugSwitch.VersionFlags.isVersionSupported()
        }
    }

    object DefaultLogSwitch : LogSwitch {
        private var enabled: Boolean = false

        override val isEnabled: Boolean
            get() = enabled

        override fun setEnabled(context: Context, enabled: Boolean) {
            val debuggable = DebugSwitch.isAppDebuggable(context)
            this.enabled = enabled || debuggable || DebugSwitch.DebugLogFlags.isLogEnabled()
        }
    }

    object DelegatingLogSwitch : LogSwitch {
        val delegate: LogSwitch by lazy {
            LogSwitchFactory.create(1)
        }

        private var enabled: Boolean = false

        override val isEnabled: Boolean
            get() = enabled && delegate.isEnabled

        override fun setEnabled(context: Context, enabled: Boolean) {
            this.enabled = enabled
        }
    }
}
