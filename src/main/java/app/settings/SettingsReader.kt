/*
 * Read side of a settings store: a content URI per setting name plus float and integer lookups
 * with defaults.
 */
package app.settings

import android.content.ContentResolver
import android.net.Uri

sealed interface SettingsReader {
    fun getUriFor(name: String): Uri
    fun getFloat(contentResolver: ContentResolver, name: String, default: Float): Float
    fun getInt(contentResolver: ContentResolver, name: String, default: Int): Int
}
