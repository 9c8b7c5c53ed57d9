/*
 * Reads the file-sharing restriction from the device customization manager and logs it; a read
 * that throws counts as not forbidden.
 */
package sharing

import android.content.Context
import android.os.customize.OplusCustomizeRestrictionManager
import log.LogHub

object ShareForbiddenUtil {
    private const val TAG = "ShareForbiddenUtil"

    @JvmStatic
    fun isFileSharingForbidden(context: Context): Boolean {
        val manager = OplusCustomizeRestrictionManager.getInstance(context)
        val disabled = readFileSharedDisabled(manager)
        LogHub.infoLazyWithSubTag(TAG, "checkShareForbiddenState") {
            "getFileSharedDisabled=$disabled"
        }
        return disabled
    }

    @JvmStatic
    fun readFileSharedDisabled(manager: OplusCustomizeRestrictionManager): Boolean {
        // Any exception from reading the property gives false, the not-forbidden answer.
        return runCatching { manager.fileSharedDisabled }.getOrDefault(false)
    }
}
