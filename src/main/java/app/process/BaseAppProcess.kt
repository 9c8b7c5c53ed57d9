/*
 * Shared base for process callbacks. It stores the Application passed to attachApplication and
 * installs itself as the default uncaught-exception handler. It logs each crash, then passes it on
 * to the handler that was installed before it.
 */
package app.process

import android.app.Application
import log.LogHub

abstract class BaseAppProcess : AppProcessCallbacks {
    private lateinit var _application: Application

    val application: Application
        get() = _application

    private var defaultCrashHandler: Thread.UncaughtExceptionHandler? = null

    protected abstract val logTag: String

    override fun onCreate() {
        LogHub.logInfo(logTag, "onCreate")
        // The previous handler must be captured before this object installs itself. Otherwise
        // getDefaultCrashHandler would see this object, the takeIf would drop it, and crashes
        // would not be passed on.
        getDefaultCrashHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun attachApplication(application: Application) {
        _application = application
    }

    fun getDefaultCrashHandler(): Thread.UncaughtExceptionHandler? {
        // Once a handler is cached it is kept, so later calls return the same one.
        defaultCrashHandler?.let { return it }

        defaultCrashHandler =
            Thread.getDefaultUncaughtExceptionHandler()?.takeIf {
                it != this
            }

        return defaultCrashHandler
    }

    override fun uncaughtException(
        thread: Thread,
        exception: Throwable,
    ) {
        LogHub.logFatal(logTag, "uncaughtException", exception) {
            "thread.name=${thread.name}, thread.id=${thread.id}"
        }
        getDefaultCrashHandler()?.uncaughtException(thread, exception)
    }
}
