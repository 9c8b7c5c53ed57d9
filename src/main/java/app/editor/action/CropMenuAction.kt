/*
 * Opens the crop submenu. After the base start ensures the children exist, it refreshes the touch
 * type and restarts every selected visible crop item; CropMenuFactory builds that list on first
 * use.
 */
package app.editor.action

import android.content.Context
import app.editor.ScreenshotEditor
import app.menu.MenuItemData
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import com.oplus.screenshot.editor.menu.CropMenuFactory

private const val TAG = "CropMenuAction"

/**
 * Crop Menu Action.
 * @see [SubMenuAction]
 */
class CropMenuAction(info: ScreenshotEditor, item: MenuItemData) :
    SubMenuAction(info, item) {

    override val actionName: String
        get() = TAG

    override fun startAction(context: Context, finish: Boolean) {
        super.startAction(context, finish)
        CanvasInfoCalculator.updateTouchType(info)
        startVisibleItems(item, context)
    }

    override fun createSubItems(context: Context?): List<MenuItemData> {
        return CropMenuFactory.addCropItems(ArrayList(), info)
    }
}
