/*
 * Backs the album menu entry with a fixed type code of 81 and an isConsumed that is always true.
 */
package app.editor.action

import app.editor.ScreenshotEditor
import app.menu.MenuItemData

class AlbumMenuAction(
    info: ScreenshotEditor,
    item: MenuItemData
) : InfoMenuAction<ScreenshotEditor>(info, item) {

    override val actionName: String
        get() = "AlbumMenuAction"

    override fun getType(): Int = 81

    override val isConsumed: Boolean
        get() = true
}
