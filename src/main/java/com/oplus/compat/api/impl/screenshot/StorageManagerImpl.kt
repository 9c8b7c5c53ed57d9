/*
 * Returns the filesystem UUID of the volume SdCardLocator finds, or null when none is found or the
 * lookup throws.
 */
package com.oplus.compat.api.impl.screenshot

import android.content.Context
import compat.api.SdCardUuidProvider
import log.LogHub
import app.storage.volume.SdCardLocator

/**
 * Storage manager implementation
 */
class StorageManagerImpl : SdCardUuidProvider {
    override fun getSdCardFsUuid(context: Context): String? {
        return runCatching {
            SdCardLocator.findSdCardVolume(context)?.getFsUuid()
        }.onSuccess {
            // Returns from the function directly, so getOrNull only runs after a failure.
            return it
        }.onFailure {
            LogHub.errorWithThrowable("StorageManager", "getSDCardVolumeInfo with error:", it)
        }.getOrNull()
    }
}
