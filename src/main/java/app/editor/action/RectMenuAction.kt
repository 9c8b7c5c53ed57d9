/*
 * Selects the rect crop shape as a clip type change with clip type 0 and the label Rect.
 */
package app.editor.action

import app.editor.BaseEditorInfo
import app.menu.MenuItemData

private const val TAG = "RectMenuAction"

/**
 * Crop with a rect shape.
 * @see [ClipTypeChangeMenuAction]
 */
class RectMenuAction(info: BaseEditorInfo, item: MenuItemData) :
    ClipTypeChangeMenuAction(info, item) {

    override val actionName: String
        get() = TAG

    override val clipType: Int
        get() = 0

    override val clipLabel: String
        get() = "Rect"
}
