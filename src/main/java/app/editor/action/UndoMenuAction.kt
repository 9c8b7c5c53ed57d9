/*
 * Undoes the last edit step, or shows a long toast instead once the step manager reports its step
 * limit reached.
 */
package app.editor.action

import android.content.Context
import android.widget.Toast
import com.oplus.screenshot.R
import app.editor.BaseEditorInfo

class UndoMenuAction(
    private val info: BaseEditorInfo
) : BaseMenuAction() {
    override val actionName: String
        get() = "UndoMenuAction"

    override fun getType(): Int = 0

    override fun startAction(context: Context, anim: Boolean) {
        super.startAction(context, anim)
        when (info.stepManager.isStepLimitReached) {
            true -> {
                Toast.makeText(context, R.string.toast_undo_limit, Toast.LENGTH_LONG).show()
            }
            else -> {
                info.frameState.isPencilOrMark.also { desToRoot ->
                    info.stepManager.undo(!desToRoot)
                }
            }
        }
    }
}
