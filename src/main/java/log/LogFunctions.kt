package log

// Top-level log functions that callers import from package log; each logs through LogHub.

fun debug(tag: String, msg: String) = LogHub.debug(tag, msg)

fun logLazy(tag: String, msg: () -> String) = LogHub.logLazy(tag, msg = msg)

// statistics (app/tracking)
fun debugLazyWithSubTag(tag: String, subTag: String?, msg: () -> String) = LogHub.debugLazyWithSubTag(tag, subTag, msg = msg)

fun infoLazyWithSubTag(tag: String, subTag: String?, msg: () -> String) = LogHub.infoLazy(tag, subTag, msg = msg)

fun fatalLazyWithSubTag(tag: String, subTag: String?, throwable: Throwable?, msg: () -> String) =
    LogHub.fatalLazyWithSubTag(tag, subTag, throwable, msg)

fun fatalWithSubTagAndThrowable(tag: String, subTag: String?, msg: String, throwable: Throwable?) =
    LogHub.fatalWithSubTagAndThrowable(tag, subTag, msg, throwable)

fun selectLogger(isRelease: Boolean): app.log.Logger2 = LogHub.selectLogger(isRelease)
