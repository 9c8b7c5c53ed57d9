package toolkit.menu

import android.content.Context
import app.editor.ScreenshotEditor
import app.editor.action.InfoMenuAction
import app.menu.MenuItemData

/**
 * 工具盒子菜单的事件
 */
class ToolKitMenuAction(info: ScreenshotEditor, item: MenuItemData) :
    InfoMenuAction<ScreenshotEditor>(info, item) {
    override val type: Int
        get() = 1025
    override val actionName: String
        get() = TAG

    override fun startAction(context: Context, fromUser: Boolean) {
        super.startAction(context, fromUser)
        target.settings.isEnabled = true
    }

    companion object {
        private const val TAG = "ToolKitMenuAction"
    }
}
