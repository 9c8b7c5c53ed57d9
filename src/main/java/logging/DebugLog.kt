package logging

import app.log.Logger2
import log.LogHub

/** The loggers that touch and scroll handling print through: verbose ones only when their switch is on. */
object DebugLog {
    fun verbose(enabled: Boolean): Logger2 = LogHub.selectLogger(!enabled)

    fun general(): Logger2 = LogHub.logger

    fun trace(tag: String, subTag: String?, msg: () -> String) = LogHub.logger.verboseLazy(tag, subTag, null, msg)
}
