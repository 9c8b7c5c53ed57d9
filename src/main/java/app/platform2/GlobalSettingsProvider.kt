/*
 * Maps each global-settings accessor call one-to-one onto Settings.Global.
 */
package app.platform2

import android.content.ContentResolver
import android.net.Uri
import android.provider.Settings
import compat.api.ContentSettingsAccessor

class GlobalSettingsProvider : ContentSettingsAccessor.GlobalSettingsAccessor {
    /**
     * The put methods return the platform's result, which is true only when the value was stored.
     */
    override fun putInt(resolver: ContentResolver, name: String, value: Int): Boolean {
        return Settings.Global.putInt(resolver, name, value)
    }

    override fun putLong(resolver: ContentResolver, name: String, value: Long): Boolean {
        return Settings.Global.putLong(resolver, name, value)
    }

    override fun putString(resolver: ContentResolver, name: String, value: String): Boolean {
        return Settings.Global.putString(resolver, name, value)
    }

    /**
     * Returns the content URI for one named setting, which can be used to observe changes to it.
     */
    override fun getUriFor(name: String): Uri? {
        return Settings.Global.getUriFor(name)
    }

    /**
     * Both getters return the default when the setting is absent or cannot be parsed as the
     * requested number type.
     */
    override fun getFloatSetting(resolver: ContentResolver, name: String, default: Float): Float {
        return Settings.Global.getFloat(resolver, name, default)
    }

    override fun getIntSetting(resolver: ContentResolver, name: String, default: Int): Int {
        return Settings.Global.getInt(resolver, name, default)
    }
}
