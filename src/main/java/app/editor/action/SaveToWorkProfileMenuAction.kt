/*
 * Saves like SaveMenuAction and, once a Uri is saved, shows a long toast if that Uri carries a
 * user id whose profile WorkProfileUtils allows. The action then records the frame's clip type as
 * the selected menu. isEnabled returns the enabled field, which starts false and is what startSave
 * passes to save.
 */
package app.editor.action

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.UserHandle
import android.widget.Toast
import com.oplus.screenshot.R
import app.editor.EditorDataManager
import app.editor.ScreenshotEditor
import editor.save.EditionStatistics
import com.oplus.screenshot.workprofile.WorkProfileNotifier
import com.oplus.screenshot.workprofile.WorkProfileUtils
import log.LogHub

class SaveToWorkProfileMenuAction(
    activity: Activity,
    info: ScreenshotEditor?,
    bitmap: Bitmap?,
    saveTarget: EditionStatistics?,
    callback: ((Uri?) -> Unit)?
) : SaveMenuAction(activity, info, bitmap, saveTarget, callback) {

    private var enabled = false

    override fun startAction(context: Context, anim: Boolean) {
        super.startAction(context, anim)
        info?.run {
            EditorDataManager.getInstance()?.setSelectMenu(frameState.clipType)
        }
    }

    override val isEnabled: Boolean
        get() = enabled

    override fun onSavedUri(uri: Uri?) {
        super.onSavedUri(uri)
        // The Uri's user-info part must hold a decimal user id: a missing or empty one ends here,
        // and a non-numeric one makes toInt() throw.
        val userInfo = uri?.userInfo
        if (userInfo.isNullOrEmpty()) {
            LogHub.info("SampleSaveMenuAction", "initNotifySaveToWorkProfile: $uri")
            return
        }
        val userHandle: UserHandle = com.oplus.wrapper.os.UserHandle.of(userInfo.toInt())
        if (!WorkProfileUtils.isAllowedForUserHandle(activity, userHandle)) {
            LogHub.debugLazy("SampleSaveMenuAction") { "not managed profile: ${"$userHandle"}" }
            return
        }
        // Inside the callback lambda, this is the action itself, which the toast helper uses to
        // reach its activity and post to the UI thread.
        createNotifier {
            showToastOnUiThread(this)
        }.canceled()
    }

    fun createNotifier(notify: WorkProfileNotifier.Callback): WorkProfileNotifier {
        return WorkProfileNotifier(activity, notify)
    }

    private fun showToastOnUiThread(self: SaveToWorkProfileMenuAction) {
        self.activity.runOnUiThread {
            showWorkProfileToast(self)
        }
    }

    private fun showWorkProfileToast(self: SaveToWorkProfileMenuAction) {
        Toast.makeText(
            self.activity, R.string.screenshot_save_to_work_profile, Toast.LENGTH_LONG
        ).show()
    }
}
