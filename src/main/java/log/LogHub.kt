/*
 * Gathers the app's logging entry points behind one object and routes nearly all of them to
 * debugLogger, a DebugLogger built lazily on first use. Each logging method ends in a single
 * Logger2 call at one level (verbose, debug, info, warn, error or fatal), passing a tag, an
 * optional subTag, an optional throwable and either a message or a message lambda. There are three
 * loggers: debugLogger and releaseLogger, whose switches applyLogConfig sets, and a longshot
 * logger with its own name and a larger size limit. Their outputs come from buildLogger, which
 * shares one PersistentLog per name through loggerCache, or uses a stub on light devices.
 */
package log

import android.app.Application
import android.content.Context
import android.util.Log
import app.context.AppContext
import app.log.ForwardingLogger
import app.log.LogOutput
import app.log.Logger2
import app.log.Logger2.DebugLogger
import app.log.Logger2.ReleaseLogger
import app.log.PersistentLog
import app.log.StubLogOutput
import app.settings.DeviceCategory
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 * 日志中心类
 * @property debugLogger Logger2 DEBUG日志实例缓存
 * @property releaseLogger Logger2 RELEASE日志实例缓存
 * getLongshotLogger() 长截图日志实例缓存
 * @property externalFilesDir File? 外部存储日志根目录
 * @property loggerCache ConcurrentMap<String, PersistentLog> 多进程日志实例缓存
 */
object LogHub {

    /**
     * Created on first access only. Both this and the release logger pass a null name, so on
     * non-light devices they resolve to the same process-derived key and share one PersistentLog
     * from loggerCache.
     */
    private val defaultLoggerLazy = lazy { DebugLogger(createLogger(null, 393216L)) }
    /**
     * Wrapped as a ReleaseLogger, it is reached only through selectLogger and its aliases and is
     * switched in applyLogConfig.
     */
    private val secondaryLoggerLazy = lazy { ReleaseLogger(createLogger(null, 393216L)) }
    /**
     * Uses the fixed key "longshot" and a limit of 1048576 instead of 393216, so its PersistentLog
     * is separate from the per-process one; applyLogConfig never sets this logger's switch.
     */
    private val longshotLoggerLazy = lazy { DebugLogger(createLogger("longshot", 1048576L)) }
    /**
     * getExternalFilesDir can return null, which is why externalFilesDir is nullable; the lookup
     * runs once, when the first file-backed logger is built.
     */
    private val externalDirLazy = lazy { AppContext.getApplication().getExternalFilesDir(null) }
    /**
     * Keyed by instance name, with an initial capacity of 2. Entries are only ever added, so each
     * name keeps its first PersistentLog.
     */
    private val loggerCache: ConcurrentMap<String, PersistentLog> = ConcurrentHashMap(2)

    /**
     * The two-argument String forms pass no throwable, so the WithThrowable targets use their
     * default of null.
     */
    @JvmStatic
    fun warn(tag: String, msg: String) = warnWithThrowable(tag, msg)
    @JvmStatic
    fun debug(tag: String, msg: String) = debugWithThrowable(tag, msg)
    @JvmStatic
    fun fatal(tag: String, msg: String) = fatalWithThrowable(tag, msg)
    @JvmStatic
    fun error(tag: String, msg: String) = errorWithThrowable(tag, msg)
    @JvmStatic
    fun info(tag: String, msg: String) = infoWithThrowable(tag, msg)

    /**
     * These take a subTag but no throwable; fatal alone also accepts an optional throwable here.
     */
    @JvmStatic
    fun warn(tag: String, subTag: String?, msg: String) = warnWithSubTagAndThrowable(tag, subTag, msg)

    @JvmStatic
    fun debug(tag: String, subTag: String?, msg: String) = debugWithSubTagAndThrowable(tag, subTag, msg)

    @JvmStatic
    fun fatal(tag: String, subTag: String?, msg: String, throwable: Throwable? = null) =
        fatalWithSubTagAndThrowable(tag, subTag, msg, throwable)

    @JvmStatic
    fun error(tag: String, subTag: String?, msg: String) = errorWithSubTagAndThrowable(tag, subTag, msg)

