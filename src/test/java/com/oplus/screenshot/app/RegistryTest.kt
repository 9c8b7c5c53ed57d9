package com.oplus.screenshot.app

import android.os.Build
import app.registry.Registry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** The platform registry that Registry loads by class name is there for each SDK level the app runs on. */
@RunWith(RobolectricTestRunner::class)
class RegistryTest {
    @Test
    fun eachSdkLevelNamesARegistryClassThatLoads() {
        val className = Registry::class.java.getDeclaredMethod("getRegistryClassName").apply { isAccessible = true }
        val sdk = Build.VERSION.SDK_INT
        val tables = try {
            listOf(30, 33, 34, 35, 36).map { level ->
                ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", level)
                // Loaded, not initialised: the registry of this device stays the one registered
                Class.forName(className.invoke(null) as String, false, Registry::class.java.classLoader).packageName
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        val impl = "com.oplus.compat.api.impl"
        assertEquals(listOf("screenshot", "screenshot", "window", "v", "b").map { "$impl.$it" }, tables)
    }
}
