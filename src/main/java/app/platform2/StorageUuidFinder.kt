package app.platform2

import android.content.Context
import android.os.storage.StorageManager
import compat.api.SdCardUuidProvider

class StorageUuidFinder : SdCardUuidProvider {
    // Returns the file system UUID of the first SD card volume, or null if none
    override fun getSdCardFsUuid(context: Context): String? {
        for (volume in wrap(context.getSystemService(Context.STORAGE_SERVICE) as StorageManager).getVolumes()) {
            val disk = volume.getDisk()
            if (disk != null && disk.isSd()) {
                return volume.getFsUuid()
            }
        }
        return null
    }


    companion object {
        fun wrap(service: StorageManager): com.oplus.wrapper.os.storage.StorageManager {
            return com.oplus.wrapper.os.storage.StorageManager(service)
        }
    }
}
