// Stand-in for the OS's OpenID SDK: anonymous ids made once per device and app and kept in the app's preferences.
package idsdk

import android.content.Context
import java.util.UUID

/**
 * Each id is a random dashless UUID made at first read per kind; isSupported needs initialize
 * first.
 */
object OpenIdSdk {

    @JvmStatic
    @Volatile
    var initialized: Boolean = false
        private set

    private var appContext: Context? = null

    @JvmStatic
    fun initialize(context: Context) {
        appContext = context.applicationContext
        initialized = true
    }

    @JvmStatic
    fun isSupported(): Boolean = appContext != null

    @JvmStatic
    fun getOaid(context: Context): String? = id(context, "oaid")

    @JvmStatic
    fun getVaid(context: Context): String? = id(context, "vaid")

    @JvmStatic
    fun getAaid(context: Context): String? = id(context, "aaid")

    @Synchronized
    private fun id(context: Context, kind: String): String {
        val prefs = context.applicationContext.getSharedPreferences("open_id_sdk", Context.MODE_PRIVATE)
        return prefs.getString(kind, null) ?: UUID.randomUUID().toString().replace("-", "").also {
            prefs.edit().putString(kind, it).apply()
        }
    }
}