    @JvmStatic
    fun info(tag: String, subTag: String?, msg: String) = infoWithSubTagAndThrowable(tag, subTag, msg)

    /**
     * Each WithThrowable method calls the matching level on debugLogger, and e may be null.
     */
    @JvmStatic
    fun warnWithThrowable(tag: String, msg: String, e: Throwable? = null) {
        debugLogger.warn(tag = tag, msg = msg, throwable = e)
    }

    @JvmStatic
    fun debugWithThrowable(tag: String, msg: String, e: Throwable? = null) {
        debugLogger.debug(tag = tag, msg = msg, throwable = e)
    }

    @JvmStatic
    fun fatalWithThrowable(tag: String, msg: String, e: Throwable? = null) {
        debugLogger.fatal(tag = tag, msg = msg, throwable = e)
    }

    @JvmStatic
    fun errorWithThrowable(tag: String, msg: String, e: Throwable? = null) {
        debugLogger.error(tag = tag, msg = msg, throwable = e)
    }

    @JvmStatic
    fun infoWithThrowable(tag: String, msg: String, e: Throwable? = null) {
        debugLogger.info(tag = tag, msg = msg, throwable = e)
    }

    /**
     * subTag may be null. These five are the targets that many of the shorter aliases below
     * forward to.
     */
    @JvmStatic
    fun warnWithSubTagAndThrowable(tag: String, subTag: String?, msg: String, throwable: Throwable? = null) {
        debugLogger.warn(tag = tag, subTag = subTag, msg = msg, throwable = throwable)
    }

    @JvmStatic
    fun debugWithSubTagAndThrowable(tag: String, subTag: String?, msg: String, throwable: Throwable? = null) {
        debugLogger.debug(tag = tag, subTag = subTag, msg = msg, throwable = throwable)
    }

    @JvmStatic
    fun fatalWithSubTagAndThrowable(tag: String, subTag: String?, msg: String, throwable: Throwable? = null) {
        debugLogger.fatal(tag = tag, subTag = subTag, msg = msg, throwable = throwable)
    }

    @JvmStatic
    fun errorWithSubTagAndThrowable(tag: String, subTag: String?, msg: String, throwable: Throwable? = null) {
        debugLogger.error(tag = tag, subTag = subTag, msg = msg, throwable = throwable)
    }

    @JvmStatic
    fun infoWithSubTagAndThrowable(tag: String, subTag: String?, msg: String, throwable: Throwable? = null) {
        debugLogger.info(tag = tag, subTag = subTag, msg = msg, throwable = throwable)
    }

    /**
     * The message is not built here; debugLogger receives the lambda itself.
     */
    @JvmStatic
    fun debugLazyWithSubTag(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) {
        debugLogger.debug(tag = tag, subTag = subTag, throwable = throwable, msg = msg)
    }

    @JvmStatic
    fun warnLazy(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) {
        debugLogger.warn(tag = tag, subTag = subTag, throwable = throwable, msg = msg)
    }

    /**
     * Single-tag shortcut in which subTag and throwable take their null defaults.
     */
    @JvmStatic
    fun debugLazy(tag: String, msg: () -> String) = debugLazyWithSubTag(tag = tag, msg = msg)

    @JvmStatic
    fun errorLazy(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) {
        debugLogger.error(tag = tag, subTag = subTag, throwable = throwable, msg = msg)
    }

    @JvmStatic
    fun fatalLazyWithSubTag(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) {
        debugLogger.fatal(tag = tag, subTag = subTag, throwable = throwable, msg = msg)
    }

    /**
     * Unlike the other lazy forms, throwable has no default here, so callers must pass it, even as
     * null.
     */
    @JvmStatic
    fun fatalLazy(tag: String, throwable: Throwable?, msg: () -> String) {
        debugLogger.fatal(tag = tag, throwable = throwable, msg = msg)
    }

    @JvmStatic
    fun infoLazy(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) {
        debugLogger.info(tag = tag, subTag = subTag, throwable = throwable, msg = msg)
    }

