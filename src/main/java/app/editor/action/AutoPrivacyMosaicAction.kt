/*
 * Toggles the automatic privacy mosaic from its menu entry with the same flip as
 * AutoMosaicAction.toggleAutoMosaic, but without the download and panel checks. The toggle runs
 * only when startAction gets anim true.
 */
package app.editor.action

import android.content.Context
import app.editor.ScreenshotEditor
import app.menu.MenuItemData

class AutoPrivacyMosaicAction(
    info: ScreenshotEditor,
    item: MenuItemData
) : InfoMenuAction<ScreenshotEditor>(info, item) {
    
    override val actionName: String
        get() = "AutoPrivacyMosaicAction"
    
    override fun isDismissible(): Boolean {
        return false
    }
    
    override fun startAction(context: Context, anim: Boolean) {
        super.startAction(context, anim)
        if (anim) {
            toggleAutoPrivacyMosaic()
        }
    }
    
    fun toggleAutoPrivacyMosaic() {
        // The pending flag must be flipped first, because the branch below reads the new value to
        // decide between starting and cancelling the tool.
        info.privacyInfo.updatePending(
            "AutoPrivacyMosaicAction", !info.privacyInfo.pending
        )
        info.privacyInfo.editState?.apply { this.retryParse(info) }
        when {
            info.privacyInfo.pending -> {
                info.privacyInfo.tool?.start()
            }
            
            else -> {
                info.privacyInfo.tool?.cancel(
                    "AutoPrivacyMosaicAction", false
                )
            }
        }
    }
}
