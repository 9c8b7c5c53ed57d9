/*
 * Extension and top-level functions that forward to Logger2 and LogHub. The names debug, log, d
 * and logD all go to the same debug call with an optional sub tag. The lazy variants hand on the
 * message lambda unevaluated and pass null as the third argument.
 */
package app.log

import log.LogHub

// Logger2 functions that callers import from package app.log; each logs through the given logger.

fun Logger2.debug(tag: String, subTag: String?, msg: String) = debugWithSubTag(tag, subTag, msg)

fun Logger2.log(tag: String, subTag: String?, msg: String) = debugWithSubTag(tag, subTag, msg)

fun Logger2.logD(tag: String, msg: String) = debugWithSubTag(tag, null, msg)

/**
 * The lambda parameter named after is passed on as the message.
 */
fun Logger2.debugLazy(tag: String, subTag: String?, after: () -> String) = debugLazy(tag, subTag, null, after)

fun Logger2.fatalLazy(tag: String, subTag: String?, msg: () -> String) = fatalLazy(tag, subTag, null, msg)

fun Logger2.logLazy(tag: String, subTag: String?, msg: () -> String) = debugLazy(tag, subTag, null, msg)

fun Logger2.printLazy(tag: String, subTag: String?, msg: () -> String) = infoLazy(tag, subTag, null, msg)

/**
 * It takes no throwable and goes to debugLazy, exactly like logLazy.
 */
fun Logger2.logLazyThrowable(tag: String, subTag: String?, msg: () -> String) = debugLazy(tag, subTag, null, msg)

fun logDebug(logger: Logger2, tag: String, msg: () -> String) = logger.debugLazy(tag, null, null, msg)

fun logInfo(tag: String, msg: String) = LogHub.logInfo(tag, msg)

/**
 * Always uses the logger from getLogger(true), whatever the caller's build type.
 */
fun logInfoLazy(tag: String, subTag: String? = null, msg: () -> String) = LogHub.getLogger(true).infoLazy(tag, subTag, null, msg)

fun loggerOf(isRelease: Boolean): Logger2 = LogHub.getLogger(isRelease)

fun Logger2.d(tag: String, subTag: String?, msg: String) = debugWithSubTag(tag, subTag, msg)

fun Logger2.dLazy(tag: String, subTag: String?, msg: () -> String) = debugLazy(tag, subTag, null, msg)

fun Logger2.vLazy(tag: String, subTag: String?, msg: () -> String) = verboseLazy(tag, subTag, null, msg)

/**
 * Unlike d, this takes a lambda and logs at error level.
 */
fun Logger2.e(tag: String, subTag: String?, msg: () -> String) = errorLazy(tag, subTag, null, msg)
