/*
 * Enters doodle mode. It restores the default touch flag, marks the clip as not empty, rolls back
 * the clip type and copies the pen type into the pencil type. It then restarts the selected
 * visible colour items, whose list DoodleColorMenu builds once.
 */
package app.editor.action

import android.content.Context
import app.editor.ScreenshotEditor
import app.menu.MenuItemData
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import com.oplus.screenshot.editor.menu.DoodleColorMenu

private const val TAG = "DoodleMenuAction"

/**
 * Doodle Menu Action.
 * @see [SubMenuAction]
 */
class DoodleMenuAction(info: ScreenshotEditor, item: MenuItemData) :
    SubMenuAction(info, item) {


    override val actionName: String
        get() = TAG

    override fun getType(): Int {
        // Adds the 0x60 bits to the base type, giving 0x61 with the base value 1.
        return super.getType() or 0x60
    }

    override fun startAction(context: Context, finish: Boolean) {
        super.startAction(context, finish)
        info.frameState.touchFlag = info.frameState.defaultTouchFlag
        CanvasInfoCalculator.setClipEmpty(info, false)
        CanvasInfoCalculator.rollbackClipType(info)
        info.frameState.pencilType = info.frameState.penType
        startVisibleItems(this.item, context)
    }

    override fun createSubItems(context: Context?): List<MenuItemData> {
        return DoodleColorMenu.addDoodleColorItems(ArrayList(), context, info)
    }
}
