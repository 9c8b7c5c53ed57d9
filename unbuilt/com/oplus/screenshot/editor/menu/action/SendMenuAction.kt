/*
 * Adapts the save action for sending: the share target in info supplies or receives the image Uri,
 * deleteOrigin does nothing, and reporting also toggles the privacy client.
 */
package com.oplus.screenshot.editor.menu.action

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import b7.MessageType
import com.oplus.screenshot.global.utils.GalleryStartHelper
import jd.ActionReporter
import p6.Logger

class SendMenuAction(context: Context, info: MessageType, bitmap: Bitmap, block: ((Uri?) -> Unit)? = null)
    : SaveMenuAction(context, info, bitmap, block) {

    companion object {
        private const val TAG = "SendMenuAction"
    }

    override fun noSaveToFile() {
        // When nothing is saved, block gets the share target's existing Uri, which is null if info
        // or its target is absent.
        val uri = info?.shareTarget?.getUri()
        Logger.DEFAULT.d(TAG, "noSaveToFile with $uri")
        block?.invoke(uri)
    }

    override fun onHandleSavedUri(uri: Uri?) {
        // Stores the saved Uri on the share target; unlike noSaveToFile, block is not invoked
        // here.
        info?.shareTarget?.setUri(uri)
        Logger.DEFAULT.d(TAG, "send with $uri")
    }

    override fun reportAction() {
        ActionReporter.reportSendClick(isEdited = info?.isEdited ?: false)
        info?.apply {
            val privacy = this.privacy
            if (privacy != null && !privacy.isEmpty()) {
                privacyHolder.client?.apply {
                    // Enabled only while privacy is not agreed; null or empty privacy leaves the
                    // client untouched.
                    setEnabled(!privacy.isAgreed)
                } ?: Logger.DEFAULT.w(TAG, "privacyClient is NULL")
            }
        }
    }

    override fun deleteOrigin() {
        //Do nothing
    }

    fun sendGallery(uri: Uri?) {
        // A null uri starts nothing.
        uri?.run {
            Logger.DEFAULT.d(TAG, "send with $this")
            GalleryStartHelper.from(context)
                    .setUri(uri)
                    .setFlag(false)
                    .setFileFormat(fileFormat?.extension)
                    .start()
        }
    }
}
