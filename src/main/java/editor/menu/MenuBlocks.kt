package editor.menu

import app.menu.MenuItemData

/** Called with the menu item the user tapped and its position in the menu. */
typealias ItemClickBlock = (MenuItemData, Int) -> Unit

/** Called after a menu click was handed on. */
typealias ResetCallback = () -> Unit
