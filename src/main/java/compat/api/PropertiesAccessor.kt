/*
 * Reads a property by key as a string, int, boolean or long; each getter takes the value to fall
 * back on.
 */
package compat.api

interface PropertiesAccessor {
    fun getString(key: String, default: String?): String?
    fun getInt(key: String, default: Int): Int
    fun getBoolean(key: String, default: Boolean): Boolean
    fun getLong(key: String, default: Long): Long
}
