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
        if (!info.getInputState().hasAvailableClip()) {
            LogHub.info(actionName, "NO AvailableClip")
            resetTouchType()
        } else {
            val node = info.getStepManager().findNode(clipType)
            LogHub.debug(actionName) {
                "updateClipPath:${node != null} and ${node?.getPrevious() != null}"
            }
            if (node == null || node.getPrevious() == null) {
                resetTouchType()
            } else {
                val clipPath = Path(node.getGraphics().getClipPath())
                CanvasInfoCalculator.updateClipPath(info, clipPath)
                info.getFrameState().setTouchFlag(65536)
            }
        }
    }

}
