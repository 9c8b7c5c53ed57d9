/*
 * Applies a doodle colour picked from the menu: it resolves the item's colour resource, stores it
 * in the frame state and opens the toolkit. onEnter and onExit hand menu animation state to the
 * editor under this action's name.
 */
package app.editor.action

import android.content.Context
import analytics2.EditDoodleEvent
import app.drawable.ToolkitEditors
import app.editor.ScreenshotEditor
import app.menu.MenuItemData
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import log.LogHub

private const val TAG = "ColorChangeAction"

/**
 * Color change action.
 * @see [InfoMenuAction]
 */
class ColorChangeAction(info: ScreenshotEditor, item: MenuItemData) :
    InfoMenuAction<ScreenshotEditor>(info, item) {

    override val actionName: String
        get() = TAG

    override fun getType(): Int {
        // A fixed value, not built from the base type as some other actions do.
        return 33
    }

    override fun onEnter() {
        info.finishMenuAnim(actionName)
    }

    override fun onExit() {
        info.addMenuAnimState(actionName)
    }

    override fun canHandle(context: Context, type: String, flag: Int): Boolean {
        // Matches when the requested flag equals the resolved colour integer of this item's
        // resource, so the flag must be a colour value, not a resource id.
        return type == actionName && flag == context.getColor(item.imgRes)
    }

    override fun startAction(context: Context, finish: Boolean) {
        super.startAction(context, finish)
        // Only items of type 3 apply a colour; any other type just logs a debug message.
        if (item.type == 3) {
            info.frameState.color = context.getColor(item.imgRes)
            CanvasInfoCalculator.setClipEmpty(info, false)
            ToolkitEditors.openToolkit(info)
        } else LogHub.debug(actionName) {
            "startAction:FAIL type=${item.type}"
        }
    }

    override fun onLaunch(context: Context) {
        EditDoodleEvent.trackWithFlag(
            context,
            item.name,
            info.frameState.colorTag,
            info.isShapeRect()
        )
    }
}
