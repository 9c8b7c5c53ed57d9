/*
 * Singleton wrapper around android.util.Log in which every public entry point ends in one of
 * debugLazy, infoLazy, warnLazy, errorLazy or verboseLazy. Each of those builds the message from
 * an optional prefix and the block's text, then logs it under a decorated tag that resolveTag
 * caches per thread. The disabled flag starts true, so debug and verbose output stay silent until
 * setDisabled(false) is called, while info, warn and error ignore the flag. The many short aliases
 * add no behaviour of their own; they only pick a level and fill in null prefix or throwable.
 */
package infocollection.log

import android.util.Log
import java.util.WeakHashMap

object InfoCollectionLogger {

    // Per-thread cache of decorated log tags
    private val tagCache: ThreadLocal<MutableMap<String, String>> = ThreadLocal()

    /**
     * Starts true, which drops debug and verbose calls until setDisabled(false); the info, warn
     * and error paths never read it.
     */
    private var disabled: Boolean = true

    @JvmStatic
    fun isEnabled(): Boolean {
        return !disabled
    }

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
    }

    @JvmStatic
    fun debug(tag: String, msg: String, throwable: Throwable? = null) {
        debugWithPrefix(tag, prefix = null, msg = msg, throwable = throwable)
    }

    @JvmStatic
    fun debugWithPrefix(tag: String, prefix: String?, msg: String, throwable: Throwable? = null) {
        debugLazy(tag, prefix = prefix, throwable = throwable) { msg }
    }

    @JvmStatic
    fun debugLazy(tag: String, prefix: String? = null, throwable: Throwable? = null, block: () -> String) {
        // Checked before block() runs, so while disabled the message string is never built and
        // Log.d is never called.
        if (!isEnabled()) {
            return
        }
        // With prefix "Load" and block text "done", formattedMessage is "Load: done"; with a null
        // prefix it is just "done".
        val formattedMessage = formatMessage(prefix = prefix, message = block())
        Log.d(resolveTag(tag), formattedMessage, throwable)
    }

    @JvmStatic
    fun error(tag: String, msg: String, throwable: Throwable? = null) {
        errorWithPrefix(tag, prefix = null, msg = msg, throwable = throwable)
    }

    @JvmStatic
    fun errorWithPrefix(tag: String, prefix: String?, msg: String, throwable: Throwable? = null) {
        errorLazy(tag, prefix = prefix, throwable = throwable) { msg }
    }

    @JvmStatic
    fun errorLazy(tag: String, prefix: String? = null, throwable: Throwable? = null, block: () -> String) {
        val formattedMessage: String = formatMessage(prefix = prefix, message = block())
        Log.e(resolveTag(tag), formattedMessage, throwable)
    }

    @JvmStatic
    fun info(tag: String, msg: String, throwable: Throwable? = null) {
        infoWithPrefix(tag, prefix = null, msg = msg, throwable = throwable)
    }

    @JvmStatic
    fun infoWithPrefix(tag: String, prefix: String?, msg: String, throwable: Throwable? = null) {
        infoLazy(tag, prefix = prefix, throwable = throwable) { msg }
    }

    @JvmStatic
    fun infoLazy(tag: String, prefix: String? = null, throwable: Throwable? = null, block: () -> String) {
        val formattedMessage = formatMessage(prefix = prefix, message = block())
        Log.i(resolveTag(tag), formattedMessage, throwable)
    }

    @JvmStatic
    fun warn(tag: String, msg: String, throwable: Throwable? = null) {
        warnWithPrefix(tag, prefix = null, msg = msg, throwable = throwable)
    }

    @JvmStatic
    fun warnWithPrefix(tag: String, prefix: String?, msg: String, throwable: Throwable? = null) {
        warnLazy(tag, prefix = prefix, throwable = throwable) { msg }
    }

    @JvmStatic
    fun warnLazy(tag: String, prefix: String? = null, throwable: Throwable? = null, block: () -> String) {
        val formattedMessage: String = formatMessage(prefix = prefix, message = block())
        Log.w(resolveTag(tag), formattedMessage,  throwable)
    }

    // names the invoker files call
    @JvmStatic
    fun d(tag: String, msg: String) = debug(tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String) = info(tag, msg)

    /**
     * A second name for info-level output, not a separate level.
     */
    @JvmStatic
    fun notice(tag: String, msg: String) = info(tag, msg)

    @JvmStatic
    fun warning(tag: String, msg: String) = warn(tag, msg)

    /**
     * Logs at error level and, like all error paths, is not silenced by the disabled flag.
     */
    @JvmStatic
    fun logFailure(tag: String, msg: String) = error(tag, msg)

    /**
     * Lazy overload with a prefix; because it reaches debugLazy, the block is skipped entirely
     * when disabled.
     */
    @JvmStatic
    fun debug(tag: String, prefix: String?, block: () -> String) = debugLazy(tag, prefix, null, block)

    @JvmStatic
    fun info(tag: String, prefix: String?, block: () -> String) = infoLazy(tag, prefix, null, block)

    /**
     * Lazy overload, but warnLazy has no enabled check, so the block always runs when this is
     * called.
     */
    @JvmStatic
    fun warn(tag: String, prefix: String?, block: () -> String) = warnLazy(tag, prefix, null, block)

    @JvmStatic
    fun dLazy(tag: String, prefix: String?, block: () -> String) = debugLazy(tag, prefix, null, block)

    @JvmStatic
    fun eLazy(tag: String, prefix: String?, block: () -> String) = errorLazy(tag, prefix, null, block)

    @JvmStatic
    fun logInfo(tag: String, prefix: String?, block: () -> String) = infoLazy(tag, prefix, null, block)

    /**
     * One of two aliases that pass a throwable through to Log; the other is errorWithCause.
     */
    @JvmStatic
    fun logError(tag: String, prefix: String?, throwable: Throwable?, block: () -> String) = errorLazy(tag, prefix, throwable, block)

    /**
     * Debug level, so it is silenced while disabled.
     */
    @JvmStatic
    fun logWithPrefix(tag: String, prefix: String?, msg: String) = debugWithPrefix(tag, prefix, msg)

    /**
     * Logs at info level, so it is not affected by the disabled flag.
     */
    @JvmStatic
    fun printMessage(tag: String, prefix: String?, msg: String) = infoWithPrefix(tag, prefix, msg)

    @JvmStatic
    fun errorWithCause(tag: String, prefix: String?, msg: String, throwable: Throwable?) = errorWithPrefix(tag, prefix, msg, throwable)

    @JvmStatic
    fun verbose(tag: String, msg: String) = verboseWithPrefix(tag, null, msg)

    @JvmStatic
    fun verboseWithPrefix(tag: String, prefix: String?, msg: String) = verboseLazy(tag, prefix) { msg }

    @JvmStatic
    fun verboseLazy(tag: String, prefix: String? = null, block: () -> String) {
        if (!isEnabled()) {
            return
        }
        Log.v(resolveTag(tag), formatMessage(prefix = prefix, message = block()))
    }

    /**
     * Null and empty prefixes are treated alike: ("", "x") gives "x", while ("Net", "x") gives
     * "Net: x".
     */
    private fun formatMessage(prefix: String?, message: String): String {
        if (prefix.isNullOrEmpty()) {
            return message
        } else {
            return "$prefix: $message"
        }
    }

    /**
     * Returns this thread's cached tag, or builds "[InfoCollectionInvoker][tag]" and stores it;
     * for tag "Net" the result is "[InfoCollectionInvoker][Net]". An empty cached value counts as
     * a miss and is overwritten.
     */
    private fun resolveTag(tag: String): String {
        return tagCache.get()?.get(tag)?.takeIf { it.isNotEmpty() }
            ?:"[InfoCollectionInvoker][$tag]".also { resolved ->
                val cache = tagCache.get() ?: WeakHashMap<String, String>().also { tagCache.set(it) }
                cache[tag] = resolved
            }
    }
}
