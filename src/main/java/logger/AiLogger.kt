package logger

import log.LogHub

/**
 * Logger of the AI unit clients, writing through [LogHub].
 */
object AiLogger {
    @JvmStatic
    fun log(tag: String, msg: String) = LogHub.debug(tag, msg)
}
