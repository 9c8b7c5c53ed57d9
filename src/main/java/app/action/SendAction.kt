/*
 * Reuses EditAction's file checks and launch sequence but builds a share starter, passing
 * shareAsFile through as the skip-OS-gallery flag.
 */
package app.action

import android.content.Context
import com.oplus.screenshot.global.utils.GalleryStartHelper

class SendAction(private val shareAsFile: Boolean = false) : EditAction() {

    private val actionName_ = "ActionSend"

    override val actionName: String
        get() = actionName_

    override fun createStarter(context: Context): GalleryStartHelper.AbsStarter {
        return GalleryStartHelper.createShareStarter(context).setSkipOsGallery(shareAsFile)
    }

    companion object {
    }
}
