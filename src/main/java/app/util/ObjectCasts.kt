/*
 * Safe-cast helpers that read loosely typed values, mostly out of Map<K, Any?>, and fall back to
 * null or a caller's default when a value is missing or has another type. The casts are exact type
 * checks, not conversions: an Int 1 read with getFloatOr gives the default, and so does a Long
 * read with castIntOr. The helpers are layered, with the nullable casts underneath, the
 * default-taking casts built on them, map getters built on those, and null-tolerant map getters on
 * top. JvmStatic exposes them to Java as static methods.
 */
package app.util

object ObjectCasts {
    @JvmStatic
    fun Any?.toBoolean(): Boolean? {
        return this as? Boolean
    }
    @JvmStatic
    fun Any.castBoolean(): Boolean? {
        return toBoolean()
    }

    @JvmStatic
    fun castBooleanOr(obj: Any?, default: Boolean): Boolean {
        return (obj as? Boolean) ?: default
    }

    @JvmStatic
    fun castFloatOr(obj: Any?, default: Float): Float {
        return (obj as? Float) ?: default
    }

    @JvmStatic
    fun Any?.toInt(): Int? {
        return this as? Int
    }

    @JvmStatic
    fun Any.castInt(): Int? {
        return toInt()
    }

    @JvmStatic
    fun castIntOr(obj: Any?, default: Int): Int {
        return (obj as? Int) ?: default
    }

    @JvmStatic
    fun Any?.toLong(): Long? {
        return this as? Long
    }

    @JvmStatic
    fun Any.castLong(): Long? {
        return toLong()
    }

    @JvmStatic
    fun Any?.toStringOr(default: String?): String? {
        return (this as? String) ?: default
    }

    @JvmStatic
    fun Any.castStringOr(default: String? = null): String? {
        return toStringOr(default)
    }

    @JvmStatic
    fun <K> Map<K, Any?>.getBooleanOr(key: K, default: Boolean): Boolean = castBooleanOr(this[key], default)
    @JvmStatic
    fun <K> Map<K, Any?>.getFloatOr(key: K, default: Float): Float = castFloatOr(this[key], default)
    @JvmStatic
    fun <K> Map<K, Any?>.getIntOr(key: K, default: Int): Int = castIntOr(this[key], default)
    @JvmStatic
    fun <K> Map<K, Any?>.getStringOr(key: K, default: String? = null): String? = this[key].toStringOr(default)

    /**
     * A null map yields the default without any lookup, and a present map falls through to the
     * same typed read as getBooleanOr.
     */
    @JvmStatic
    fun <K> Map<K, Any?>?.getBooleanOrDefault(key: K, default: Boolean): Boolean {
        return if (this != null) getBooleanOr(key, default) else default
    }

    @JvmStatic
    fun <K> Map<K, Any?>?.getFloatOrDefault(key: K, default: Float): Float {
        return if (this != null) getFloatOr(key, default) else default
    }

    @JvmStatic
    fun <K> Map<K, Any?>?.getIntOrDefault(key: K, default: Int): Int {
        return if (this != null) getIntOr(key, default) else default
    }

    /** The value under [key] when it is a [T], else null. */
    inline fun <reified T> getObjectOrNull(map: Map<*, Any?>?, key: Any?): T? = map?.get(key) as? T

    @JvmStatic
    fun <K> getStringOrDefault(map: Map<K, Any?>?, key: K, default: String? = null): String? {
        return map?.getStringOr(key, default) ?: default
    }


    @Suppress("UNCHECKED_CAST")
    fun <T> getOrNull(map: Map<String, Any?>?, key: String): T? = runCatching { map?.get(key) as? T }.getOrNull()

    /**
     * For a String key, Kotlin chooses this overload over the reified getObjectOrNull because its
     * parameter types are more specific.
     */
    fun <T> getObjectOrNull(map: Map<String, Any?>?, key: String): T? = getOrNull(map, key)

    /**
     * The JVM name keeps this function apart from the extension of the same name, which compiles
     * to a static method with the same parameters.
     */
    @JvmName("getIntOrDefaultOf")
    fun <K> getIntOrDefault(map: Map<K, Any?>?, key: K, default: Int): Int = map.getIntOrDefault(key, default)

    @JvmName("getFloatOrDefaultOf")
    fun <K> getFloatOrDefault(map: Map<K, Any?>?, key: K, default: Float): Float = map.getFloatOrDefault(key, default)

    @JvmName("getBooleanOrDefaultOf")
    fun <K> getBooleanOrDefault(map: Map<K, Any?>?, key: K, default: Boolean): Boolean = map.getBooleanOrDefault(key, default)
}
