/*
 * A save action that, once the edited image is saved or saving is skipped, opens the gallery on
 * the resulting uri with the chosen format's extension.
 */
package com.oplus.screenshot.editor.menu.action

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import b7.ShotInfo
import com.oplus.screenshot.global.utils.GalleryStartHelper
import jd.EditReporter
import p6.Logger

class EditMenuAction(
    context: Context,
    info: ShotInfo?,
    saveBitmap: Bitmap?,
    block: ((Uri?) -> Unit)? = null
) : SaveMenuAction(context, info, saveBitmap, block) {

    /**
     * Called when startSave skips saving, before fileFormat is assigned, so the format passed is
     * null unless an earlier save set it. block runs even when uri is null.
     */
    override fun noSaveToFile() {
        val uri = info?.file()?.uri()
        if (uri != null) {
            Logger.DEFAULT.d(TAG, "send with $uri")
            GalleryStartHelper.from(context)
                .withUri(uri)
                .withFormat(fileFormat?.extension())
                .start()
        }
        block?.let { it(uri) }
    }

    override fun onHandleSavedUri(uri: Uri?) {
        uri?.let {
            Logger.DEFAULT.d(TAG, "send with $it")
            GalleryStartHelper.from(context).withUri(it).withFormat(fileFormat?.extension()).start()
        }
    }

    override fun reportAction() {
        EditReporter.report(isShareEntry = info?.isShareEntry() ?: false)
    }

    companion object {
        private const val TAG = "SendMenuAction"
    }
}
