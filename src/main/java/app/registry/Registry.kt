/*
 * Keeps a map from classes to Creator factories, filled by register and read by getFactory. First
 * use of the object loads a registry class whose name depends on the SDK level.
 */
package app.registry

import android.os.Build
import android.util.Log

object Registry {
    private val factories: MutableMap<Class<*>, Creator<*>> = HashMap()

    /**
     * Class.forName also initializes the class it loads, and a missing class is only logged as a
     * warning.
     */
    init {
        val registryClassName = getRegistryClassName()
        try {
            Class.forName(registryClassName)
        } catch (e: ClassNotFoundException) {
            Log.w("Registry", e)
        } finally {
            Log.d("Registry", "registry class : $registryClassName")
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getFactory(c: Class<T>?): Creator<T>? {
        return if (c != null) {
            // Because of type erasure the cast checks only for Creator, and a class with no entry
            // gives null.
            factories[c] as? Creator<T>
        } else null
    }

    inline fun <reified T> getFactory(): Creator<T>? = getFactory(T::class.java)

    @JvmStatic
    fun <T> register(c: Class<T>?, factory: Creator<T>?) {
        // Null arguments are ignored, and registering the same class again replaces its factory.
        if (c != null && factory != null) {
            factories[c] = factory
        }
    }

    @JvmStatic
    private fun getRegistryClassName(): String {
        return if (isSdkAtLeast(35)) {
            "com.oplus.compat.api.impl.b.RegistryImpl"
        } else if (isSdkAtLeast(34)) {
            "com.oplus.compat.api.impl.v.RegistryImpl"
        } else if (isSdkAtLeast(33)) {
            "com.oplus.compat.api.impl.window.RegistryImpl"
        } else "com.oplus.compat.api.impl.screenshot.RegistryImpl"
    }

    private fun isSdkAtLeast(level: Int): Boolean {
        // An SDK_INT equal to level counts only on a preview build: SDK_INT 34 with
        // PREVIEW_SDK_INT 0 fails the 34 check and passes the 33 one.
        return Build.VERSION.SDK_INT > level || (Build.VERSION.SDK_INT == level && Build.VERSION.PREVIEW_SDK_INT != 0)
    }
}
