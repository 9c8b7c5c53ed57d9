/*
 * Toolkit box menu action that runs the inherited startAction and then marks the editor's frame
 * state as stroke ready; its type id is 1025 and its action name is its tag.
 */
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
    override fun getType(): Int = 1025
    override val actionName: String
        get() = TAG

    override fun startAction(context: Context, fromUser: Boolean) {
        super.startAction(context, fromUser)
        // Set only after the base action has run, so the flag follows whatever the base
        // startAction does.
        info.frameState.isStrokeReady = true
    }

    companion object {
        private const val TAG = "ToolKitMenuAction"
    }
}
