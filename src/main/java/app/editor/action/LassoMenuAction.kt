/*
 * Lasso variant of the clip type action, with clipType 2; it restores a lasso path from the step
 * history instead of resetting bounds.
 */
package app.editor.action

import android.graphics.Path
import app.editor.BaseEditorInfo
import app.menu.MenuItemData
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import log.LogHub

private const val TAG = "LassoMenuAction"

class LassoMenuAction(info: BaseEditorInfo, item: MenuItemData) :
    ClipTypeChangeMenuAction(info, item) {

    override val actionName: String
        get() = TAG

    override val clipType: Int
        get() = 2

    override val clipLabel: String
        get() = "Lasso"

    override fun applyClipSelection() {
        if (!info.inputState.hasAvailableClip()) {
            LogHub.info(actionName, "NO AvailableClip")
            resetTouchType()
        } else {
            // Looks up the step node for clip type 2; a missing node, or one with no previous
            // node, falls back to resetTouchType.
            val node = info.stepManager.findNode(clipType)
            LogHub.debug(actionName) {
                "updateClipPath:${node != null} and ${node?.previous != null}"
            }
            if (node == null || node.previous == null) {
                resetTouchType()
            } else {
                // Wraps the stored path in a new Path copy before handing it to the calculator.
                val clipPath = Path(node.graphics.clipPath)
                CanvasInfoCalculator.updateClipPath(info, clipPath)
                info.frameState.touchFlag = 65536
            }
        }
    }

}
