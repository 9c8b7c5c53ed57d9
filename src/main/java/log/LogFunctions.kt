/*
 * Many names lead to the same LogHub call: debugLazy, logDebugLazy and logDLazy all call
 * LogHub.debugLazy. info, logi and logInfoLazyWithTag all call LogHub.info. debugLazyWithSubTag,
 * lazyDebug, logd and logDebugLazyWithTag all call LogHub.debugLazyWithSubTag. The short forms
 * logD, logI, logW and logE go to LogHub.d, i, w and e, while logi, logw and loge go to
 * LogHub.info, warn and error.
 */
package log

// Top-level log functions that callers import from package log; each logs through LogHub.

fun debug(tag: String, msg: String) = LogHub.debug(tag, msg)

fun debugLazy(tag: String, msg: () -> String) = LogHub.debugLazy(tag, msg)

fun infoLazy(tag: String, msg: () -> String) = LogHub.infoLazy(tag, msg = msg)

fun debugWithSubTag(tag: String, subTag: String?, msg: String) = LogHub.debugWithSubTag(tag, subTag, msg)

/**
 * With a String message, the logD overloads here apply. With a lambda message, the overload at the
 * end of the file applies, where subTag may be left out.
 */
fun logD(tag: String, msg: String) = LogHub.d(tag, msg)

fun logD(tag: String, subTag: String?, msg: String) = LogHub.d(tag, subTag, msg)

fun logI(tag: String, msg: String) = LogHub.i(tag, msg)

fun logI(tag: String, subTag: String?, msg: String) = LogHub.i(tag, subTag, msg)

fun logW(tag: String, msg: String) = LogHub.w(tag, msg)

fun logW(tag: String, subTag: String?, msg: String) = LogHub.w(tag, subTag, msg)

fun logE(tag: String, msg: String) = LogHub.e(tag, msg)

fun logE(tag: String, subTag: String?, msg: String) = LogHub.e(tag, subTag, msg)

fun logVerbose(tag: String, msg: String) = LogHub.v(tag, msg)
fun logLazy(tag: String, msg: () -> String) = LogHub.logLazy(tag, msg = msg)

// statistics (app/tracking)
fun debugLazyWithSubTag(tag: String, subTag: String? = null, msg: () -> String) = LogHub.debugLazyWithSubTag(tag, subTag, msg = msg)

/**
 * Unlike debugLazyWithSubTag, this goes through LogHub.infoLazy and passes subTag by position.
 */
fun infoLazyWithSubTag(tag: String, subTag: String? = null, msg: () -> String) = LogHub.infoLazy(tag, subTag, msg = msg)

fun fatalLazyWithSubTag(tag: String, subTag: String?, throwable: Throwable?, msg: () -> String) =
    LogHub.fatalLazyWithSubTag(tag, subTag, throwable, msg)

fun fatalWithSubTagAndThrowable(tag: String, subTag: String?, msg: String, throwable: Throwable?) =
    LogHub.fatalWithSubTagAndThrowable(tag, subTag, msg, throwable)

/**
 * Returns the Logger2 that LogHub picks for the release flag; callers then log through that
 * object.
 */
fun selectLogger(isRelease: Boolean): app.log.Logger2 = LogHub.selectLogger(isRelease)
fun logDebug(tag: String, subTag: String?, msg: String) = LogHub.debug(tag, subTag, msg)
fun logDebugLazy(tag: String, msg: () -> String) = LogHub.debugLazy(tag, msg)

fun logDLazy(tag: String, msg: () -> String) = LogHub.debugLazy(tag, msg)

// editor
fun info(tag: String, msg: String) = LogHub.info(tag, msg)


fun logi(tag: String, msg: String) = LogHub.info(tag, msg)


fun logw(tag: String, subTag: String?, msg: String) = LogHub.warn(tag, subTag, msg)


fun logw(tag: String, msg: String) = LogHub.warn(tag, msg)


fun loge(tag: String, msg: String) = LogHub.error(tag, msg)


/**
 * Needs subTag to be given, unlike lazyDebug, which defaults it to null and calls the same target.
 */
fun logd(tag: String, subTag: String?, msg: () -> String) = LogHub.debugLazyWithSubTag(tag, subTag, msg = msg)


fun lazyDebug(tag: String, subTag: String? = null, msg: () -> String) = LogHub.debugLazyWithSubTag(tag, subTag, msg = msg)


fun lazyWarn(tag: String, subTag: String? = null, msg: () -> String) = LogHub.warnLazy(tag, subTag, msg = msg)

fun logDebugLazyWithTag(tag: String, subTag: String?, msg: () -> String) = LogHub.debugLazyWithSubTag(tag, subTag, msg = msg)
fun logDebugWithTag(tag: String, subTag: String?, msg: String) = LogHub.debug(tag, subTag, msg)
/**
 * Takes a ready String and calls LogHub.info without a sub tag, so the message is built before the
 * call.
 */
fun logInfoLazyWithTag(tag: String, msg: String) = LogHub.info(tag, msg)
fun logWarnLazyWithTag(tag: String, subTag: String?, msg: () -> String) = LogHub.warnLazy(tag, subTag, msg = msg)

/**
 * Because subTag defaults to null here, logD(tag) { ... } resolves to this lazy overload.
 */
fun logD(tag: String, subTag: String? = null, msg: () -> String) = LogHub.d(tag, subTag, msg = msg)
