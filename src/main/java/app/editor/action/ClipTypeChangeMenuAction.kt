/*
 * Switches the editor's clip selection type and records the result as an undoable step. Subclasses
 * fix clipType and clipLabel, and canHandle matches requests by this file's tag and that type.
 * startAction picks one of three paths from the undo/redo state, the finish flag, and the current
 * touch flag and clip type. applyClipSelection sets the selection bounds or path, and
 * applyCurrentClip pushes a GraphicsChangeOperation onto the step manager.
 */
package app.editor.action

import android.content.Context
import analytics2.EditClipModeEvent
import app.editor.BaseEditorInfo
import app.menu.MenuItemData
import app.operation.GraphicsChangeOperation
import com.oplus.screenshot.editor.common.CanvasInfoCalculator
import log.LogHub

private const val TAG = "ClipTypeChangeMenuAction"

/**
 * Crop type change menu action.
 * @see [InfoMenuAction]
 * @see [LassoMenuAction]
 */

abstract class ClipTypeChangeMenuAction(
    info: BaseEditorInfo,
    item: MenuItemData
) : InfoMenuAction<BaseEditorInfo>(info, item) {

    abstract override val actionName: String

    abstract val clipType: Int

    abstract val clipLabel: String

    /**
     * Adds the 0x200 bit to the base type; with the base value 1 the result is 0x201.
     */
    override fun getType(): Int {
        return super.getType() or 0x200
    }

    override fun canHandle(context: Context, type: String, flag: Int): Boolean {
        return type == TAG && flag == clipType
    }

    override fun startAction(context: Context, finish: Boolean) {
        super.startAction(context, finish)
        // When an undo is possible but no redo is pending, the clip bounds are reset and the touch
        // flag is set to 65536, without changing the clip type or adding a step.
        if (info.canUndo() && !info.canRedo()) {
            info.frameState.touchType = 4
            CanvasInfoCalculator.resetClipBounds(info)
            CanvasInfoCalculator.setClipEmpty(info, false)
            info.frameState.touchFlag = 65536
        } else if (!finish || ((info.frameState.touchFlag != 65536) || (info.frameState.clipType != clipType))) {
            info.frameState.clipType = clipType
            if (info.isFrameReady) {
                CanvasInfoCalculator.updateTouchType(info)
            }
            // 设置选区的bounds或路径
            applyClipSelection()
            if (finish) {
                applyCurrentClip()
            }
        } else {
            LogHub.info(actionName, "startAction: with same clipType and is CROP_FINISH")
            resetTouchType()
            applyCurrentClip()
        }

    }


    override fun onLaunch(context: Context) {
        EditClipModeEvent.trackWithFlags(
            context,
            clipLabel,
            info.isRotating,
            info.frameState.isTouchTracked()
        )
    }

    /**
     * 添加裁剪类型变更步骤
     */
    fun applyCurrentClip() {
        // No step is added when no clip is available.
        if (info.inputState.hasAvailableClip()) {
            val clipGraphics = CanvasInfoCalculator.getClipGraphics(info)
            info.stepManager.addNode(GraphicsChangeOperation(clipGraphics), actionName)
        }
    }

    fun resetTouchType() {
        LogHub.info(TAG, "setTouchType")
        CanvasInfoCalculator.updateTouchType(info)
        // With Lasso's clipType 2 this yields 0x1002.
        info.frameState.touchFlag = clipType or 0x1000
    }

    open fun applyClipSelection() {
        if (info.inputState.hasAvailableClip()) {
            CanvasInfoCalculator.resetClipBounds(info)
            info.frameState.touchFlag = 65536
        } else {
            resetTouchType()
        }
    }
}
