/*
 * Forwards device-side logging at debug, info, warn and error level to LogHub, through static
 * methods that Java can call.
 */
package app.device

import log.LogHub

/**
 * Logger of the device-side helpers, writing through [LogHub].
 */
object DeviceLog {
    @JvmStatic
    fun debug(tag: String, msg: String) = LogHub.debug(tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = LogHub.info(tag, msg)

    @JvmStatic
    fun warn(tag: String, msg: String) = LogHub.warn(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String) = LogHub.error(tag, msg)
}
