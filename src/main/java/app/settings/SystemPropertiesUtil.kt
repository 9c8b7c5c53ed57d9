/*
 * Reads system properties through two accessor services, one for AOSP properties and one for
 * vendor properties, each created at most once, on first use, from the factory the Registry holds
 * for it. Every getter falls back to the caller's default, or the empty string for text, when no
 * factory is registered or it creates nothing, so callers never see null. The getProperty family
 * picks the service by PropertySource and logs the property name with the value read at verbose
 * level.
 */
package app.settings

import app.registry.Registry
import compat.api.AospPropertiesAccessor
import compat.api.OplusPropertiesAccessor
import log.LogHub

object SystemPropertiesUtil {
    enum class PropertySource { AOSP, OPLUS }

    /**
     * The lazy keeps a null result too: when no factory is registered at the first read, a factory
     * registered later is never picked up.
     */
    private val aospServiceLazy: Lazy<AospPropertiesAccessor?> = lazy {
        Registry.getFactory(AospPropertiesAccessor::class.java)?.create()
    }

    private val oplusServiceLazy: Lazy<OplusPropertiesAccessor?> = lazy {
        Registry.getFactory(OplusPropertiesAccessor::class.java)?.create()
    }

    /**
     * JvmStatic on the property lets Java call SystemPropertiesUtil.getAospService() directly.
     */
    @JvmStatic
    val aospService: AospPropertiesAccessor?
        get() = aospServiceLazy.value

    @JvmStatic
    val oplusService: OplusPropertiesAccessor?
        get() = oplusServiceLazy.value

    @JvmStatic
    fun getAospString(property: String): String {
        // Two fallbacks: the accessor's own default for an unset property, and the empty string
        // when there is no accessor.
        return aospService?.getString(property, "") ?: ""
    }

    @JvmStatic
    fun getAospBoolean(property: String, defValue: Boolean): Boolean {
        return aospService?.getBoolean(property, defValue) ?: defValue
    }

    @JvmStatic
    fun getAospInt(property: String, defValue: Int): Int {
        return aospService?.getInt(property, defValue) ?: defValue
    }

    @JvmStatic
    fun getAospLong(property: String, defValue: Long): Long {
        return aospService?.getLong(property, defValue) ?: defValue
    }

    @JvmStatic
    fun getOplusString(property: String): String {
        return oplusService?.getString(property, "") ?: ""
    }

    @JvmStatic
    fun getOplusBoolean(property: String, defValue: Boolean): Boolean {
        return oplusService?.getBoolean(property, defValue) ?: defValue
    }

    @JvmStatic
    fun getOplusInt(property: String, defValue: Int): Int {
        return oplusService?.getInt(property, defValue) ?: defValue
    }

    @JvmStatic
    fun getOplusLong(property: String, defValue: Long): Long {
        return oplusService?.getLong(property, defValue) ?: defValue
    }

    @JvmStatic
    fun getProperty(type: PropertySource, property: String): String {
        // Example: getProperty(PropertySource.OPLUS, name) with no vendor accessor returns the
        // empty string, which is logged like any other value.
        val value: String = when (type) {
            PropertySource.AOSP -> getAospString(property)
            PropertySource.OPLUS -> getOplusString(property)
        }
        LogHub.verboseLazy(TAG, "getProperty($type)") {
            "$property=$value"
        }
        return value
    }

    @JvmStatic
    fun getPropertyAsBoolean(type: PropertySource, property: String, defValue: Boolean): Boolean {
        val value: Boolean = when (type) {
            PropertySource.AOSP -> getAospBoolean(property, defValue)
            PropertySource.OPLUS -> getOplusBoolean(property, defValue)
        }
        LogHub.verboseLazy(TAG, "getPropertyAsBoolean($type)") {
            "$property=$value"
        }
        return value
    }

    @JvmStatic
    fun getPropertyAsInt(type: PropertySource, property: String, defValue: Int): Int {
        val value = when (type) {
            PropertySource.AOSP -> getAospInt(property, defValue)
            PropertySource.OPLUS -> getOplusInt(property, defValue)
        }
        LogHub.verboseLazy(TAG, "getPropertyAsInt($type)") {
            "$property=$value"
        }
        return value
    }

    @JvmStatic
    fun getPropertyAsLong(type: PropertySource, property: String, defValue: Long): Long {
        val value = when (type) {
            PropertySource.AOSP -> getAospLong(property, defValue)
            PropertySource.OPLUS -> getOplusLong(property, defValue)
        }
        LogHub.verboseLazy(TAG, "getPropertyAsLong($type)") {
            "$property=$value"
        }
        return value
    }

    const val TAG = "SystemPropertiesUtil"
}
