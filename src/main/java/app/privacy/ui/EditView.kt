/*
 * Overlay callback with start and end hooks, a menu item and an Int progress listener.
 */
package app.privacy.ui

import app.menu.MenuItemData as ItemInfo
import app.overlay.OverlayCallback

interface EditView : OverlayCallback {

    fun onStart()

    fun setItemInfo(item: ItemInfo?)

    fun onEnd()

    fun setOnProgressListener(callback: (Int) -> Unit)
}