    @JvmStatic
    fun stackTraceToString(e: Throwable?): String = Log.getStackTraceString(e)
    /**
     * obj is only tested for null. A non-null obj logs msg at debug level and a null one at error
     * level; for example, logWithSource(this, "T", "m") logs debug and logWithSource(null, "T",
     * "m") logs error.
     */
    @JvmStatic
    fun logWithSource(obj: Any?, tag: String, msg: String, throwable: Throwable? = null) {
        val isDebug = obj != null
        if (isDebug) debugLogger.debug(tag = tag, msg = msg, throwable = throwable)
        else debugLogger.error(tag = tag, msg = msg, throwable = throwable)
    }

    /**
     * The release switch is on whenever the debug one is. For example, (true, false) enables both,
     * (false, true) enables only releaseLogger and (false, false) disables both. Calling this also
     * forces both lazy loggers to be built.
     */
    @JvmStatic
    fun applyLogConfig(context: Context, isDebugTrack: Boolean = false, isReleaseTrack: Boolean = false) {
        debugLogger.logSwitch.setEnabled(context, isDebugTrack)
        releaseLogger.logSwitch.setEnabled(context, isDebugTrack || isReleaseTrack)
    }

    // region names the callers use (each logs through the loggers above)
    @JvmStatic
    fun initialize(context: Context) = updateLogEnableStatus(context)

    /**
     * isReleaseTrack stays false, so both loggers follow DebugSwitch.isDebugEnabled; initialize
     * does exactly the same.
     */
    @JvmStatic
    fun updateLogEnableStatus(context: Context) = applyLogConfig(context, DebugSwitch.isDebugEnabled(context))

    /**
     * Logs at debug level with the given subTag.
     */
    @JvmStatic
    fun log(tag: String, subTag: String?, msg: String) = debug(tag, subTag, msg)

    @JvmStatic
    fun logInfo(tag: String, msg: String) = info(tag, msg)

    @JvmStatic
    fun logError(tag: String, subTag: String?, msg: String, throwable: Throwable? = null) =
        errorWithSubTagAndThrowable(tag, subTag, msg, throwable)

    @JvmStatic
    fun fatalWithMessage(tag: String, subTag: String?, msg: String, throwable: Throwable? = null) =
        fatalWithSubTagAndThrowable(tag, subTag, msg, throwable)

    /**
     * throwable comes before the message lambda so that callers can use a trailing lambda.
     */
    @JvmStatic
    fun logFatal(tag: String, subTag: String?, throwable: Throwable?, msg: () -> String) =
        fatalLazyWithSubTag(tag, subTag, throwable, msg)

    /**
     * This and emitVerbose are the two paths to debugLogger.verbose; this one cannot carry a
     * throwable.
     */
    @JvmStatic
    fun logVerbose(tag: String, subTag: String?, msg: () -> String) {
        debugLogger.verbose(tag = tag, subTag = subTag, msg = msg)
    }

    @JvmStatic
    fun verbose(tag: String, msg: () -> String) = logVerbose(tag, null, msg)

    /**
     * debug is overloaded by parameter type: a String msg takes the eager path above, and a lambda
     * takes this one.
     */
    @JvmStatic
    fun debug(tag: String, msg: () -> String) = debugLazyWithSubTag(tag = tag, msg = msg)

    @JvmStatic
    fun logDebug(tag: String, msg: () -> String) = debugLazyWithSubTag(tag = tag, msg = msg)

    /**
     * Three-argument overload of debugLazy, where subTag is required but may be null.
     */
    @JvmStatic
    fun debugLazy(tag: String, subTag: String?, msg: () -> String) = debugLazyWithSubTag(tag, subTag, msg = msg)

    /**
     * The lambda here is named execute rather than msg, which matters only to callers using named
     * arguments.
     */
    @JvmStatic
    fun debugLazyWithThrowable(tag: String, subTag: String?, throwable: Throwable? = null, execute: () -> String) =
        debugLazyWithSubTag(tag, subTag, throwable, execute)

    /**
     * msg may be omitted, and it then defaults to an empty string.
     */
    @JvmStatic
    fun debugWithSubTag(tag: String, subTag: String?, msg: String = "") = debugWithSubTagAndThrowable(tag, subTag, msg)

    @JvmStatic
    fun infoWithSubTag(tag: String, subTag: String?, msg: String) = infoWithSubTagAndThrowable(tag, subTag, msg)

