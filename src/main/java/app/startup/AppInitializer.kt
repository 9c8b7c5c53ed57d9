/*
 * Loads an optional Initializer by class name through reflection at application start and runs it,
 * falling back to a no-op DefaultInitializer.
 */
package app.startup

import android.app.Application
import android.text.TextUtils
import app.result.doNothing

object AppInitializer {
    @JvmStatic
    fun init(application: Application) {
        // runCatching captures a missing class, a missing no-arg constructor or a throwing
        // constructor, and an instance that is not an Initializer becomes null. Every one of these
        // cases ends in DefaultInitializer. Passing false to Class.forName leaves static
        // initialization until newInstance.
        val loader: Initializer = "com.oplus.screenshot.common.pref.OapmLoader".takeUnless { TextUtils.isEmpty(it) }?.runCatching {
            val loaderClass = Class.forName(this, false, AppInitializer::class.java.classLoader)
            val constructor = loaderClass.getDeclaredConstructor()
            val instance = constructor.newInstance()
            instance as? Initializer
        }?.getOrNull() ?: DefaultInitializer()

        loader.start(application)
    }

    class DefaultInitializer: Initializer {
        override fun start(application: Application) = doNothing()
    }

    interface Initializer {
        fun start(application: Application)
    }
}
