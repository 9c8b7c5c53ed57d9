/*
 * Maps 0 to DelegatingLogSwitch; any other type gives DefaultLogSwitch, or VersionLogSwitch when
 * DebugSwitch.isSupportedOnQ() holds.
 */
package app.log

import log.DebugSwitch

object LogSwitchFactory {
    @JvmStatic
    fun create(type: Int): LogSwitch = when (type) {
        0 -> LogSwitch.DelegatingLogSwitch
        else -> when {
            !DebugSwitch.isSupportedOnQ() -> LogSwitch.DefaultLogSwitch
            else -> LogSwitch.VersionLogSwitch
        }
    }
}
