package app.editor.action

import android.content.Context
import app.editor.ScreenshotEditor
import app.menu.MenuItemData
import com.oplus.screenshot.editor.common.CanvasInfoCalculator

private const val TAG = "MosaicMenuAction"

/**
 * Mosaic Menu Action: leaves the crop and lets touches draw mosaic on the image.
 * @see [DoodleMenuAction]
 */
class MosaicMenuAction(info: ScreenshotEditor, item: MenuItemData) :
    InfoMenuAction<ScreenshotEditor>(info, item) {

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
        info.mosaicEnabled = true
    }
}
