/*
 * Holds the privacy sensitive items as one mutable list.
 */
package app.editor

import app.menu.MenuItemData

/**
 * 隐私敏感项列表数据保存
 */
class PrivacyItemList {

    val items: MutableList<MenuItemData> = mutableListOf()

}
