/*
 * Maps system-settings calls onto Settings.System. The one exception is the per-user integer read,
 * which goes through the Oplus wrapper.
 */
package app.platform2

import android.content.ContentResolver
import android.net.Uri
import android.provider.Settings
import compat.api.ContentSettingsAccessor

class SystemSettingsProvider : ContentSettingsAccessor.ProfileSettingsAccessor {
    override fun putInt(resolver: ContentResolver, name: String, value: Int): Boolean {
        return Settings.System.putInt(resolver, name, value)
    }

    /**
     * Reads the value for the given user handle and returns the default when none is stored.
     */
    override fun getIntForUserOrDefault(
        resolver: ContentResolver,
        name: String,
        default: Int,
        userHandle: Int,
    ): Int {
        // Uses the wrapper because the user-handle variant is reached through it rather than
        // through the public Settings.System.
        return com.oplus.wrapper.provider.Settings.System.getIntForUser(resolver, name, default, userHandle)
    }

    /**
     * The put methods write for the calling user and return true only when the value was stored.
     */
    override fun putLong(resolver: ContentResolver, name: String, value: Long): Boolean {
        return Settings.System.putLong(resolver, name, value)
    }

    override fun putString(resolver: ContentResolver, name: String, value: String): Boolean {
        return Settings.System.putString(resolver, name, value)
    }

    override fun getUriFor(name: String): Uri? {
        return Settings.System.getUriFor(name)
    }

    override fun getFloatSetting(resolver: ContentResolver, name: String, default: Float): Float {
        return Settings.System.getFloat(resolver, name, default)
    }

    /**
     * Returns the default when the setting is absent or not an integer.
     */
    override fun getIntSetting(resolver: ContentResolver, name: String, default: Int): Int {
        return Settings.System.getInt(resolver, name, default)
    }
}
