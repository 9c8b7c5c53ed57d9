/*
 * Opens the edited screenshot in the gallery's editor. When no save is needed, it starts the
 * gallery editor on the stored image uri and then passes that uri to the callback. After a save,
 * it lets the parent handle the saved uri and then opens the gallery editor on it, when the uri is
 * not null.
 */
package app.editor.action

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import analytics2.EditEvent
import app.editor.ScreenshotEditor
import com.oplus.screenshot.global.utils.GalleryStartHelper
import editor.save.EditionStatistics
import log.LogHub

private const val TAG = "SendMenuAction"

/**
 * `Edit in Photos` action: the edited screenshot opens in the gallery's editor
 * @see [SaveMenuAction]
 */
class EditInGalleryMenuAction(
    activity: Activity,
    info: ScreenshotEditor?,
    bitmap: Bitmap?,
    statistics: EditionStatistics?,
    callback: ((Uri?) -> Unit)?
) : SaveMenuAction(activity, info, bitmap, statistics, callback) {

    override fun notifyPrivacy(context: Context) {
        // Reports whether the shape is a rect, counting a missing editor as false.
        EditEvent.trackToggle(context, info?.isShapeRect() ?: false)
    }

    override fun onNoSave() {
        info?.imageStore?.imageUri?.let {
            LogHub.debug("SendMenuAction") {
                "send with $it"
            }
            GalleryStartHelper.createEditStarter(activity)
                .setUri(it)
                .setMimeType(format?.mimeType)
                .start()
        }
        // The callback runs even when there is no uri; it then receives null.
        callback?.invoke(info?.imageStore?.imageUri)
    }

    override fun onSavedUri(uri: Uri?) {
        super.onSavedUri(uri)
        if (uri != null) {
            LogHub.debug(TAG) {
                "send with $uri"
            }
            GalleryStartHelper.createEditStarter(activity)
                .setUri(uri)
                .setMimeType(format?.mimeType)
                .start()
        }
    }
}
