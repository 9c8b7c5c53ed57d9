package app.platform2

import android.content.Context
import android.os.storage.StorageManager
import compat.api.VersionProvider

class StorageUuidFinder : VersionProvider {
    // Returns the file system UUID of the first SD card volume, or null if none
    override fun getVersionName(context: Context): String? {
        for (v in wrap(context.getSystemService(Context.STORAGE_SERVICE) as StorageManager).getVolumes()) {
            val d = v.getDisk()
            if (d != null && d.isSd()) {
                return v.getFsUuid()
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
