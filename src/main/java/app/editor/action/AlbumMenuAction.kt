package app.editor.action

import app.editor.ScreenshotEditor
import app.menu.MenuItemData

class AlbumMenuAction(
    info: ScreenshotEditor,
    item: MenuItemData
) : InfoMenuAction<ScreenshotEditor>(info, item) {

    override val actionName: String
        get() = "AlbumMenuAction"

    override val type: Int
        get() = 81

    override fun isConsumed(): Boolean {
        return true
    }
}
