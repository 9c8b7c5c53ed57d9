/*
 * Forwards the user-scoped integer read to delegate. SettingsReaderDelegate supplies the other
 * reads, so implementers provide only delegate.
 */
package app.settings

import android.content.ContentResolver

sealed interface IntSettingsReaderDelegate : IntSettingsReader, SettingsReaderDelegate {
    override val delegate: IntSettingsReader

    override fun getIntWithFallback(
        contentResolver: ContentResolver,
        name: String,
        default: Int,
        userId: Int
    ) = delegate.getIntWithFallback(contentResolver, name, default, userId)
}
