package app.editor.action

import android.content.Context
import android.widget.Toast
import app.R
import app.editor.BaseEditorInfo

class UndoMenuAction(
    private val info: BaseEditorInfo
) : BaseMenuAction() {
    override val actionName: String
        get() = "UndoMenuAction"

    override val type: Int
        get() = 0

    override fun startAction(context: Context, anim: Boolean) {
        super.startAction(context, anim)
        when (info.stepManager.isStepLimitReached) {
            true -> {
                Toast.makeText(context, R.string.toast_undo_limit, Toast.LENGTH_LONG).show()
            }
            else -> {
                info.frameState.isPencilOrMark.also { desToRoot ->
                    info.stepManager.getRootNode(!desToRoot)
                }
            }
        }
    }
}
