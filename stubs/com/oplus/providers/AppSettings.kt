// Stand-in for the OS's per-app settings provider: values kept in the Settings tables under the same key.
package com.oplus.providers

import android.content.ContentResolver
import android.provider.Settings

object AppSettings {

    object System {
        @JvmStatic
        fun getInt(resolver: ContentResolver, name: String, def: Int): Int = Settings.System.getInt(resolver, name, def)

        @JvmStatic
        fun putInt(resolver: ContentResolver, name: String, value: Int): Boolean = Settings.System.putInt(resolver, name, value)
    }

    object Secure {
        @JvmStatic
        fun getString(resolver: ContentResolver, name: String): String? = Settings.Secure.getString(resolver, name)
    }
}
