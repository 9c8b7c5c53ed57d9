/*
 * Keeps a commodity rule string and its update time in a private SharedPreferences file named
 * after the app's package plus a suffix. One instance is cached in the companion and handed out by
 * get; the preferences file is opened lazily on the first property access. Both setters write
 * through apply(), so later reads see the value at once while the disk write happens in the
 * background.
 */
package com.oplus.infocollection.data

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep

@Keep
class InvokerSearchCommodity(
    private val context: Context) {
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            context.packageName + STORE_SUFFIX_NAME,
            Context.MODE_PRIVATE
        )
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var instance: InvokerSearchCommodity? = null

        /**
         * The first caller's context builds the cached instance; context arguments on later calls
         * are ignored.
         */
        fun get(context: Context): InvokerSearchCommodity {
            return instance ?: InvokerSearchCommodity(context).also { instance = it }
        }
        private const val STORE_SUFFIX_NAME = "_commodity"
        private const val KEY_COMMODITY_RULE = "CommodityRule"
        private const val KEY_UPDATE_TIME = "SearchCommodityRuleUpdateTime"
    }

    /**
     * Reads return an empty string when nothing is stored; assigning null goes through putString,
     * which removes the key, so the getter then yields an empty string again.
     */
    var appComponents: String?
        get () {
            return preferences.getString(KEY_COMMODITY_RULE, "")
        }
        set(updateJson) {
            preferences.edit().putString(KEY_COMMODITY_RULE, updateJson).apply()
        }

    /**
     * Defaults to 0 until first set, so 0 reads as no recorded update.
     */
    var updateTime: Long
        get () {
            return preferences.getLong(KEY_UPDATE_TIME, 0L)
        }
        set(time) {
            preferences.edit().putLong(KEY_UPDATE_TIME, time).apply()
        }
}
