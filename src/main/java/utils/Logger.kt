/*
 * Forwards every call to LogHub with the tag prefixed, so the tag "Foo" is written as
 * "TravelEngine.Foo". The short names map onto the same levels: i and notice write info, log
 * writes debug, and exception writes an error with its throwable, while warn and error pass a
 * throwable that may be null.
 */
package utils

import log.LogHub

/**
 * Logger of the travel engine client, writing through [LogHub].
 */
object Logger {
    private const val PREFIX = "TravelEngine."

    @JvmStatic
    fun debug(tag: String, msg: String) = LogHub.debug(PREFIX + tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = LogHub.info(PREFIX + tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String) = info(tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String) = debug(tag, msg)

    /** An unusual but expected state. */
    @JvmStatic
    fun notice(tag: String, msg: String) = LogHub.info(PREFIX + tag, msg)

    @JvmStatic
    fun warn(tag: String, msg: String, throwable: Throwable? = null) =
        LogHub.warnWithThrowable(PREFIX + tag, msg, throwable)

    @JvmStatic
    fun error(tag: String, msg: String, throwable: Throwable? = null) =
        LogHub.errorWithThrowable(PREFIX + tag, msg, throwable)

    @JvmStatic
    fun exception(tag: String, msg: String, throwable: Throwable) = error(tag, msg, throwable)
}
