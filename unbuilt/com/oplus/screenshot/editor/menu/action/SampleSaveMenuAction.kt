/*
 * A save action that, after the base records the saved uri, shows a toast when the uri names a
 * user that is a managed work profile.
 */
package com.oplus.screenshot.editor.menu.action

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import b7.ShotInfo
import com.oplus.screenshot.ui.toast.QuickToast
import com.oplus.screenshot.workprofile.WorkProfileSaveNotifier
import com.oplus.screenshot.workprofile.WorkProfileUtil
import com.oplus.wrapper.os.UserHandle
import p6.Logger
import w6.StringRes

class SampleSaveMenuAction(
    context: Context,
    info: ShotInfo?,
    saveBitmap: Bitmap?,
    block: ((Uri?) -> Unit)? = null
) : SaveMenuAction(context, info, saveBitmap, block) {

    override fun onHandleSavedUri(uri: Uri?) {
        super.onHandleSavedUri(uri)
        // The user id comes from the uri's user-info part; for example, an authority starting with
        // 10@ yields user 10.
        val userInfo = uri?.userInfo
        if (userInfo == null || TextUtils.isEmpty(userInfo)) {
            Logger.DEFAULT.d(TAG, "initNotifySaveToWorkProfile: $uri")
            return
        }
        val user = UserHandle.of(userInfo.toInt())
        // Users that are not managed profiles stop here, so personal saves show no toast.
        if (!WorkProfileUtil.isManagedProfile(context, user)) {
            Logger.DEFAULT.d(TAG, "not managed profile: $user")
            return
        }
        // The notifier comes from notifySaveToWorkProfile, which is marked visible for testing;
        // its callback shows the work-profile toast for 2000 ms.
        notifySaveToWorkProfile(object : WorkProfileSaveNotifier.Callback {
            override fun onNotify() {
                QuickToast.from(context).show(StringRes.screenshot_save_to_work_profile, 2000L)
            }
        }).show()
    }

    @VisibleForTesting()
    internal fun notifySaveToWorkProfile(callback: WorkProfileSaveNotifier.Callback): WorkProfileSaveNotifier {
        return WorkProfileSaveNotifier(context, callback)
    }

    companion object {
        const val TAG = "SampleSaveMenuAction"
    }
}
