/*
 * Base for actions that own a submenu. startAction lazily builds the child item list through
 * createSubItems, and startVisibleItems walks that tree to restart every selected item.
 */
package app.editor.action

import android.content.Context
import app.editor.ScreenshotEditor
import app.menu.MenuItemData

/**
 * Sub Menu Action
 * @see [BaseMenuAction], [InfoMenuAction]
 */
abstract class SubMenuAction(info: ScreenshotEditor, item: MenuItemData) :
    InfoMenuAction<ScreenshotEditor>(info, item) {

    override fun startAction(context: Context, finish: Boolean) {
        super.startAction(context, finish)
        ensureSubItems(context, item)
    }

    abstract fun createSubItems(context: Context?): List<MenuItemData>

    /**
     * Ensure the sub-menu contains all its sub items
     */
    fun ensureSubItems(context: Context?, item: MenuItemData): List<MenuItemData> {
        // Children are built only once; later calls return the existing list, even if it is empty.
        var list = item.children
        if (list == null) {
            list = createSubItems(context)
            // Each new child gets this item as its parent before the list is attached.
            list.forEach {
                it.parent = item
            }
            item.children = list
        }
        return list
    }

    /**
     * Start all visible items
     */
    fun startVisibleItems(item: MenuItemData, context: Context) {
        val itemList = item.children?.let { children ->
            children.filter {
                // Keeps children that have no menu view or whose view is dismissible; only a view
                // returning false is skipped.
                it.menuView?.isDismissible() != false
            }
        }
        if (itemList != null) {
            for (itemData: MenuItemData in itemList) {
                if (itemData.state.isSelect) {
                    itemData.menuView?.startAction(context)
                }
                // Recursively
                startVisibleItems(itemData, context)
            }
        }
    }
}
