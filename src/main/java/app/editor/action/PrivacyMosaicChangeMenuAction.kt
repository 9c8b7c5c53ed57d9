/*
 * Restyles the auto mosaic already on screen. The item's name maps through mosaicPathType to a
 * path type. On a finishing action, the last operation's data gets that path type and is added as
 * a new auto mosaic step.
 */
package app.editor.action

import android.content.Context
import app.editor.ScreenshotEditor
import app.menu.MenuItemData
import app.operation.AutoMosaicOperation
import app.operation.OperationPrivacy
import com.oplus.screenshot.editor.common.CanvasInfoCalculator

private const val TAG = "PrivacyMosaicChangeMenuAction"

/**
 * Auto mosaic style change: the regions the auto mosaic covers are covered again in the chosen style.
 * @see [MosaicChangeMenuAction]
 */
class PrivacyMosaicChangeMenuAction(info: ScreenshotEditor, item: MenuItemData) :
    InfoMenuAction<ScreenshotEditor>(info, item) {

    override val actionName: String
        get() = TAG

    private val pathType: Int
        get() = mosaicPathType(item.name)

    override fun canHandle(context: Context, type: String, flag: Int): Boolean {
        // Takes only the autoMosaicStyleGroup type whose flag equals this item's path type: for
        // example, a blurMosaic item answers flag 0x404.
        return type == "autoMosaicStyleGroup" && flag == pathType
    }

    override fun startAction(context: Context, finish: Boolean) {
        super.startAction(context, finish)
        val shown = info.stepManager.getStore()?.getLastOperation()?.data ?: return
        // No step is added when the action is not finishing or the shown style already matches, so
        // choosing the current style again changes nothing.
        if (!finish || shown.pathType == pathType) return
        val restyled = OperationPrivacy(shown).also { it.pathType = pathType }
        info.stepManager.addNode(AutoMosaicOperation(CanvasInfoCalculator.createOperationGraphics(info), restyled), TAG)
    }
}
