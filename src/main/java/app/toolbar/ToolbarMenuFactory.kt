/*
 * Builds the toolkit entry of the editor toolbar after syncing toolkit state with
 * EditorDataManager. The entry is a top-level menu node holding one plugin-level child whose view
 * is a ToolKitMenuAction bound to the editor.
 */
package app.toolbar

import app.dimens.DrawableIds
import app.dimens.StringResourceIds
import app.dimens.ToolkitUtils
import app.editor.EditorDataManager
import app.editor.ScreenshotEditor
import app.menu.MenuItemData
import toolkit.menu.ToolKitMenuAction

object ToolbarMenuFactory {

    private const val MENU_ID_TOOLKIT = "toolkit"
    private const val MENU_LEVEL_TOP = 2
    private const val MENU_LEVEL_PLUGIN = 5

    @JvmStatic
    fun createToolkitMenu(screenshotEditor: ScreenshotEditor?): MenuItemData? {
        if (screenshotEditor == null) {
            return null
        }

        val editorDataManager = EditorDataManager.getInstance()
        // When the stored toolkit version is 2 or more, paint state is pulled into the toolkit
        // info and the paint-change flag is cleared. Otherwise version 2 is recorded, or nothing
        // happens if no manager exists.
        if (editorDataManager != null && editorDataManager.getLastToolkitVersion() >= 2) {
            ToolkitUtils.updateInfoFromPaint(screenshotEditor)
            screenshotEditor.frameState.hasPaintChanges = false
        } else {
            EditorDataManager.getInstance()?.setLastToolkitVersion(2)
        }

        val menuToolkit = MenuItemData(
            MENU_ID_TOOLKIT,
            MENU_LEVEL_TOP,
        )

        val menuToolkitItem = MenuItemData(
            MENU_ID_TOOLKIT,
            MENU_LEVEL_PLUGIN,
            StringResourceIds.btn_mark_submenu,
            DrawableIds.editor_icon_toolkit_item,
            false,
        ).apply {
            menuView = ToolKitMenuAction(screenshotEditor, this)
        }
        menuToolkit.children = mutableListOf(menuToolkitItem)

        return menuToolkit
    }
}
