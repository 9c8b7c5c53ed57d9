/*
 * Adapts Settings.Global for the global settings accessor. Writes go through GlobalSettingsWriter
 * with only the name and value, while reads and URI lookups call Settings.Global with the caller's
 * ContentResolver.
 */
package com.oplus.compat.api.impl.screenshot

import android.content.ContentResolver
import android.net.Uri
import android.provider.Settings
import compat.api.ContentSettingsAccessor
import settings.GlobalSettingsWriter

class GlobalSettingsImpl : ContentSettingsAccessor.GlobalSettingsAccessor {
    /**
     * All three put methods ignore cr, and the Boolean comes straight from the writer.
     */
    override fun putLong(cr: ContentResolver, name: String, value: Long): Boolean {
        return GlobalSettingsWriter.putLong(name, value)
    }
    override fun putInt(cr: ContentResolver, name: String, value: Int): Boolean {
        return GlobalSettingsWriter.putInt(name, value)
    }

    override fun putString(cr: ContentResolver, name: String, value: String): Boolean {
        return GlobalSettingsWriter.putString(name, value)
    }

    override fun getUriFor(name: String): Uri? {
        return Settings.Global.getUriFor(name)
    }

    override fun getFloatSetting(cr: ContentResolver, name: String, def: Float): Float {
        return Settings.Global.getFloat(cr, name, def)
    }

    /**
     * Settings.Global.getInt returns def when the name is unset or its value is not an integer.
     */
    override fun getIntSetting(cr: ContentResolver, name: String, def: Int): Int {
        return Settings.Global.getInt(cr, name, def)
    }
}
