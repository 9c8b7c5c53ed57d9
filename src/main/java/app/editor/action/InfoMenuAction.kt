/*
 * Base for menu actions bound to an editor info object and a menu item. Its startAction replaces
 * the base logging with debug messages that include the item name, then calls onLaunch.
 */
package app.editor.action

import android.content.Context
import app.editor.BaseEditorInfo
import app.menu.MenuItemData
import log.LogHub

private const val COMMON_ACTION = "MenuActionImpl"

/**
 * Info Menu Action
 * @see [BaseMenuAction]
 */
abstract class InfoMenuAction<T2 : BaseEditorInfo>(
    infoInner: T2,
    itemInner: MenuItemData,
) : BaseMenuAction() {

    val info: T2 = infoInner

    val item: MenuItemData = itemInner

    override val actionName: String
        get() = COMMON_ACTION

    override fun startAction(context: Context, finish: Boolean) {
        // Without finish the consumer message is not used, even for a consumed action.
        if (isConsumed && finish) {
            LogHub.debug(actionName) {
                "startAction:${item.name} with $context by consumer"
            }
        } else {
            LogHub.debug(actionName) {
                "startAction:${item.name} with $context and $finish"
            }
        }
        onLaunch(context)
    }
}
