/*
 * Opens a saved screenshot in an external starter built by createStarter, after checking the file
 * and its uri; subclasses change only which starter is built.
 */
package app.action

import android.content.Context
import request.ScreenshotRequest
import app.screenshot.util.FileData
import app.screenshot.util.ViewUtils
import app.teach.PanelGuideController
import com.oplus.screenshot.global.utils.GalleryStartHelper
import log.LogHub

open class EditAction : BaseAction() {

    override val actionName: String = "ActionEdit"

    /**
     * Returns early with an error log when either the file or its uri is null, so nothing is
     * recorded, started or unlocked.
     */
    override fun run(request: ScreenshotRequest, file: FileData?) {
        if (file == null) {
            LogHub.error(actionName, "[ERROR] : file not exists!")
            return
        }
        val uri = file.uri
        if (uri == null) {
            LogHub.error(actionName, "[ERROR] : uri not exists!")
            return
        }

        PanelGuideController.recordShouldShowGuideNextTime(true)

        val appContext = request.service.applicationContext
        createStarter(appContext)
            .setUri(uri)
            .setMimeType(file.fileInfo.imageFileFormat.mimeType)
            .start()

        ViewUtils.unlockOrShowSecurity()
    }

    /**
     * Override point: the default builds an edit starter, and run sets the uri and MIME type on
     * whatever this returns before starting it.
     */
    open fun createStarter(context: Context): GalleryStartHelper.AbsStarter {
        return GalleryStartHelper.createEditStarter(context)
    }

    companion object {
    }
}
