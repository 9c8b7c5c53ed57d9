package app.editor.action

import android.content.Context
import app.editor.ScreenshotEditor
import app.menu.MenuItemData
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import com.oplus.screenshot.editor.menu.MosaicMenu

private const val TAG = "MosaicMenuAction"

/**
 * Mosaic Menu Action: leaves the crop and starts the chosen mosaic style, so touches draw mosaic on the image.
 * @see [SubMenuAction]
 */
class MosaicMenuAction(info: ScreenshotEditor, item: MenuItemData) :
    SubMenuAction(info, item) {

    override val actionName: String
        get() = TAG

    override fun getType(): Int {
        return super.getType() or 0x80
    }

    override fun startAction(context: Context, finish: Boolean) {
        super.startAction(context, finish)
        info.frameState.touchFlag = info.frameState.defaultTouchFlag
        CanvasInfoCalculator.setClipEmpty(info, false)
        CanvasInfoCalculator.rollbackClipType(info)
        startVisibleItems(this.item, context)
    }

    override fun createSubItems(context: Context?): List<MenuItemData> {
        return MosaicMenu.addMosaicItems(ArrayList(), info)
    }
}
