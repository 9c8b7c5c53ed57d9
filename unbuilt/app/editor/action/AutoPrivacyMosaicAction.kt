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
        info.toolRegistry.setFlag(
            "AutoPrivacyMosaicAction", !info.toolRegistry.isFlagSet
        )
        info.toolRegistry.privacyClient?.apply { this.refresh(info) }
        when {
            info.toolRegistry.isFlagSet -> {
                info.toolRegistry.mosaicController?.start()
            }
            
            else -> {
                info.toolRegistry.mosaicController?.cancel(
                    "AutoPrivacyMosaicAction", false
                )
            }
        }
    }
}
