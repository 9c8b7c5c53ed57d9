/*
 * Extends SettingsReader with an integer lookup that takes a user id and a fallback default.
 */
package app.settings

import android.content.ContentResolver

sealed interface IntSettingsReader: SettingsReader {
    fun getIntWithFallback(
        contentResolver: ContentResolver,
        name: String,
        default: Int,
        userId: Int
    ): Int
}
