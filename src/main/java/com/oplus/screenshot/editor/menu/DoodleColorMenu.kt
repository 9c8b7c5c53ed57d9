/*
 * Builds the doodle brush colour section of the editor menu. addDoodleColorItems clears
 * frameState.colorItems and then builds a colour group of five swatches. Each swatch appends its
 * resolved colour to colorItems and is selected when that colour equals frameState.color, so both
 * are rebuilt on every call. A toolkit item is appended after the group when ToolkitEditors
 * returns one.
 */
package com.oplus.screenshot.editor.menu

import android.content.Context
import app.dimens2.ColorResources
import app.res2.StringIds as StringResources
import app.drawable.ToolkitEditors
import app.editor.EditorState
import app.editor.ScreenshotEditor
import app.editor.action.ColorChangeAction
import app.menu.MenuItemData
import app.menu.MenuStateData

object DoodleColorMenu {

    private fun createDoodleColorGroup(context: Context, info: ScreenshotEditor): MenuItemData {
        // 创建画笔颜色菜单组
        val menu = MenuItemData(
            name = "doodleColorGroup",
            type = 2
        )
        // create目标色彩值
        if (info.frameState.color == 0) {
            // A colour of 0 counts as unset, so red is stored as the default before the swatches
            // compare against it; without this step the swatches below would compare against 0.
            info.frameState.color = (context.getColor(ColorResources.editor_doodle_red))
        }
        // The swatches are built in list order, so colorItems receives the colours in the same
        // order as the children.
        menu.children = mutableListOf(
            createDoodleColorItem("red", context, ColorResources.editor_doodle_red, info),
            createDoodleColorItem("green", context, ColorResources.editor_doodle_green, info),
            createDoodleColorItem("blue", context, ColorResources.editor_doodle_blue, info),
            createDoodleColorItem("white", context, ColorResources.editor_doodle_yellow, info),
            createDoodleColorItem("black", context, ColorResources.editor_doodle_black, info),
        )
        return menu
    }

    private fun createDoodleColorItem(
        colorName: String,
        context: Context,
        colorRes: Int,
        info: ScreenshotEditor
    ): MenuItemData {
        val color = context.getColor(colorRes)
        // colorItems only grows here, so it relies on addDoodleColorItems clearing it first;
        // calling this alone would leave duplicates.
        info.frameState.colorItems.add(EditorState.ColorItem(colorName, color))
        val menuItem = MenuItemData(
            name = colorName,
            type = 3,
            strRes = StringResources.btn_mark_submenu_color,
            imgRes = colorRes,
            stateData = MenuStateData(isSelect = color == info.frameState.color)
        )
        menuItem.menuView = ColorChangeAction(info, menuItem)
        return menuItem
    }

    @JvmStatic
    fun  addDoodleColorItems(menuList: MutableList<MenuItemData>,context: Context?, info: ScreenshotEditor):MutableList<MenuItemData> {
        val toolKit = ToolkitEditors.runToolkitEdit(info)
        run {
            // Without a Context no colour can be resolved, so the colour group is skipped, but the
            // toolkit item may still be added.
            if (context == null) return@run
            // 先清空菜单组子项
            info.frameState.colorItems.clear()
            // 添加新增的菜单组（同时会填充颜色随取选择器的颜色值和索引）
            val colorGroupMenu = createDoodleColorGroup(context, info)
            menuList.add(colorGroupMenu)
        }
        toolKit?.let {    menuList.add(it)}
        return menuList
    }

}
