/*
 * Adapts Settings.System for the profile settings accessor. Writes and the per-user int read go
 * through SystemSettingsWriter by name alone, while URI lookups and plain reads call
 * Settings.System with the caller's ContentResolver.
 */
package com.oplus.compat.api.impl.screenshot

import android.content.ContentResolver
import android.net.Uri
import android.provider.Settings
import compat.api.ContentSettingsAccessor
import settings.SystemSettingsWriter

class SystemSettingsImpl : ContentSettingsAccessor.ProfileSettingsAccessor {
    override fun putInt(cr: ContentResolver, name: String, value: Int): Boolean {
        return SystemSettingsWriter.putInt(name, value)
    }

    /**
     * cr is ignored. The name, def and userId go to SystemSettingsWriter, which chooses between
     * that user's value and def.
     */
    override fun getIntForUserOrDefault(
        cr: ContentResolver,
        name: String,
        def: Int,
        userId: Int
    ): Int {
        return SystemSettingsWriter.getIntForUserOrDefault(name, def, userId)
    }

    override fun putLong(cr: ContentResolver, name: String, value: Long): Boolean {
        return SystemSettingsWriter.putLong(name, value)
    }

    override fun putString(cr: ContentResolver, name: String, value: String): Boolean {
        return SystemSettingsWriter.putString(name, value)
    }

    override fun getUriFor(name: String): Uri? {
        return Settings.System.getUriFor(name)
    }

    override fun getFloatSetting(cr: ContentResolver, name: String, def: Float): Float {
        return Settings.System.getFloat(cr, name, def)
    }

    /**
     * Settings.System returns def when the name is unset or its value cannot be parsed as an int.
     */
    override fun getIntSetting(cr: ContentResolver, name: String, def: Int): Int {
        return Settings.System.getInt(cr, name, def)
    }
}
