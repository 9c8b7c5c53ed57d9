/*
 * Gives the file-system UUID of the SD card for a context, or null.
 */
package compat.api

import android.content.Context

interface SdCardUuidProvider {
    fun getSdCardFsUuid(context: Context): String?
}
