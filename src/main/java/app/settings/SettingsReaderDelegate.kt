/*
 * Implements every SettingsReader read by passing the same arguments to delegate.
 * IntSettingsReaderDelegate narrows delegate's type to add the user-scoped read.
 */
package app.settings

import android.content.ContentResolver

sealed interface SettingsReaderDelegate : SettingsReader {
    val delegate: SettingsReader

    override fun getUriFor(name: String) = delegate.getUriFor(name)
    override fun getFloat(contentResolver: ContentResolver, name: String, default: Float) =
        delegate.getFloat(contentResolver, name, default)

    override fun getInt(contentResolver: ContentResolver, name: String, default: Int) =
        delegate.getInt(contentResolver, name, default)
}
