/*
 * Maps secure-settings calls onto Settings.Secure. The one exception is the per-user integer read,
 * which goes through the Oplus wrapper instead.
 */
package app.platform2

import android.content.ContentResolver
import android.net.Uri
import android.provider.Settings
import compat.api.ContentSettingsAccessor

class SecureSettingsProvider : ContentSettingsAccessor.UserSettingsAccessor {
    override fun putInt(resolver: ContentResolver, name: String, value: Int): Boolean {
        return Settings.Secure.putInt(resolver, name, value)
    }

    /**
     * Reads the value stored for the given user handle rather than the calling user. This is why
     * it uses the wrapper instead of the public API.
     */
    override fun getIntForUser(
        resolver: ContentResolver,
        name: String,
        default: Int,
        userHandle: Int,
    ): Int {
        // The default is passed through unchanged, so it is also the result when nothing is stored
        // for that user.
        return com.oplus.wrapper.provider.Settings.Secure.getIntForUser(resolver, name, default, userHandle)
    }

    override fun putLong(resolver: ContentResolver, name: String, value: Long): Boolean {
        return Settings.Secure.putLong(resolver, name, value)
    }

    override fun putString(resolver: ContentResolver, name: String, value: String): Boolean {
        return Settings.Secure.putString(resolver, name, value)
    }

    override fun getUriFor(name: String): Uri? {
        return Settings.Secure.getUriFor(name)
    }

    override fun getFloatSetting(resolver: ContentResolver, name: String, default: Float): Float {
        return Settings.Secure.getFloat(resolver, name, default)
    }

    /**
     * Reads for the calling user, and falls back to the default when the value is absent or not an
     * integer.
     */
    override fun getIntSetting(resolver: ContentResolver, name: String, default: Int): Int {
        return Settings.Secure.getInt(resolver, name, default)
    }
}
