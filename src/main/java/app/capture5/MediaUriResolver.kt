/*
 * Chooses the MediaStore collection URI that a capture is saved into. getStorageUri sends PDF
 * output to a Files collection and every other format to an Images collection, using the SD card
 * for images only when the storage switch is on. Both SD lookups get the card's filesystem UUID
 * from a Registry factory and match it against MediaStore's external volume names. When nothing
 * matches, they fall back to the primary external Images URI. No state is kept, so calls can come
 * in any order.
 */
package app.capture5

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import app.device.utils.StorageUtils
import app.registry.Registry
import compat.api.SdCardUuidProvider
import log.LogHub
import screenshot.info2.ImageFormat

object MediaUriResolver {

    /**
     * 获取MediaStore图片URI
     */
    @JvmStatic
    fun getImagesUri(): Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    /**
     * 获取存储URI（支持SD卡）
     */
    @JvmStatic
    fun getStorageUri(context: Context, imageFormat: ImageFormat): Uri {
        return when (imageFormat) {
            // PDF skips the SD card switch check and always goes through the Files-collection
            // volume lookup.
            ImageFormat.PDF -> getPdfSdCardUri(context)
            else -> {
                if (StorageUtils.isSdcardSwitchOpen(context)) {
                    getSdCardUri(context)
                } else {
                    getImagesUri()
                }
            }
        }
    }

    /**
     * 获取SD卡URI
     */
    private fun getSdCardUri(context: Context): Uri {
        // This default is kept when the UUID is missing or when no volume name matches it.
        var uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        // An empty UUID is treated like null, so it falls back instead of being compared with
        // volumes.
        val fsUuid = getSdCardUuid(context).let { if (it.isNullOrEmpty()) null else it }
        if (fsUuid == null) {
            LogHub.warnWithSubTag("StorageDetectHelper", "getSdCardUri", "fsUuid is empty")
            return uri
        }

        LogHub.debugLazyWithSubTag("StorageDetectHelper", "getSdCardUri") {"fsUuid=${fsUuid}"}

        val volumes = MediaStore.getExternalVolumeNames(context)
        for (volume in volumes) {
            LogHub.debugLazyWithSubTag("StorageDetectHelper", "getSdCardUri") {"volumes.foreach: volume=${volume}"}
            // The match ignores case; the first matching volume wins and the loop stops.
            if (fsUuid.equals(volume, true)) {
                LogHub.debugLazyWithSubTag("StorageDetectHelper", "getSdCardUri") {"return uri for volume==${volume}"}
                uri = MediaStore.Images.Media.getContentUri(volume)
                break
            }
        }
        return uri
    }

    /**
     * 获取PDF SD卡URI
     */
    private fun getPdfSdCardUri(context: Context): Uri {
        val storageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Starts as the Images collection, not Files, so a UUID that matches no volume, or an
        // empty volume set, yields the Images URI.
        var result: Uri = storageUri

        val fsUuid = getSdCardUuid(context).takeIf { !TextUtils.isEmpty(it) }
        LogHub.debugLazyWithSubTag("StorageDetectHelper", "getPdfSdCardUri") {"fsUuid=${fsUuid}"}

        val volumes = MediaStore.getExternalVolumeNames(context)
        for (volume in volumes) {
            LogHub.debugLazyWithSubTag("StorageDetectHelper", "getPdfSdCardUri") {"volumes.foreach: volume=${volume}"}
            // Without a UUID, the Files URI of whichever volume the set yields first is returned.
            if (fsUuid == null) {
                return MediaStore.Files.getContentUri(volume)
            } else if (fsUuid.equals(volume, true)) {
                LogHub.debugLazyWithSubTag("StorageDetectHelper", "getPdfSdCardUri") {"return uri for volume==${volume}"}
                result = MediaStore.Files.getContentUri(volume)
                break
            }
        }

        return result
    }

    /**
     * 获取SD卡UUID
     */
    @JvmStatic
    fun getSdCardUuid(context: Context): String? {
        // With no factory registered, the UUID is null and both SD lookups fall back.
        val uuidProvider = Registry.getFactory(SdCardUuidProvider::class.java)?.create()
        return uuidProvider?.getSdCardFsUuid(context)
    }
}
