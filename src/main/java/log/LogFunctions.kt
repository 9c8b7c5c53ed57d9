package log

// Top-level log functions that callers import from package log; each logs through LogHub.

fun debug(tag: String, msg: String) = LogHub.debug(tag, msg)

fun info(tag: String, msg: String) = LogHub.info(tag, msg)

fun logi(tag: String, msg: String) = LogHub.info(tag, msg)

fun logw(tag: String, subTag: String?, msg: String) = LogHub.warn(tag, subTag, msg)

fun logw(tag: String, msg: String) = LogHub.warn(tag, msg)

fun loge(tag: String, msg: String) = LogHub.error(tag, msg)

fun logd(tag: String, subTag: String?, msg: () -> String) = LogHub.debugLazyWithSubTag(tag, subTag, msg = msg)

fun lazyDebug(tag: String, subTag: String? = null, msg: () -> String) = LogHub.debugLazyWithSubTag(tag, subTag, msg = msg)

fun lazyWarn(tag: String, subTag: String? = null, msg: () -> String) = LogHub.warnLazy(tag, subTag, msg = msg)

fun logLazy(tag: String, msg: () -> String) = LogHub.logLazy(tag, msg = msg)

fun debugLazyWithSubTag(tag: String, subTag: String? = null, msg: () -> String) =
    LogHub.debugLazyWithSubTag(tag, subTag, msg = msg)

fun debugWithSubTag(tag: String, subTag: String?, msg: String) = LogHub.debugWithSubTag(tag, subTag, msg)

fun infoLazyWithSubTag(tag: String, subTag: String? = null, msg: () -> String) = LogHub.infoLazy(tag, subTag, msg = msg)

fun selectLogger(isRelease: Boolean) = LogHub.selectLogger(isRelease)

fun fatalWithSubTagAndThrowable(tag: String, subTag: String?, msg: String, throwable: Throwable? = null) =
    LogHub.fatalWithSubTagAndThrowable(tag, subTag, msg, throwable)

fun fatalLazyWithSubTag(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) =
    LogHub.fatalLazyWithSubTag(tag, subTag, throwable, msg)
