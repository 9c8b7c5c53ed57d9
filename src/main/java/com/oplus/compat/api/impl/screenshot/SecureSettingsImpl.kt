/*
 * Adapts Settings.Secure for the per-user settings accessor. Writes and the per-user int read go
 * through SecureSettingsWriter without the ContentResolver, while URI lookups and plain reads use
 * Settings.Secure with it.
 */
package com.oplus.compat.api.impl.screenshot

import android.content.ContentResolver
import android.net.Uri
import android.provider.Settings
import compat.api.ContentSettingsAccessor
import settings.SecureSettingsWriter

class SecureSettingsImpl : ContentSettingsAccessor.UserSettingsAccessor {
    override fun putInt(cr: ContentResolver, name: String, value: Int): Boolean {
        return SecureSettingsWriter.putInt(name, value)
    }

    /**
     * Reads the setting for the given userId instead of the calling user. cr is ignored, and def
     * is passed on to the writer.
     */
    override fun getIntForUser(cr: ContentResolver, name: String, def: Int, userId: Int): Int {
        return SecureSettingsWriter.getIntForUser(name, def, userId)
    }

    override fun putLong(cr: ContentResolver, name: String, value: Long): Boolean {
        return SecureSettingsWriter.putLong(name, value)
    }

    override fun putString(cr: ContentResolver, name: String, value: String): Boolean {
        return SecureSettingsWriter.putString(name, value)
    }

    override fun getUriFor(name: String): Uri? {
        return Settings.Secure.getUriFor(name)
    }

    override fun getFloatSetting(cr: ContentResolver, name: String, def: Float): Float {
        return Settings.Secure.getFloat(cr, name, def)
    }

    /**
     * Settings.Secure reads return def when the name is missing or its value is not a valid
     * number.
     */
    override fun getIntSetting(cr: ContentResolver, name: String, def: Int): Int {
        return Settings.Secure.getInt(cr, name, def)
    }
}
