/*
 * Saves the edited screenshot for sharing. It keeps the original image even under the
 * delete-after-edit setting and falls back to the origin Uri when nothing is saved. It also
 * reports a shape flag before the usual privacy feedback.
 */
package app.editor.action

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.editor.EditorDataManager
import app.editor.ScreenshotEditor
import analytics2.SendEvent
import editor.save.EditionStatistics
import com.oplus.screenshot.global.utils.GalleryStartHelper
import log.LogHub

class SendMenuAction(
    activity: Activity,
    info: ScreenshotEditor?,
    bitmap: Bitmap?,
    saveTarget: EditionStatistics?, callback: ((Uri?) -> Unit)? = null
) : SaveMenuAction(activity, info, bitmap, saveTarget, callback) {

    override fun startAction(context: Context, anim: Boolean) {
        super.startAction(context, anim)
        info?.run {
            EditorDataManager.getInstance()?.setSelectMenu(frameState.clipType)
        }
    }

    override fun deleteOrigin() {
    }

    override fun onNoSave() {
        // Hands the unedited origin Uri, possibly null, to callback, where the base class passes
        // null.
        val uri = info?.imageStore?.originUri
        LogHub.debugLazy("SendMenuAction") { "noSaveToFile with $uri" }
        callback?.invoke(uri)
    }

    override fun notifyPrivacy(context: Context) {
        SendEvent.reportFlag(context, info?.isShapeRect() ?: false)
        info?.run {
            stepManager?.run {
                when (isBusy()) {
                    true -> {
                    }
                    else -> {
                        val edited = hasPrevious()
                        info?.privacyInfo?.editState?.apply {
                            userFeedBack(!edited)
                        } ?: LogHub.warn("SendMenuAction", "privacyClient is NULL")
                    }
                }
            }
        }
    }

    fun openInGallery(it: Uri?) {
        if (it != null) {
            LogHub.debugLazy("SendMenuAction") { "send with $it" }
            // format comes from the last startSave, so the mime type is null if no bitmap has been
            // encoded yet; a null Uri starts nothing.
            GalleryStartHelper.createShareStarter(activity)
                .setUri(it).setNewTaskEnabled(false).setMimeType(format?.mimeType).start()
        }
    }
}
