/*
 * Contract for a tips and loading view: it takes a menu item, edit info, text resources and
 * loading and progress updates, and exposes its tips and load views, either of which may be null.
 */
package app.privacy.ui

import android.view.View
import app.overlay.ActionInfo
import app.menu.MenuItemData as ItemInfo

interface TipsView {
    fun setItemInfo(itemInfo: ItemInfo?)

    fun setGroupBlock(block: (ItemInfo?, Int) -> Unit)

    fun showToolTips()

    fun updateEditInfo(editInfo: ActionInfo?)

    fun updateShowState(visible: Boolean)

    fun closeTipsIfNeed()

    fun onLoadingStateUpdate(loading: Boolean)

    fun updateProgress(progress: Double)

    fun setText(res: Int)

    fun endDown(textRes: Int, success: Boolean)

    fun getTipsView(): View?

    fun getLoadView(): View?
}
