/*
 * Keeps separate counts of sliding selections for the dynamic and static modes in the default
 * SharedPreferences, and limits further selections based on those counts. addSelectionCount reads
 * the stored count through getPref and writes the sum back through putPref. isSelectionAllowed
 * reads the same key, so the two modes never affect each other.
 */
package app.ocr4

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object SlidingSelectionPrefs {

    fun addSelectionCount(context: Context, isDynamic: Boolean = true, count: Int = 1) {
        val key = if (isDynamic) {
            "sliding_dynamic_selection_count"
        } else {
            "sliding_selection_count"
        }
        putPref(context, key, getSelectionCount(context, isDynamic) + count)
    }

    private fun getSelectionCount(context: Context, isDynamic: Boolean): Int {
        val key = if (isDynamic) {
            "sliding_dynamic_selection_count"
        } else {
            "sliding_selection_count"
        }
        return getPref(context, key, 0)
    }

    private fun <T> getPref(context: Context, key: String, defaultValue: T): T {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        return try {
            // Only Int and Boolean are read; a default of any other type is returned without
            // touching storage. A failed read, such as a stored value of another type under the
            // key, is logged, and the default is returned.
            when (defaultValue) {
                is Int -> sp.getInt(key, defaultValue) as T
                is Boolean -> sp.getBoolean(key, defaultValue) as T
                else -> defaultValue
            }
        } catch (e: Exception) {
            SuperTextLogger.error("SuperTextPrefUtils", "err = ${e.message}")
            defaultValue
        }
    }

    private fun <T> putPref(context: Context, key: String, value: T) {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sp.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
        }
        editor.apply()
    }

    fun isSelectionAllowed(context: Context, isDynamic: Boolean): Boolean {
        // Allowed only while fewer than two selections are recorded: counts 0 and 1 pass, and 2 or
        // more fail.
        return getSelectionCount(context, isDynamic) < 2
    }
}
