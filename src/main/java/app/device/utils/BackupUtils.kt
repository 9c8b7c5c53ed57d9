/*
 * Reads the "old_phone_brand" secure setting through AppSettings. It returns null when
 * AndroidVersion.isAtMost(TIRAMISU) holds or when the read throws.
 */
package app.device.utils

import android.content.Context
import android.os.Build
import com.oplus.providers.AppSettings
import com.oplus.screenshot.version.AndroidVersion
import log.LogHub

object BackupUtils {
    @JvmStatic
    fun getOldPhoneBrand(context: Context): String? {
        if (AndroidVersion.isAtMost(Build.VERSION_CODES.TIRAMISU)) {
            return null
        }
        // Any Throwable from the settings read is logged as fatal and turned into null, so callers
        // get either the stored string or null.
        try {
            val phoneBrand =
                AppSettings.Secure.getString(
                    context.contentResolver,
                    "old_phone_brand"
                )
            LogHub.debug("BackupUtils", "getOldPhoneBrand: $phoneBrand")
            return phoneBrand
        } catch (e: Throwable) {
            LogHub.fatal("BackupUtils", "getOldPhoneBrand", "", e)
            return null
        }
    }
}