    @JvmStatic
    fun errorLazyWithSubTag(tag: String, subTag: String?, msg: () -> String) = errorLazy(tag, subTag, msg = msg)

    @JvmStatic
    fun fatalLazy(tag: String, subTag: String?, msg: () -> String) = fatalLazyWithSubTag(tag, subTag, msg = msg)
    // endregion

    // region feedback, questionnaire, info collection, statistics
    @JvmStatic
    fun lazyDebug(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) =
        debugLazyWithSubTag(tag, subTag, throwable, msg)

    /**
     * i also has String, subTag and lambda overloads further down; this one logs at info level
     * through info(tag, msg).
     */
    @JvmStatic
    fun i(tag: String, msg: String) = info(tag, msg)

    /**
     * Explicit-throwable overloads of warn and error; unlike warnWithThrowable, the throwable must
     * be supplied.
     */
    @JvmStatic
    fun warn(tag: String, msg: String, throwable: Throwable?) = warnWithThrowable(tag, msg, throwable)

    @JvmStatic
    fun error(tag: String, msg: String, throwable: Throwable?) = errorWithThrowable(tag, msg, throwable)

    /**
     * d has this lambda form plus String forms near emitDebug.
     */
    @JvmStatic
    fun d(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) =
        debugLazyWithSubTag(tag, subTag, throwable, msg)

    @JvmStatic
    fun debugLazySub(tag: String, subTag: String?, msg: () -> String) = debugLazyWithSubTag(tag, subTag, msg = msg)

    @JvmStatic
    fun infoLazySub(tag: String, subTag: String?, msg: () -> String) = infoLazy(tag, subTag, msg = msg)

    @JvmStatic
    fun warnLazySub(tag: String, subTag: String?, msg: () -> String) = warnLazy(tag, subTag, msg = msg)

    @JvmStatic
    fun info(tag: String, subTag: String?, msg: () -> String) = infoLazy(tag, subTag, msg = msg)

    @JvmStatic
    fun error(tag: String, subTag: String?, msg: () -> String) = errorLazy(tag, subTag, msg = msg)

    @JvmStatic
    fun errorWithSubTag(tag: String, subTag: String?, msg: String) = errorWithSubTagAndThrowable(tag, subTag, msg)

    @JvmStatic
    fun infoLazyWithSubTag(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) =
        infoLazy(tag, subTag, throwable, msg)

    /**
     * Goes straight to emitVerbose because logVerbose has no throwable parameter.
     */
    @JvmStatic
    fun verboseLazyWithSubTag(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) =
        emitVerbose(tag, subTag, throwable, msg)

    /**
     * Has no subTag parameter and logs exactly as debugWithThrowable does.
     */
    @JvmStatic
    fun debugWithThrowableWithSubTag(tag: String, msg: String, throwable: Throwable? = null) = debugWithThrowable(tag, msg, throwable)

    @JvmStatic
    fun warnWithSubTag(tag: String, subTag: String?, msg: String) = warnWithSubTagAndThrowable(tag, subTag, msg)

    @JvmStatic
    fun logWithThrowable(tag: String, msg: String, throwable: Throwable? = null) = debugWithThrowable(tag, msg, throwable)

    // endregion

    // region longshot
    @JvmStatic
    fun debug(tag: String, subTag: String?, msg: () -> String) = debugLazyWithSubTag(tag, subTag, msg = msg)

    @JvmStatic
    fun fatal(tag: String, subTag: String?, msg: () -> String) = fatalLazyWithSubTag(tag, subTag, msg = msg)

    /**
     * Logs msg at debug level with subTag.
     */
    @JvmStatic
    fun print(tag: String, subTag: String?, msg: String) = debugWithSubTagAndThrowable(tag, subTag, msg)

    /**
     * logger, logger(), defaultLogger(), instance, getInstance(), TAG, defaultLevel and logd all
     * return debugLogger itself, so calls on the result reach the same logger as the level methods
     * here.
     */
    val logger: Logger2 get() = debugLogger

    fun logger(): Logger2 = debugLogger

    @JvmStatic
    fun defaultLogger(): Logger2 = debugLogger

    /**
     * Renamed for Java because the default getter name getInstance would clash with the
     * getInstance() function below.
     */
    @get:JvmName("instanceLogger")
    val instance: Logger2 get() = debugLogger

