/*
 * Turns a SaveEditionRequest into a Bundle of save parameters and passes it to a
 * FileAccessProvider in the given coroutine scope, together with a callback that supplies the
 * bitmap and reports the saved Uri. By default the provider comes from SaverInvokerHelper and the
 * scope uses Dispatchers.IO, and each launcher gets its own default scope.
 */
package editor.save

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.UserHandle
import app.capture2.PreventFreezeRequest2
import app.capture5.SaveParamsBuilder
import app.capture5.SaverInvokerHelper
import app.provider.FileAccessProvider
import com.oplus.screenshot.workprofile.WorkProfileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import screenshot.info2.ScreenshotType
import screenshot.scene.hook.ImageSaveCallback

class SaveEditionLauncher(
    private val context: Context,
    private val saver: FileAccessProvider = SaverInvokerHelper.getScreenshotSaver(),
    private val runningScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) {

    fun save(request: SaveEditionRequest, recycleAfterSave: Boolean) {
        PreventFreezeRequest2.SaveEditionRequest.instance.release()

        // Width and height come from the bitmap itself, and the profile fields are added only when
        // applyProfile accepts the request's owner.
        val saveParams = SaveParamsBuilder.create()
            .setImageFormat(request.fileFormat)
            .setWidth(request.saveBitmap.width)
            .setHeight(request.saveBitmap.height)
            .setRecycleAfterSave(recycleAfterSave)
            .setTopActivity(request.topActivity)
            .setStoreImmediately(true)
            .applyProfile(request.manageProfile, request.owner)
            .toBundle()

        saver.handleRequest(
            runningScope,
            ScreenshotType.EDITOR,
            saveParams,
            SaveCallback(
                request.saveBitmap,
                request.onSavedCallback
            )
        )
    }

    private fun SaveParamsBuilder.applyProfile(manageProfile: Boolean?, owner: UserHandle?):
            SaveParamsBuilder {
        // All three conditions must hold: the flag is non-null and true, the owner is non-null,
        // and WorkProfileUtils allows the owner. Otherwise the builder is returned unchanged.
        if (manageProfile != null && owner != null && manageProfile &&
            isManagedProfile(owner)
        ) {
            setOwner(owner)
            setManageProfile(true)
        }
        return this
    }

    fun isManagedProfile(owner: UserHandle): Boolean {
        // Wraps the handle to read its numeric user identifier, which is the value
        // WorkProfileUtils checks.
        val identifier = com.oplus.wrapper.os.UserHandle(owner).identifier
        return WorkProfileUtils.isAllowedForUser(context, identifier)
    }

    private class SaveCallback(
        private val bitmap: Bitmap,
        private val callback: ((Uri) -> Unit)?
    ) : ImageSaveCallback {
        /**
         * Returns the request's bitmap whatever the args or Uri.
         */
        override suspend fun onGenerateBitmap(args: Bundle, uri: Uri): Bitmap = bitmap
        override suspend fun onSavedToFile(args: Bundle, uri: Uri?, savedSize: Int) {
            // A null Uri skips the caller's callback, so the callback only ever receives a saved
            // Uri.
            uri?.let { callback?.invoke(it) }
            PreventFreezeRequest2.SaveEditionRequest.instance.acquire()
        }
    }
}
