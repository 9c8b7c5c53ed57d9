/*
 * Sends every log call to the wrapped persistent output first, then echoes warn, error and info to
 * Android logcat, passing a throwable only when DefaultLogOutput.extract returns one. Verbose and
 * debug go to the persistent output alone.
 */
package app.log

class ForwardingLogger(private val persistentLog: LogOutput) : DefaultLogOutput() {

    override fun warn(tag: String, msg: String, tr: Throwable?) {
        persistentLog.warn(tag, msg, tr)
        // Logcat gets the extracted value, not tr itself, while the persistent log receives tr
        // unchanged.
        val th = DefaultLogOutput.extract(tr)
        if (th == null) {
            android.util.Log.w(tag, msg)
        }
        if (th != null) {
            android.util.Log.w(tag, msg, th)
        }
    }

    override fun error(tag: String, msg: String, tr: Throwable?) {
        persistentLog.error(tag, msg, tr)
        val th = DefaultLogOutput.extract(tr)
        if (th == null) {
            android.util.Log.e(tag, msg)
        }
        if (th != null) {
            android.util.Log.e(tag, msg, th)
        }
    }

    override fun verbose(tag: String, msg: String, tr: Throwable?) {
        persistentLog.verbose(tag, msg, tr)
    }

    override fun debug(tag: String, msg: String, tr: Throwable?) {
        persistentLog.debug(tag, msg, tr)
    }

    override fun info(tag: String, msg: String, tr: Throwable?) {
        persistentLog.info(tag, msg, tr)
        val th = DefaultLogOutput.extract(tr)
        if (th == null) {
            android.util.Log.i(tag, msg)
        }
        if (th != null) {
            android.util.Log.i(tag, msg, th)
        }
    }
}