    fun getInstance(): Logger2 = debugLogger

    /**
     * On non-light devices, this logger's output is the separate "longshot" PersistentLog.
     */
    fun longshot(): Logger2 = longshotLogger

    val TAG: Logger2 get() = debugLogger

    val defaultLevel: Logger2 get() = debugLogger

    /**
     * levelOf, loggerFor, logger(Boolean), logLevel, systemLogger, forceLogger, getLogger and
     * debugEnabled all return selectLogger's pick: true gives releaseLogger and false gives
     * debugLogger.
     */
    fun levelOf(isRelease: Boolean): Logger2 = selectLogger(isRelease)

    @JvmStatic
    fun warn(tag: String, msg: () -> String) = warnLazy(tag, msg = msg)

    @JvmStatic
    fun infoLazyTag(tag: String, subTag: String?, msg: () -> String) = infoLazy(tag, subTag, msg = msg)

    @JvmStatic
    fun debugLazyTag(tag: String, subTag: String?, msg: () -> String) = debugLazyWithSubTag(tag, subTag, msg = msg)

    @JvmStatic
    fun logDebug(tag: String, subTag: String?, msg: () -> String) = debugLazyWithSubTag(tag, subTag, msg = msg)

    // endregion

    // region settings, scenes, guides, other
    @JvmStatic
    fun logLazy(tag: String, subTag: String? = null, msg: () -> String) = debugLazyWithSubTag(tag, subTag, msg = msg)

    @JvmStatic
    fun log(tag: String, msg: String) = debug(tag, msg)

    @JvmStatic
    fun logError(tag: String, msg: () -> String) = errorLazy(tag, msg = msg)

    @JvmStatic
    fun fatalWithExceptionWarpper(tag: String, subTag: String?, msg: String, throwable: Throwable?) =
        fatalWithSubTagAndThrowable(tag, subTag, msg, throwable)

    @JvmStatic
    fun verboseLazy(tag: String, subTag: String?, msg: () -> String) = logVerbose(tag, subTag, msg)

    // endregion

    private val externalFilesDir: File? get() = externalDirLazy.value
    /**
     * Double-checked lookup: a cache hit needs no lock, and on a miss the map is read again under
     * the lock, so two threads racing on one name get a single PersistentLog. For example, with
     * the cache empty, threads A and B both miss; A creates and stores "Main", then B's second
     * read finds it and returns A's instance.
     */
    private fun getOrCreateLogger(instanceName: String, maxFileSize: Long): PersistentLog {
        val cache = loggerCache
        val cached = cache[instanceName]
        if (cached == null) {
            val created: PersistentLog
            // Locks on the map itself. Every creation goes through this block, so only one
            // PersistentLog is built per name.
            synchronized(cache) {
                created = cache[instanceName]
                    ?: PersistentLog(externalFilesDir, instanceName, maxFileSize).also { cache[instanceName] = it }
            }
            return created
        }
        return cached
    }

    /**
     * Both delegates read their Lazy fields while the object initializes, so defaultLoggerLazy and
     * secondaryLoggerLazy must stay declared above these lines; if they were moved below, the
     * delegate would be taken while still null.
     */
    val debugLogger: Logger2 by defaultLoggerLazy
    private val releaseLogger: Logger2 by secondaryLoggerLazy

    /**
     * Public entry to buildLogger. Each call may reuse a cached PersistentLog but always wraps it
     * in a new ForwardingLogger.
     */
    @JvmStatic
    fun createLogger(name: String?, maxSize: Long): LogOutput = buildLogger(name, maxSize)

    @JvmStatic
    fun selectLogger(isRelease: Boolean): Logger2 {
        return if (isRelease) releaseLogger else debugLogger
    }

    /**
     * Chooses the output by device class. Light devices get a ForwardingLogger over a
     * StubLogOutput, so no PersistentLog is created and external storage is not looked up; other
     * devices get one over the PersistentLog cached under the name.
     */
    private fun buildLogger(name: String?, maxSize: Long): LogOutput {
        val isLight = DeviceCategory.DEVICE_LIGHT.matches(AppContext.getApplication())
        return when {
            isLight -> ForwardingLogger(StubLogOutput())
            else -> ForwardingLogger(getOrCreateLogger(
                    name ?: Application.getProcessName().split(":").let {
                        if (it.size in 2..Int.MAX_VALUE) it.last() else "Main"
                    },
                    maxSize))
        }
    }

