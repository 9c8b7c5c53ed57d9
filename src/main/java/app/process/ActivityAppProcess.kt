/*
 * Process-level callbacks for the ":activity" process. attachApplication must run before
 * attachBaseContext, because attachBaseContext reads application, which is a lateinit field in
 * BaseAppProcess and throws if it is still unset. A DebuggableObserver is created and started in
 * onStart, and stopped in onStop.
 */
package app.process

import android.content.Context
import app.registry.Registry
import com.oplus.screenshot.debug.DebuggableObserver
import compat.api.ContextCallback

/**
 * Activity 进程的应用基础类
 */
class ActivityAppProcess : BaseAppProcess() {
    override val logTag: String = "ScreenshotActivityProcess"

    private var observer: DebuggableObserver? = null

    /**
     * Built lazily on first use; it is null when no ContextCallback factory is registered, so
     * onAttach is skipped.
     */
    private val config by lazy {
        Registry.getFactory(ContextCallback::class.java)?.create()
    }

    override fun onStart() {
        observer =
            DebuggableObserver(application).apply {
                startObserve()
            }
    }

    override fun onStop() {
        observer?.stopObserver()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        config?.onAttach(application)
    }

    companion object {
    }
}
