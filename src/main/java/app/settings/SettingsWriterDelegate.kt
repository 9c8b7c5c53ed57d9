/*
 * Forwards each write unchanged to delegate. Narrowing delegate to SettingsWriter lets one
 * property satisfy the reader delegates too, so a single store backs every read and write.
 */
package app.settings

import android.content.ContentResolver

sealed interface SettingsWriterDelegate : SettingsWriter, IntSettingsReaderDelegate {
    override val delegate: SettingsWriter

    override fun putInt(contentResolver: ContentResolver, name: String, value: Int) =
        delegate.putInt(contentResolver, name, value)

    override fun putLong(contentResolver: ContentResolver, name: String, value: Long) =
        delegate.putLong(contentResolver, name, value)

    override fun putString(contentResolver: ContentResolver, name: String, value: String) =
        delegate.putString(contentResolver, name, value)
}
