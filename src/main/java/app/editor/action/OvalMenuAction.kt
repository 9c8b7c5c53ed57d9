/*
 * Selects the oval crop shape as a clip type change with clip type 1 and the label Oval.
 */
package app.editor.action

import app.editor.BaseEditorInfo
import app.menu.MenuItemData

private const val TAG = "OvalMenuAction"

/**
 * Crop with a oval shape.
 * @see [ClipTypeChangeMenuAction]
 */
class OvalMenuAction(info: BaseEditorInfo, item: MenuItemData) :
    ClipTypeChangeMenuAction(info, item) {

    override val actionName: String
        get() = TAG

    override val clipType: Int
        get() = 1

    override val clipLabel: String
        get() = "Oval"
}
