/*
 * Decides whether device customization has disabled screenshots. From AndroidVersion 33 on, it
 * reads a device-policy value and treats it as a boolean; below that, it asks LegacyCustomize. If
 * either path throws UnsupportedVersionException, it falls back to the restriction manager's
 * forbidRecordScreenState flag. If that throws RemoteException, the answer is false. Other
 * exceptions propagate to the caller.
 */
package com.oplus.compat.api.impl.screenshot

import android.content.Context
import android.os.RemoteException
import android.os.customize.OplusCustomizeRestrictionManager
import android.os.oplusdevicepolicy.OplusDevicepolicyManager
import app.customize.LegacyCustomize
import app.platform.UnsupportedVersionException
import com.oplus.screenshot.version.AndroidVersion
import compat.api.ContextPredicate
import log.LogHub

class ScreenshotCustomize : ContextPredicate {

    override fun isScreenshotCustomizedDisabled(context: Context): Boolean {
        @Suppress("DEPRECATION")
        val result: Boolean = try {
            if (AndroidVersion.isAtLeast(33)) {
                val key = "persist.sys.oplus.customize.forbcap"
                val data: String? = OplusDevicepolicyManager.getInstance().getData(key, 1)
                LogHub.debugLazy(TAG) { "isScreenshotCustomizedDisable,status:$data" }
                // Kotlin's String?.toBoolean is true only for "true" ignoring case: "TRUE" gives
                // true, while "1" or null give false.
                data.toBoolean()
            } else {
                LegacyCustomize.isScreenshotDisabled()
            }
        } catch (e: UnsupportedVersionException) {
            LogHub.fatalWithSubTagAndThrowable(
                TAG, "isScreenshotCustomizedDisable", "ERROR: ", e
            )
            try {
                OplusCustomizeRestrictionManager.getInstance(context).forbidRecordScreenState
            } catch (e1: RemoteException) {
                LogHub.fatalWithSubTagAndThrowable(
                    TAG, "isScreenshotCustomizedDisable", "ERROR: ", e1
                )
                false
            }
        }
        LogHub.debugWithSubTag(TAG, "isScreenshotCustomizedDisable", "result=$result")
        return result
    }

    companion object {
        private const val TAG = "CustomizeApiImpl"
    }
}
