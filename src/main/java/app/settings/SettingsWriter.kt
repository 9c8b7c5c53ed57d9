/*
 * Adds int, long and string writes to IntSettingsReader's reads; each write reports its outcome as
 * a Boolean.
 */
package app.settings

import android.content.ContentResolver

sealed interface SettingsWriter : IntSettingsReader {
    fun putInt(contentResolver: ContentResolver, name: String, value: Int): Boolean
    fun putLong(contentResolver: ContentResolver, name: String, value: Long): Boolean
    fun putString(contentResolver: ContentResolver, name: String, value: String): Boolean
}
