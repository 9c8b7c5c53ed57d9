package app.context

import android.app.Application
import android.content.Context
import com.oplus.screenshot.app.MultiProcessesApplication

/**
 * Global application context access.
 *
 * Provides static access to the application context and the process name.
 */
object AppContext {

    /**
     * Returns the current process name.
     */
    @JvmStatic
    fun getProcessName(): String = MultiProcessesApplication.processName

    /**
     * Returns the application context.
     */
    @JvmStatic
    fun getContext(): Context = getApplication().applicationContext

    /**
     * Returns the application instance.
     */
    @JvmStatic
    fun getApplication(): Application = MultiProcessesApplication.app
}
