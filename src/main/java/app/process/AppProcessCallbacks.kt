/*
 * Lifecycle hooks that each process variant can override, all with empty defaults. Because the
 * interface extends Thread.UncaughtExceptionHandler, implementers still have to supply
 * uncaughtException.
 */
package app.process

import android.app.Application
import android.content.Context
import android.content.res.Configuration

interface AppProcessCallbacks : Thread.UncaughtExceptionHandler {
    fun attachBaseContext(base: Context) {}

    fun onCreate() {}

    fun attachApplication(application: Application) {}

    fun onStart() {}

    fun onStop() {}

    fun onConfigurationChanged(newConfig: Configuration) {}

    fun onLowMemory() {}

    fun onTrimMemory(level: Int) {}
}
