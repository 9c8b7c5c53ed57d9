/*
 * Callbacks for the OAPM process. It implements AppProcessCallbacks directly rather than extending
 * BaseAppProcess, so it keeps its own lateinit application. It never installs itself as the crash
 * handler, and its uncaughtException does nothing.
 */
package app.process

import android.app.Application
import android.content.Context
import app.registry.Registry
import com.oapm.perftest.PerfTest
import compat.api.ContextCallback

class OapmAppProcess : AppProcessCallbacks {
    private lateinit var application: Application
    private val config by lazy {
        Registry.getFactory(ContextCallback::class.java)?.create()
    }

    override fun attachBaseContext(base: Context) {
        // Reads application, which throws if attachApplication has not yet run.
        config?.onAttach(application)
    }

    override fun attachApplication(application: Application) {
        this.application = application
    }

    override fun uncaughtException(
        thread: Thread,
        exception: Throwable,
    ) {
    }

    /**
     * Ignores subName and leaves the decision entirely to PerfTest.isOapmProcess.
     */
    object OapmProcessChecker : ProcessChecker {
        override fun isProcess(
            context: Context?,
            subName: String,
        ): Boolean = PerfTest.isOapmProcess(context)
    }
}
