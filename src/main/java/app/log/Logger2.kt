/*
 * Each method that logs ends in one of five lazy methods: verboseLazy, debugLazy, infoLazy,
 * warnLazy or errorLazy. Each of these checks logSwitch, builds the message with
 * LogTagFormatter.formatMessage and the tag with formatTag, then passes both, with the throwable,
 * to the matching LogOutput method. The other names are thin aliases that differ only in level,
 * argument order and whether the message is a String or a lambda; fatal variants go through
 * errorLazy. Only the nested ReleaseLogger and DebugLogger can reach the private constructor, and
 * they differ only in which LogSwitch the factory gives them.
 */
package app.log

import log.LogHub

/**
 * 日志门面
 * 1. 懒加载：相比Android系统Log，节省日志内容拼接的开销 [verboseLazy] [debugLazy]
 * 2. 二次分发：日志经由[LogOutput]输出，可通过自定义日志输出扩展
 * 3. 开关拦截：仅在开关开启时才打印日志 [LogSwitch]
 * 4. 统一格式：如统一添加日志前缀 [LogTagFormatter.formatMessage] [LogTagFormatter.formatTag]
 *
 *
 */

abstract class Logger2 private constructor(
    val logSwitch: LogSwitch,
    private val logOutput: LogOutput,
) {

    /**
     * String form without a sub-tag, so the message reaches output with no "subTag: " prefix.
     */
    fun verbose(tag: String, msg: String, throwable: Throwable? = null) = verboseWithSubTag(tag, null, msg, throwable)

    /**
     * Wraps an already built msg in a lambda so that String and lazy calls share one path; when
     * the switch is off, only the formatting work is saved.
     */
    fun verboseWithSubTag(tag: String, subTag: String?, msg: String, throwable: Throwable? = null) =
        verboseLazy(tag, subTag, throwable) { msg }

    /**
     * The switch is tested before block runs, so a disabled logger never evaluates block. Example:
     * tag "Scroll", subTag "onMove" and a block returning "dy=3" give the output tag
     * "[Longshot][Scroll]" and the message "onMove: dy=3".
     */
    fun verboseLazy(
        tag: String,
        subTag: String? = null,
        throwable: Throwable? = null,
        block: () -> String,
    ) {
        if (!logSwitch.isEnabled) {
            return
        }
        // block runs here exactly once and is not wrapped in a try, so an exception it throws
        // reaches the caller of the log method.
        val message = LogTagFormatter.formatMessage(subTag, block())
        val formattedTag = LogTagFormatter.formatTag(tag)
        logOutput.verbose(formattedTag, message, throwable)
    }

    /**
     * A positional call with two Strings resolves here, because the sub-tag overloads further down
     * need msg passed by name or a third argument.
     */
    fun debug(tag: String, msg: String) = debugWithThrowable(tag, msg)

    fun infoWithSubTag(tag: String, subTag: String?, msg: String, throwable: Throwable? = null) =
        infoLazy(tag, subTag, throwable) { msg }

    fun info(tag: String, msg: String, throwable: Throwable? = null) = infoWithSubTag(tag, null, msg, throwable)

    /**
     * Same order of check, format and output as verboseLazy, writing to LogOutput.info; print,
     * logMessage, logInfo and i end here.
     */
    fun infoLazy(
        tag: String,
        subTag: String? = null,
        throwable: Throwable? = null,
        block: () -> String,
    ) {
        if (!logSwitch.isEnabled) {
            return
        }
        val message = LogTagFormatter.formatMessage(subTag, block())
        val formattedTag = LogTagFormatter.formatTag(tag)
        logOutput.info(formattedTag, message, throwable)
    }

    fun debugWithSubTag(tag: String, subTag: String?, msg: String, throwable: Throwable? = null) =
        debugLazy(tag, subTag, throwable) { msg }

    fun debugWithThrowable(tag: String, msg: String, throwable: Throwable? = null) =
        debugWithSubTag(tag, null, msg, throwable)

    /**
     * Same order as the other lazy methods; most aliases named debug, log or logD, in this class
     * and its companion, land here.
     */
    fun debugLazy(
        tag: String,
        subTag: String? = null,
        throwable: Throwable? = null,
        block: () -> String,
    ) {
        if (!logSwitch.isEnabled) {
            return
        }
        val message = LogTagFormatter.formatMessage(subTag, block())
        val formattedTag = LogTagFormatter.formatTag(tag)
        logOutput.debug(formattedTag, message, throwable)
    }

    /**
     * Throwable-first form for callers that pass a trailing lambda; no sub-tag is added.
     */
    fun debugLazyWithThrowable(tag: String, throwable: Throwable?, block: () -> String) = debugLazy(tag, null, throwable, block)

    fun errorWithSubTag(tag: String, subTag: String?, msg: String, throwable: Throwable? = null) =
        errorLazy(tag, subTag, throwable) { msg }

    fun error(tag: String, msg: String, throwable: Throwable? = null) = errorWithSubTag(tag, null, msg, throwable)

    /**
     * Shared error path for the error, fatal, exception and logMethodError aliases. All of them
     * stay behind logSwitch, so errors are dropped too when the switch is off.
     */
    fun errorLazy(
        tag: String,
        subTag: String? = null,
        throwable: Throwable? = null,
        block: () -> String,
    ) {
        if (!logSwitch.isEnabled) {
            return
        }
        val message = LogTagFormatter.formatMessage(subTag, block())
        val formattedTag = LogTagFormatter.formatTag(tag)
        logOutput.error(formattedTag, message, throwable)
    }

    fun warnWithSubTag(tag: String, subTag: String?, msg: String, throwable: Throwable? = null) =
        warnLazy(tag, subTag, throwable) { msg }

    fun warn(tag: String, msg: String, throwable: Throwable? = null) = warnWithSubTag(tag, null, msg, throwable)

    /**
     * Writes through LogOutput.warn after the same switch check; warning, warnDetail, w, logW and
     * logWarn all end here.
     */
    fun warnLazy(
        tag: String,
        subTag: String? = null,
        throwable: Throwable? = null,
        block: () -> String,
    ) {
        if (!logSwitch.isEnabled) {
            return
        }
        val message = LogTagFormatter.formatMessage(subTag, block())
        val formattedTag = LogTagFormatter.formatTag(tag)
        logOutput.warn(formattedTag, message, throwable)
    }

    /**
     * LogOutput has no fatal level, so fatal messages pass the same switch and are written as
     * errors.
     */
    fun fatalLazy(tag: String, subTag: String? = null, throwable: Throwable? = null, block: () -> String) =
        errorLazy(tag, subTag, throwable, block)

    /**
     * Each level has paired overloads: one takes a String msg, the other a trailing lambda.
     * Because subTag defaults to null but comes before msg, the String form needs msg passed by
     * name or a third positional argument. With a trailing lambda, the lambda form is chosen and
     * its body runs only when logging is enabled.
     */
    fun verbose(tag: String, subTag: String? = null, msg: String, throwable: Throwable? = null) = verboseWithSubTag(tag, subTag, msg, throwable)
    fun verbose(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = verboseLazy(tag, subTag, throwable, msg)
    fun debug(tag: String, subTag: String? = null, msg: String, throwable: Throwable? = null) = debugWithSubTag(tag, subTag, msg, throwable)
    fun debug(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = debugLazy(tag, subTag, throwable, msg)
    fun info(tag: String, subTag: String? = null, msg: String, throwable: Throwable? = null) = infoWithSubTag(tag, subTag, msg, throwable)
    fun info(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = infoLazy(tag, subTag, throwable, msg)
    fun warn(tag: String, subTag: String? = null, msg: String, throwable: Throwable? = null) = warnWithSubTag(tag, subTag, msg, throwable)
    fun warn(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = warnLazy(tag, subTag, throwable, msg)
    fun error(tag: String, subTag: String? = null, msg: String, throwable: Throwable? = null) = errorWithSubTag(tag, subTag, msg, throwable)
    fun error(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = errorLazy(tag, subTag, throwable, msg)
    fun fatal(tag: String, subTag: String? = null, msg: String, throwable: Throwable? = null) = fatalLazy(tag, subTag, throwable) { msg }
    fun fatal(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = fatalLazy(tag, subTag, throwable, msg)

    /**
     * Uses LogSwitchFactory.create(1), which is a DefaultLogSwitch or VersionLogSwitch singleton,
     * so every ReleaseLogger shares one on/off state.
     */
    class ReleaseLogger(logOutput: LogOutput) : Logger2(LogSwitchFactory.create(1), logOutput)

    /**
     * Uses create(0), the DelegatingLogSwitch, whose delegate is that same create(1) singleton; a
     * DebugLogger therefore logs only when its own flag and the release switch are both on.
     */
    class DebugLogger(logOutput: LogOutput) : Logger2(LogSwitchFactory.create(0), logOutput)

    /* 调用方使用的其他写法 */
    fun logLazy(tag: String, subTag: String? = null, msg: () -> String) = debugLazy(tag, subTag, null, msg)

    /**
     * Debug level and lazy; the throwable is always null here.
     */
    fun d(tag: String, subTag: String? = null, msg: () -> String) = debugLazy(tag, subTag, null, msg)

    fun logD(tag: String, msg: String) = debugWithSubTag(tag, null, msg)

    fun w(tag: String, msg: String) = warnWithSubTag(tag, null, msg)

    fun e(tag: String, msg: String, throwable: Throwable? = null) = errorWithSubTag(tag, null, msg, throwable)

    /**
     * log writes at debug level, while print and logMessage below write at info.
     */
    fun log(tag: String, msg: String) = debugWithSubTag(tag, null, msg)

    fun log(tag: String, subTag: String?, msg: String) = debugWithSubTag(tag, subTag, msg)

    fun print(tag: String, msg: String) = infoWithSubTag(tag, null, msg)

    fun print(tag: String, subTag: String?, msg: String) = infoWithSubTag(tag, subTag, msg)

    fun logMessage(tag: String, msg: String) = infoWithSubTag(tag, null, msg)

    fun warning(tag: String, subTag: String?, msg: String) = warnWithSubTag(tag, subTag, msg)

    fun warnDetail(tag: String, subTag: String?, msg: String) = warnWithSubTag(tag, subTag, msg)

    fun infoDetail(tag: String, subTag: String?, msg: String) = infoWithSubTag(tag, subTag, msg)

    /**
     * Returns this logger itself; unlike debugPrinter and withVerbose, it does not consult LogHub.
     */
    fun printer(): Logger2 = this

    /**
     * Ignores the receiver and returns whatever LogHub.selectLogger picks for isRelease;
     * withVerbose below does the same.
     */
    fun debugPrinter(isRelease: Boolean): Logger2 = LogHub.selectLogger(isRelease)

    fun withVerbose(isRelease: Boolean): Logger2 = LogHub.selectLogger(isRelease)

    // Names the longshot code calls; each logs through the members above.
    fun logDebugLazy(tag: String, subTag: String? = null, block: () -> String) = debugLazy(tag, subTag, null, block)
    
    /**
     * Chosen for debugLazy(tag, method) { ... } calls because it needs no default arguments; it
     * forwards with a null throwable.
     */
    fun debugLazy(tag: String, method: String?, block: () -> String) = debugLazy(tag, method, null, block)
    
    fun logDebug(tag: String, subTag: String?, msg: String) = debugWithSubTag(tag, subTag, msg)
    
    fun logD(tag: String, subTag: String?, msg: String) = debugWithSubTag(tag, subTag, msg)
    
    /**
     * Lambda counterpart of the String logD above; the block runs only after the switch check
     * passes.
     */
    fun logD(tag: String, subTag: String?, block: () -> String) = debugLazy(tag, subTag, null, block)
    
    fun logDebug(tag: String, subTag: String?, block: () -> String) = debugLazy(tag, subTag, null, block)
    
    /**
     * Info level and lazy, with a sub-tag; the form below passes a null sub-tag.
     */
    fun i(tag: String, subTag: String?, block: () -> String) = infoLazy(tag, subTag, null, block)
    
    fun i(tag: String, block: () -> String) = infoLazy(tag, null, null, block)
    
    fun e(tag: String, subTag: String?, block: () -> String) = errorLazy(tag, subTag, null, block)
    
    fun loge(tag: String, subTag: String?, block: () -> String) = errorLazy(tag, subTag, null, block)
    
    fun logMsg(tag: String, subTag: String?, msg: String) = debugWithSubTag(tag, subTag, msg)
    
    fun debugShort(tag: String, msg: String) = debugWithSubTag(tag, null, msg)

    fun infoShort(tag: String, msg: String) = infoWithSubTag(tag, null, msg)
    
    fun logInfo(tag: String, msg: String) = infoWithSubTag(tag, null, msg)
    
    fun logInfo(tag: String, subTag: String?, msg: String) = infoWithSubTag(tag, subTag, msg)
    
    fun logInfoLazy(tag: String, subTag: String?, block: () -> String) = infoLazy(tag, subTag, null, block)
    
    fun logW(tag: String, subTag: String?, block: () -> String) = warnLazy(tag, subTag, null, block)
    
    fun logWarn(tag: String, subTag: String?, msg: String) = warnWithSubTag(tag, subTag, msg)
    
    fun warnLazyWithSubTag(tag: String, subTag: String?, block: () -> String) = warnLazy(tag, subTag, null, block)
    
    fun logE(tag: String, subTag: String?, msg: String) = errorWithSubTag(tag, subTag, msg)
    
    /**
     * logError has a lazy form and a String form that also takes an optional throwable; both write
     * at error level.
     */
    fun logError(tag: String, subTag: String?, msg: () -> String) = errorLazy(tag, subTag, null, msg)

    fun logError(tag: String, subTag: String?, msg: String, throwable: Throwable? = null) =
        errorWithSubTag(tag, subTag, msg, throwable)
    
    fun logException(tag: String, subTag: String?, msg: String, throwable: Throwable?) =
        errorWithSubTag(tag, subTag, msg, throwable)
    
    /**
     * Pairs a throwable with a lazy message; the throwable reaches LogOutput.error as given.
     */
    fun exception(tag: String, subTag: String?, throwable: Throwable?, block: () -> String) =
        errorLazy(tag, subTag, throwable, block)
    
    fun logMethodError(tag: String, subTag: String?, msg: String, throwable: Throwable? = null) =
        errorWithSubTag(tag, subTag, msg, throwable)

    fun logMethodError(tag: String, subTag: String?, msg: () -> String) = errorLazy(tag, subTag, null, msg)
    
    fun logDebugText(tag: String, subTag: String?, msg: String) = debugWithSubTag(tag, subTag, msg)

    /**
     * Static-style entry points. The ones without a logger parameter use DEFAULT, a getter that
     * reads LogHub.debugLogger on each call; the rest forward to the logger passed in.
     */
    companion object {
        /* 默认日志实例 */
        val DEFAULT: Logger2
            get() = LogHub.debugLogger

        // Debug level through DEFAULT with no sub-tag; log below behaves the same.
        fun debug(tag: String, msg: String) = DEFAULT.debugWithSubTag(tag, null, msg)

        fun log(tag: String, msg: String) = DEFAULT.debugWithSubTag(tag, null, msg)

        // Info level with an optional sub-tag; a null or empty subTag leaves the message
        // unprefixed.
        fun info(tag: String, subTag: String?, msg: String) = DEFAULT.infoWithSubTag(tag, subTag, msg)

        // throwable has no default here, so callers must pass one, possibly null, and it reaches
        // LogOutput.error unchanged.
        fun error(tag: String, msg: String, throwable: Throwable?) = DEFAULT.errorWithSubTag(tag, null, msg, throwable)

        fun warn(tag: String, msg: String) = DEFAULT.warnWithSubTag(tag, null, msg)

        // logE writes at error level and logI at info, both with no sub-tag.
        fun logE(tag: String, msg: String) = DEFAULT.errorWithSubTag(tag, null, msg)

        fun logI(tag: String, msg: String) = DEFAULT.infoWithSubTag(tag, null, msg)

        fun debug(logger: Logger2, tag: String, msg: String) = logger.debugWithSubTag(tag, null, msg)

        // value.toString() runs before the switch check, even when logging is off. A null value
        // becomes the text "null", so subTag "size" with a null value gives "size: null".
        fun debugValue(logger: Logger2, tag: String, subTag: String?, value: Any?) =
            logger.debugWithSubTag(tag, subTag, value.toString())

        fun error(logger: Logger2, tag: String, msg: String) = logger.errorWithSubTag(tag, null, msg)
        fun debug(logger: Logger2, tag: String, subTag: String?, msg: String) = logger.debugWithSubTag(tag, subTag, msg)
        fun debug(logger: Logger2, tag: String, subTag: String?, msg: () -> String) = logger.debugLazy(tag, subTag, null, msg)
        // A plain debug-level lazy log; no extra branch information is added.
        fun logBranch(logger: Logger2, tag: String, subTag: String?, msg: () -> String) = logger.debugLazy(tag, subTag, null, msg)
        fun logErrorLazy(logger: Logger2, tag: String, subTag: String?, msg: () -> String) = logger.errorLazy(tag, subTag, null, msg)

        fun debugLazy(logger: Logger2, tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) =
            logger.debugLazy(tag, subTag, throwable, msg)

        fun debugLazyWithSubTag(logger: Logger2, tag: String, subTag: String?, msg: () -> String) =
            logger.debugLazy(tag, subTag, null, msg)

        fun error(logger: Logger2, tag: String, subTag: String?, msg: String) = logger.errorWithSubTag(tag, subTag, msg)

        fun info(logger: Logger2, tag: String, subTag: String?, msg: String) = logger.infoWithSubTag(tag, subTag, msg)

        fun info(logger: Logger2, tag: String, msg: String) = logger.infoWithSubTag(tag, null, msg)

        fun infoLazy(logger: Logger2, tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) =
            logger.infoLazy(tag, subTag, throwable, msg)

        fun log(logger: Logger2, tag: String, msg: String) = logger.debugWithSubTag(tag, null, msg)

        fun logLazy(logger: Logger2, tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) =
            logger.debugLazy(tag, subTag, throwable, msg)

        fun logLazyError(logger: Logger2, tag: String, subTag: String? = null, msg: () -> String) =
            logger.errorLazy(tag, subTag, null, msg)

        // Despite its name, logLazyMessage writes at info level, as does the three-argument
        // logMessage below.
        fun logLazyMessage(logger: Logger2, tag: String, subTag: String? = null, msg: () -> String) =
            logger.infoLazy(tag, subTag, null, msg)

        fun logMessage(logger: Logger2, tag: String, msg: String) = logger.infoWithSubTag(tag, null, msg)

        fun logDebugLazy(logger: Logger2, tag: String, subTag: String? = null, block: () -> String) =
            logger.debugLazy(tag, subTag, null, block)
        

        fun warnLazy(
            logger: Logger2, tag: String, subTag: String? = null, throwable: Throwable? = null, block: () -> String
        ) = logger.warnLazy(tag, subTag, throwable, block)
        

        fun errorLazy(logger: Logger2, tag: String, subTag: String? = null, block: () -> String) =
            logger.errorLazy(tag, subTag, null, block)
        

        // Ends in errorLazy, so the output is at error level.
        fun fatalLazy(logger: Logger2, tag: String, subTag: String? = null, block: () -> String) =
            logger.fatalLazy(tag, subTag, null, block)

        fun verboseLazy(logger: Logger2, tag: String, subTag: String? = null, block: () -> String) =
            logger.verboseLazy(tag, subTag, null, block)

        // trace writes at verbose level, the same as verboseLazy above.
        fun trace(logger: Logger2, tag: String, subTag: String? = null, block: () -> String) =
            logger.verboseLazy(tag, subTag, null, block)
        

        fun debugWithSubTag(logger: Logger2, tag: String, subTag: String?, msg: String) =
            logger.debugWithSubTag(tag, subTag, msg)
        

        fun debugLog(logger: Logger2, tag: String, subTag: String?, msg: String) =
            logger.debugWithSubTag(tag, subTag, msg)
        

        fun debugMessage(logger: Logger2, tag: String, msg: String) = logger.debugWithSubTag(tag, null, msg)
        fun debugMessage(logger: Logger2, tag: String, subTag: String?, msg: String) =
            logger.debugWithSubTag(tag, subTag, msg)
        

        // This four-argument logMessage writes at debug level, while the three-argument logMessage
        // with a logger writes at info.
        fun logMessage(logger: Logger2, tag: String, subTag: String?, msg: String) =
            logger.debugWithSubTag(tag, subTag, msg)
        

        // Passes the throwable through to LogOutput.debug with no sub-tag.
        fun debugWithThrowable(logger: Logger2, tag: String, msg: String, throwable: Throwable? = null) =
            logger.debugWithThrowable(tag, msg, throwable)
        

        fun log(logger: Logger2, tag: String, subTag: String?, msg: String) =
            logger.debugWithSubTag(tag, subTag, msg)
        

        fun logDebug(logger: Logger2, tag: String, msg: String) = logger.debugWithSubTag(tag, null, msg)
        

        fun logDebugWithSubTag(logger: Logger2, tag: String, subTag: String?, msg: String) =
            logger.debugWithSubTag(tag, subTag, msg)
        

        // Lambda overload of info, chosen over the String form when the last argument is a lambda.
        fun info(logger: Logger2, tag: String, subTag: String?, block: () -> String) =
            logger.infoLazy(tag, subTag, null, block)
        

        fun logInfoWithSubTag(logger: Logger2, tag: String, subTag: String?, msg: String) =
            logger.infoWithSubTag(tag, subTag, msg)
        

        fun warn(logger: Logger2, tag: String, subTag: String?, msg: String) =
            logger.warnWithSubTag(tag, subTag, msg)
        

        // msg is already built, so wrapping it in a lambda adds no laziness; the message is
        // written at error level through fatalLazy.
        fun fatalWithSubTag(logger: Logger2, tag: String, subTag: String?, msg: String) =
            logger.fatalLazy(tag, subTag) { msg }
        
    }
}
