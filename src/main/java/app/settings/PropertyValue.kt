/*
 * Reads one system property through SystemPropertiesUtil as a string, boolean, int or long,
 * optionally reusing the last value read. All getters share one cache slot, and a getter reuses it
 * only when the slot holds its own type. So alternating getString and getInt calls read the
 * property every time.
 */
package app.settings

class PropertyValue(
    private val type: SystemPropertiesUtil.PropertySource,
    private val property: String,
    private val cache: Boolean
) {
    /**
     * Overwritten by every getter even when caching is off, so its type follows the most recent
     * call.
     */
    private var cachedValue: Any? = null
    fun getString(): String {
        return (if (cache && cachedValue is String) {
            cachedValue as String?
        } else {
            null
        } ?: SystemPropertiesUtil.getProperty(type, property)).also { cachedValue = it }
    }

    /**
     * Once a Boolean is cached, defValue is not consulted. A later call with a different default
     * still returns the cached value.
     */
    fun getBoolean(defValue: Boolean): Boolean {
        return (if (cache && cachedValue is Boolean) {
            cachedValue as Boolean?
        } else {
            null
        } ?: SystemPropertiesUtil.getPropertyAsBoolean(type, property, defValue)).also { cachedValue = it }
    }

    fun getInt(defValue: Int): Int {
        return (if (cache && cachedValue is Int) {
            cachedValue as Int?
        } else {
            null
        } ?: SystemPropertiesUtil.getPropertyAsInt(type, property, defValue)).also { cachedValue = it }
    }

    fun getLong(defValue: Long): Long {
        return (if (cache && cachedValue is Long) {
            cachedValue as Long?
        } else {
            null
        } ?: SystemPropertiesUtil.getPropertyAsLong(type, property, defValue)).also { cachedValue = it }
    }
}
