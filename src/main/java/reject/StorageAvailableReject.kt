/*
 * Rejects a request when the storage volume chosen for saving is not mounted. matches passes the
 * request's service to checkStorageVolumes as a context. That method picks the SD card volume when
 * the SD card switch is on and a provider yields a non-empty uuid, and otherwise the primary
 * volume, then compares that volume's state with the mounted state.
 */
package reject

import android.content.Context
import android.os.Environment
import android.os.storage.StorageManager
import app.device.utils.StorageUtils
import app.registry.Registry
import request.ScreenshotRequest
import com.oplus.screenshot.ScreenshotStringIds
import compat.api.SdCardUuidProvider
import log.LogHub

internal class StorageAvailableReject : ValidTakeScreenshotReject() {
    override val name: String
        get() = "RejectStorageAvailable"

    override val reasonCode: Int
        get() = ScreenshotStringIds.storage_not_ready

    override val trackKey: String
        get() = "StorageAvailable"

    override fun matches(request: ScreenshotRequest, eventInfo: MutableMap<String, String>?): Boolean {
        return checkStorageVolumes(request.service)
    }

    /**
     * Returns true when the target volume is not mounted or the check fails.
     */
    fun checkStorageVolumes(context: Context): Boolean {
        // A return inside the lambda leaves checkStorageVolumes directly with a value where true
        // means reject, skipping the outer negation. Only the fallback value at the end is
        // negated. Any exception is logged and becomes false, which the negation turns into true,
        // so the request is rejected.
        return !Result.runCatching {
            var fsUuid: String? = null
            if (StorageUtils.isSdcardSwitchOpen(context)) {
                val compat =
                    Registry.getFactory(SdCardUuidProvider::class.java)?.create()
                fsUuid = compat?.getSdCardFsUuid(context)

            }
            // An empty uuid is treated like no uuid, so the primary volume is chosen.
            if (fsUuid.isNullOrEmpty()) {
                fsUuid = null
            }

            LogHub.logMessage(TAG, "checkStorageVolumesAvailable: fsUuid $fsUuid")

            val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            for (part in storageManager.storageVolumes) {
                LogHub.logMessage(TAG, "checkStorageVolumesAvailable: for each ${part.mediaStoreVolumeName} is ${part.state}")
                if (fsUuid == null) {
                    if (part.isPrimary) {
                        return part.state != Environment.MEDIA_MOUNTED
                    }
                } else {
                    // The uuid is matched against each volume's media store name, ignoring case,
                    // and the first match decides.
                    if (fsUuid.equals(part.mediaStoreVolumeName, true)) {
                        return part.state != Environment.MEDIA_MOUNTED
                    }
                }
            }

            // Reached only when no volume matched. With no uuid this means no primary volume
            // exists, so the value is false and the request is rejected. With an unmatched uuid,
            // the primary volume's state decides.
            val volume = storageManager.storageVolumes.firstOrNull { it.isPrimary }
            LogHub.logWarning(TAG, "checkStorageVolumesAvailable: can not find match volumes,used default ${volume?.state}")
            volume?.state == Environment.MEDIA_MOUNTED
        }
            .onFailure { LogHub.logF(TAG, "checkStorageVolumesAvailable: has error", it) }
            .getOrDefault(false)
    }

    companion object {
        private const val TAG = "RejectStorageAvailable"
    }
}
