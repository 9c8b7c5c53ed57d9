/*
 * Supplies the shared behaviour for editor menu actions. startAction logs whether the start came
 * from a consumer and then calls the onLaunch hook, which subclasses override for analytics.
 */
package app.editor.action

import android.content.Context
import com.oplus.screenshot.editor.menu.PanelActions
import log.LogHub

private const val COMMON_ACTION = "BaseMenuActionImpl"

/**
 * Base Menu Action
 * @see [InfoMenuAction], [SubMenuAction]
 */
open class BaseMenuAction : PanelActions {


    /**
     * Never set within this class, so isConsumed stays false unless a subclass overrides it.
     */
    private var isChecked: Boolean = false

    override fun getType(): Int {
        return 1
    }


    override fun startAction(context: Context, finish: Boolean) {
        if (isConsumed) {
            LogHub.info(actionName, "startAction by consumer")
        } else {
            LogHub.info(actionName, "startAction")
        }
        onLaunch(context)

    }

    override fun onEnter() {
    }

    override fun onExit() {
    }

    open val actionName: String = COMMON_ACTION

    /**
     * Whether the action is started by a consumer
     */
    open val isConsumed: Boolean
        get() = isChecked

    open fun onLaunch(context: Context) {
    }


}
