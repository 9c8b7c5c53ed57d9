/*
 * Redoes the next editing step. While the pencil or mark tool is active it passes false to redo,
 * and otherwise true.
 */
package app.editor.action

import android.content.Context
import app.editor.BaseEditorInfo

/**
 * Redo: moves forward to the next step.
 * @see [UndoMenuAction]
 */
class RedoMenuAction(
    private val info: BaseEditorInfo
) : BaseMenuAction() {
    override val actionName: String
        get() = "RedoMenuAction"

    override fun getType(): Int = 0

    override fun startAction(context: Context, finish: Boolean) {
        super.startAction(context, finish)
        info.frameState.isPencilOrMark.also { desToRoot ->
            info.stepManager.redo(!desToRoot)
        }
    }
}
