/*
 * Reports whether screenshots are disabled by device policy, by reading one policy key and parsing
 * it as a boolean.
 */
package app.platform2

import android.content.Context
import android.os.oplusdevicepolicy.OplusDevicepolicyManager
import compat.api.ContextPredicate
import log.LogHub

class CustomizeApiImpl : ContextPredicate {
    override fun isScreenshotCustomizedDisabled(context: Context): Boolean {
        val status =
            OplusDevicepolicyManager.getInstance().getData("persist.sys.oplus.customize.forbcap", 1)
        LogHub.debugLazyWithSubTag(TAG) {
            "isScreenshotCustomizedDisable,status:" + status
        }
        // Only a status equal to "true", ignoring case, disables screenshots; any other text,
        // including null, yields false.
        return java.lang.Boolean.parseBoolean(status)
    }

    private companion object {
        private const val TAG = "CustomizeApiImpl"
    }
}
