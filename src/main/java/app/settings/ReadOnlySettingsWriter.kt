/*
 * Turns every SettingsWriter write into an IllegalAccessError naming the setting. Implementers
 * therefore refuse writes loudly instead of returning false, and callers must not treat these puts
 * as best effort.
 */
package app.settings

import android.content.ContentResolver

sealed interface ReadOnlySettingsWriter : SettingsWriter {
    override fun putInt(contentResolver: ContentResolver, name: String, value: Int): Boolean =
        throw IllegalAccessError("putInt ERROR: $name is read only!")

    override fun putLong(contentResolver: ContentResolver, name: String, value: Long): Boolean =
        throw IllegalAccessError("putLong ERROR: $name is read only!")

    override fun putString(contentResolver: ContentResolver, name: String, value: String): Boolean =
        throw IllegalAccessError("putString ERROR: $name is read only!")
}
