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
        info.toolRegistry.updatePending(
            "AutoPrivacyMosaicAction", !info.toolRegistry.pending
        )
        info.toolRegistry.editState?.apply { this.setItem(info) }
        when {
            info.toolRegistry.pending -> {
                info.toolRegistry.tool?.start()
            }
            
            else -> {
                info.toolRegistry.tool?.cancel(
                    "AutoPrivacyMosaicAction", false
                )
            }
        }
    }
}