    /* 调用方使用的其他日志名称, 均按对应级别经 debugLogger 输出 */

    @JvmStatic
    fun i(tag: String, subTag: String?, msg: String) = emitInfo(tag, subTag, null) { msg }

    /**
     * Each String form wraps msg in a lambda that just returns it, so the emit helpers need only
     * the lambda signature.
     */
    @JvmStatic
    fun i(tag: String, msg: String, throwable: Throwable?) = emitInfo(tag, null, throwable) { msg }

    fun i(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitInfo(tag, subTag, throwable, msg)

    /**
     * infoSubTag, important, notice, noticeSubTag and infoWithTag all log at info level with no
     * subTag and no throwable.
     */
    @JvmStatic
    fun infoSubTag(tag: String, msg: String) = emitInfo(tag, null, null) { msg }

    @JvmStatic
    fun important(tag: String, msg: String) = emitInfo(tag, null, null) { msg }

    @JvmStatic
    fun notice(tag: String, msg: String) = emitInfo(tag, null, null) { msg }

    @JvmStatic
    fun noticeSubTag(tag: String, msg: String) = emitInfo(tag, null, null) { msg }

    @JvmStatic
    fun infoWithTag(tag: String, msg: String) = emitInfo(tag, null, null) { msg }

    @JvmStatic
    fun infoWithDetail(tag: String, subTag: String?, msg: String) = emitInfo(tag, subTag, null) { msg }

    @JvmStatic
    fun printMethod(tag: String, subTag: String?, msg: String) = emitInfo(tag, subTag, null) { msg }

    @JvmStatic
    fun printMessage(tag: String, msg: String) = emitInfo(tag, null, null) { msg }

    fun printLazy(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitInfo(tag, subTag, throwable, msg)

    fun printMethodLazy(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitInfo(tag, subTag, throwable, msg)

    @JvmStatic
    fun logMessage(tag: String, msg: String) = emitInfo(tag, null, null) { msg }

    @JvmStatic
    fun logWithMethod(tag: String, subTag: String?, msg: String) = emitInfo(tag, subTag, null) { msg }

    @JvmStatic
    fun logMethod(tag: String, subTag: String?, msg: String) = emitInfo(tag, subTag, null) { msg }

    /**
     * The String forms d, debugMessage, logDebug, printDebug and trace all log at debug level.
     */
    @JvmStatic
    fun d(tag: String, msg: String) = emitDebug(tag, null, null) { msg }

    @JvmStatic
    fun d(tag: String, subTag: String?, msg: String) = emitDebug(tag, subTag, null) { msg }

    @JvmStatic
    fun debugMessage(tag: String, msg: String) = emitDebug(tag, null, null) { msg }

    @JvmStatic
    fun logDebug(tag: String, msg: String) = emitDebug(tag, null, null) { msg }

    fun logDebugLazy(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitDebug(tag, subTag, throwable, msg)

    @JvmStatic
    fun printDebug(tag: String, msg: String) = emitDebug(tag, null, null) { msg }

    /**
     * trace has this String form and lambda forms below; only the lambda forms can take a
     * throwable.
     */
    @JvmStatic
    fun trace(tag: String, msg: String) = emitDebug(tag, null, null) { msg }

    fun traceWithSubTag(tag: String, subTag: String?, msg: String) = emitDebug(tag, subTag, null) { msg }

    fun trace(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitDebug(tag, subTag, throwable, msg)

    fun traceLazy(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitDebug(tag, subTag, throwable, msg)

    fun traceMethodLazy(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitDebug(tag, subTag, throwable, msg)

    @JvmStatic
    fun detail(tag: String, subTag: String?, msg: String) = emitDebug(tag, subTag, null) { msg }

    fun detail(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitDebug(tag, subTag, throwable, msg)

    fun logD(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitDebug(tag, subTag, throwable, msg)

    fun lazyDebugWithSubTag(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitDebug(tag, subTag, throwable, msg)

    fun logLazyWithSubTag(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitDebug(tag, subTag, throwable, msg)

    fun debugWithTag(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitDebug(tag, subTag, throwable, msg)

    fun debugLazyFull(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitDebug(tag, subTag, throwable, msg)

    /**
     * throwable is required here but may be null.
     */
    @JvmStatic
    fun debugWithDetail(tag: String, subTag: String?, msg: String, throwable: Throwable?) = emitDebug(tag, subTag, throwable) { msg }

    @JvmStatic
    fun v(tag: String, msg: String) = emitVerbose(tag, null, null) { msg }

    @JvmStatic
    fun v(tag: String, subTag: String?, msg: String) = emitVerbose(tag, subTag, null) { msg }

    fun v(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitVerbose(tag, subTag, throwable, msg)

    /**
     * Has no throwable parameter and logs msg at verbose level.
     */
    @JvmStatic
    fun verboseWithThrowable(tag: String, msg: String) = emitVerbose(tag, null, null) { msg }

    @JvmStatic
    fun verboseWithSubTag(tag: String, subTag: String?, msg: String) = emitVerbose(tag, subTag, null) { msg }

    /**
     * The w forms and the warn-named aliases below all log at warn level through emitWarn.
     */
    @JvmStatic
    fun w(tag: String, msg: String) = emitWarn(tag, null, null) { msg }

    @JvmStatic
    fun w(tag: String, subTag: String?, msg: String) = emitWarn(tag, subTag, null) { msg }

    fun w(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitWarn(tag, subTag, throwable, msg)

    fun warnLazyWithSubTag(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitWarn(tag, subTag, throwable, msg)

    fun warnMethodLazy(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitWarn(tag, subTag, throwable, msg)

    @JvmStatic
    fun warnMessage(tag: String, msg: String) = emitWarn(tag, null, null) { msg }

    @JvmStatic
    fun warnWithoutThrowable(tag: String, msg: String) = emitWarn(tag, null, null) { msg }

    @JvmStatic
    fun warnOnce(tag: String, msg: String) = emitWarn(tag, null, null) { msg }

    @JvmStatic
    fun logWarn(tag: String, msg: String) = emitWarn(tag, null, null) { msg }

    @JvmStatic
    fun warningWithSubTag(tag: String, subTag: String?, msg: String) = emitWarn(tag, subTag, null) { msg }

    @JvmStatic
    fun logWarning(tag: String, msg: String) = emitWarn(tag, null, null) { msg }

    /**
     * The e forms log at error level through emitError.
     */
    @JvmStatic
    fun e(tag: String, msg: String) = emitError(tag, null, null) { msg }

    @JvmStatic
    fun e(tag: String, subTag: String?, msg: String) = emitError(tag, subTag, null) { msg }

    fun e(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitError(tag, subTag, throwable, msg)

    /**
     * Logs at error level with a null subTag; the three-argument errorWithSubTag earlier takes
     * one.
     */
    @JvmStatic
    fun errorWithSubTag(tag: String, msg: String) = emitError(tag, null, null) { msg }

    @JvmStatic
    fun printMethodError(tag: String, subTag: String?, msg: String) = emitError(tag, subTag, null) { msg }

    @JvmStatic
    fun printError(tag: String, msg: String) = emitError(tag, null, null) { msg }

    /**
     * The only String error form here that passes a throwable.
     */
    @JvmStatic
    fun printException(tag: String, msg: String, throwable: Throwable?) = emitError(tag, null, throwable) { msg }

    @JvmStatic
    fun errorSubTag(tag: String, msg: String) = emitError(tag, null, null) { msg }

    @JvmStatic
    fun fatalWithSubTag(tag: String, subTag: String?, msg: String) = emitFatal(tag, subTag, null) { msg }

    fun fatalWithSubTag(tag: String, subTag: String? = null, throwable: Throwable? = null, msg: () -> String) = emitFatal(tag, subTag, throwable, msg)

    @JvmStatic
    fun severe(tag: String, msg: String) = emitFatal(tag, null, null) { msg }

    @JvmStatic
    fun logF(tag: String, msg: String, throwable: Throwable?) = emitFatal(tag, null, throwable) { msg }

    @JvmStatic
    fun fatalTag(tag: String, subTag: String?, msg: String, throwable: Throwable?) = emitFatal(tag, subTag, throwable) { msg }

    @JvmStatic
    fun verbose(tag: String, msg: String) = emitVerbose(tag, null, null) { msg }

    /**
     * The six emit helpers are where the aliases calling them reach debugLogger, passing arguments
     * by position in the order tag, subTag, throwable, msg.
     */
    private fun emitVerbose(tag: String, subTag: String?, throwable: Throwable?, msg: () -> String) =
        debugLogger.verbose(tag, subTag, throwable, msg)

    private fun emitDebug(tag: String, subTag: String?, throwable: Throwable?, msg: () -> String) =
        debugLogger.debug(tag, subTag, throwable, msg)

    private fun emitInfo(tag: String, subTag: String?, throwable: Throwable?, msg: () -> String) =
        debugLogger.info(tag, subTag, throwable, msg)

    private fun emitWarn(tag: String, subTag: String?, throwable: Throwable?, msg: () -> String) =
        debugLogger.warn(tag, subTag, throwable, msg)

    private fun emitError(tag: String, subTag: String?, throwable: Throwable?, msg: () -> String) =
        debugLogger.error(tag, subTag, throwable, msg)

    private fun emitFatal(tag: String, subTag: String?, throwable: Throwable?, msg: () -> String) =
        debugLogger.fatal(tag, subTag, throwable, msg)

    @JvmStatic
    fun debugWithValue(value: Any?, tag: String, msg: String) = emitDebug(tag, null, null) { msg }

    @JvmStatic
    fun infoWithValue(value: Any?, tag: String, msg: String) = emitInfo(tag, null, null) { msg }

    fun fatalLazyWithSubTagThrowable(logTag: String, subTag2: String?, throwable: Throwable?, msg: () -> String) =
        emitFatal(logTag, subTag2, throwable, msg)

    /* 长截图日志实例 */
    val LONGSHOT: Logger2
        get() = longshotLoggerLazy.value

    /**
     * LONGSHOT, LON, longshot(), getLongshotLogger() and longshotLogger read the same Lazy, so all
     * of them return one instance.
     */
    val LON: Logger2
        get() = longshotLoggerLazy.value

    val logd: Logger2
        get() = debugLogger

    @JvmStatic
    fun loggerFor(isRelease: Boolean): Logger2 = selectLogger(isRelease)

    @JvmStatic
    fun getLongshotLogger(): Logger2 = longshotLoggerLazy.value

    /**
     * Renamed for Java because its default getter name would clash with getLongshotLogger() above.
     */
    @get:JvmName("longshotLoggerInstance")
    val longshotLogger: Logger2
        get() = longshotLoggerLazy.value

    @JvmStatic
    fun logger(isRelease: Boolean): Logger2 = selectLogger(isRelease)

    @JvmStatic
    fun logLevel(isRelease: Boolean): Logger2 = selectLogger(isRelease)

    @JvmStatic
    fun systemLogger(isRelease: Boolean): Logger2 = selectLogger(isRelease)

    @JvmStatic
    fun forceLogger(isRelease: Boolean): Logger2 = selectLogger(isRelease)

    @JvmStatic
    fun getLogger(isRelease: Boolean): Logger2 = selectLogger(isRelease)

    @JvmStatic
    fun debugEnabled(isRelease: Boolean): Logger2 = selectLogger(isRelease)

    // Forms used by the teach mode (guides).
    @JvmStatic
    fun logWithSubTag(tag: String, subTag: String?, msg: String) = debug(tag, subTag, msg)

    @JvmStatic
    fun logDebuggingLazy(tag: String, msg: () -> String) = debugLazyWithSubTag(tag = tag, msg = msg)
    // Short names the editor files call.
    fun loge(tag: String, msg: String) = error(tag, msg)

    fun logw(tag: String, msg: String) = warn(tag, msg)

    fun dwt(tag: String, msg: String) = warnWithThrowable(tag, msg)

    fun logDLazy(tag: String, msg: () -> String) = debugLazy(tag, msg)

    fun logDebugWithTag(tag: String, subTag: String?, msg: String) = debugWithSubTag(tag, subTag, msg)

}
