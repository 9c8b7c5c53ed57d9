/*
 * Saves the edited bitmap through a saver and acts as the saver's callback for the result.
 * startAction reports first. startSave then deletes any original uri and goes to noSaveToFile for
 * a missing or invalid bitmap. Otherwise it starts an analytics session, registers itself under
 * the EDITOR mode and submits the save arguments. The saver calls onGenerateBitmap for the pixels,
 * then onSavedToFile, which hands the uri to onHandleSavedUri and block, finishes the mode and
 * ends the session. Subclasses customize through the open hooks, since onSavedToFile is final.
 */
package com.oplus.screenshot.editor.menu.action

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.VisibleForTesting
import b7.ShotInfo
import com.oplus.screenshot.editor.common.EditorUtils
import com.oplus.screenshot.editor.menu.MenuAction
import com.oplus.screenshot.save.callback.ICaptureSaveCallback
import com.oplus.screenshot.setting.ScreenshotSetting
import com.oplus.screenshot.workprofile.WorkProfileUtil
import com.oplus.wrapper.os.UserHandle
import i8.Analytics
import jd.ShareReporter
import l5.AppHolder
import p6.Logger
import tb.FileFormat
import tb.SaveMode
import xb.SaveArgs
import xb.SaverFactory
import z5.BitmapChecks

open class SaveMenuAction(
    val context: Context,
    val info: ShotInfo?,
    val saveBitmap: Bitmap?,
    @set:VisibleForTesting
    var block: ((Uri?) -> Unit)? = null
) : ICaptureSaveCallback.Stub(), MenuAction {

    val saver = SaverFactory.create(context)
    /**
     * Null until startSave picks a format; stays null on the noSaveToFile path.
     */
    var fileFormat: FileFormat? = null

    override fun startAction(context: Context, finishEditor: Boolean) {
        reportAction()
        startSave()
    }

    override fun actionState() = 0

    open fun reportAction() {
        ShareReporter.report(context, info?.isShareEntry() ?: false)
        // Sharing is reported on every call; the privacy client is updated only when info and
        // privacy data exist and the shot is not secret.
        val info = info ?: return
        val privacy = info.privacyInfo() ?: return
        if (privacy.isSecret) {
            return
        }
        val client = info.privacyHost().client() ?: run {
            Logger.DEFAULT.w(TAG, "privacyClient is null")
            return
        }
        client.setEnabled(!privacy.isAllowed)
    }

    fun startSave() {
        // delete origin uri first
        info?.file()?.originalUri()?.let {
            saver.delete(it)
            info.file().setUri(null)
        }

        // bitmap missing or invalid: skip saving
        if (saveBitmap == null || !BitmapChecks.isValid(saveBitmap)) {
            Logger.DEFAULT.d(TAG, "noSaveToFile")
            noSaveToFile()
            return
        }

        // The session starts only after the bitmap check, matching the end call in onSavedToFile;
        // the early return above has no session to end.
        Analytics.SESSION.start()
        if (shouldDeleteOriginAfterEdit()) {
            deleteOrigin()
        }

        val mode = SaveMode.EDITOR
        saver.register(mode, this)
        // Format codes 1 and 2 give PNG; any other code, or a null info or format, gives JPEG.
        val format = when (info?.format()?.code()) {
            2, 1 -> FileFormat.PNG
            else -> FileFormat.JPEG
        }
        fileFormat = format

        // save bitmap
        val id = SaveArgs.FACTORY.nextId()
        val componentName = info?.file()?.componentName()
        val args = SaveArgs.FACTORY.create()
            .format(format)
            .width(saveBitmap.width)
            .height(saveBitmap.height)
            .setTemporary(true)
            .setName(componentName)
            .setNotify(true)
        mangedProfile(args)
        saver.save(mode, id, args.build(id))
    }

    /**
     * Marks args as managed for the file's user only when isManaged is true, a user handle exists
     * and its id is a managed profile; any null or false value leaves args unchanged.
     */
    @VisibleForTesting
    internal fun mangedProfile(args: SaveArgs) {
        val info = info ?: return
        val managed = info.file().isManaged ?: return
        if (!managed) {
            return
        }
        val user = info.file().userHandle() ?: return
        val userId = UserHandle(user).identifier
        if (!WorkProfileUtil.isManagedProfile(context, userId)) {
            return
        }
        args.setUser(user)
        args.setManaged(true)
    }

    open fun shouldDeleteOriginAfterEdit(): Boolean {
        return ScreenshotSetting.instance.get(AppHolder.context()).isDeleteOrigin()
    }

    @VisibleForTesting
    open fun deleteOrigin() {
        val originUri = info?.file()?.uri()
        Logger.DEFAULT.d(TAG, "deleteOrigin $originUri")
        if (originUri != null) {
            saver.delete(originUri)
        }
    }

    @VisibleForTesting
    open fun noSaveToFile() {
        if (context is Activity) {
            EditorUtils.finishEditor(context, true)
        }
    }

    override fun onGenerateBitmap(info: Bundle?, uri: Uri?): Bitmap? {
        return saveBitmap
    }

    @CallSuper
    override fun onActionAnimStart() {}

    @CallSuper
    override fun onActionAnimEnd() {}

    /**
     * Order: record the uri, notify block, then release the EDITOR registration and end the
     * session.
     */
    final override fun onSavedToFile(info: Bundle?, uri: Uri?, currentAppState: Int) {
        onHandleSavedUri(uri)
        block?.let { it(uri) }
        saver.finish(SaveMode.EDITOR)
        Analytics.SESSION.end()
    }

    open fun onHandleSavedUri(uri: Uri?) {
        info?.file()?.setUri(uri)
    }

    companion object {
        private const val TAG = "SaveMenuAction"
    }
}
