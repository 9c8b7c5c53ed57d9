/*
 * Builds the crop-style group of the editor menu. The group item holds a rect, a lasso and an oval
 * child, each with its own action object and selection state. resolveCropStyle picks which style
 * starts selected. addCropItems appends the group to the caller's list and returns that same list.
 */
package com.oplus.screenshot.editor.menu

import app.editor.action.LassoMenuAction
import app.editor.action.OvalMenuAction
import app.editor.action.RectMenuAction
import app.editor.BaseEditorInfo
import app.editor.EditorDataManager
import app.editor.ScreenshotEditor
import app.menu.MenuItemData
import app.menu.MenuStateData
import app.dimens2.DrawableResources
import app.dimens2.StringIds

object CropMenuFactory {

    private fun lassoCropItem(state: MenuStateData, info: BaseEditorInfo): MenuItemData {
        val lassoItem = MenuItemData(
            "cropStyleLasso",
            4,
            StringIds.btn_area_edit_clip_lasso,
            DrawableResources.editor_icon_crop_item_lasso,
            stateData = state
        )
        lassoItem.menuView = LassoMenuAction(info, lassoItem)
        return lassoItem
    }

    private fun ovalCropItem(state: MenuStateData, info: BaseEditorInfo): MenuItemData {
        val ovalItem = MenuItemData(
            "cropStyleOval",
            4,
            StringIds.btn_area_edit_clip_oval,
            DrawableResources.editor_icon_crop_item_oval,
            stateData = state
        )
        ovalItem.menuView = OvalMenuAction(info, ovalItem)
        return ovalItem
    }

    private fun rectCropItem(state: MenuStateData, info: BaseEditorInfo): MenuItemData {
        val rectItem = MenuItemData(
            "cropStyleRect",
            4,
            StringIds.btn_area_edit_clip_rect,
            DrawableResources.editor_icon_crop_item_rect,
            stateData = state
        )
        rectItem.menuView = RectMenuAction(info, rectItem)
        return rectItem
    }

    private fun resolveCropStyle(info: BaseEditorInfo): Int {
        // Uses the editor's settings index when info is a ScreenshotEditor and the index is 0 or
        // more. Otherwise the result is 0 if undo is possible, else the value of getSelectMenu(0),
        // falling back to 0 when there is no manager or no value. Example: an index of -1, canUndo
        // false and a stored 2 give 2.
        return (info as? ScreenshotEditor)?.settingsState?.index?.takeIf { it >= 0 }
            ?: if (info.canUndo()) 0 else EditorDataManager.getInstance()?.getSelectMenu(0) ?: 0
    }

    fun addCropItems(
        list: MutableList<MenuItemData>,
        info: BaseEditorInfo
    ): MutableList<MenuItemData> {
        val selectMenu = resolveCropStyle(info)

        val crop = MenuItemData(
            "cropStyleGroup",
            2,
            stateData = MenuStateData()
        )
        // Selection matches by constant, not by position: the children are ordered rect, lasso,
        // oval, but MENU_LASSO is 2, so a style of 2 selects the second child. A style outside
        // 0..2 selects no child.
        crop.children = (
            arrayListOf(
                rectCropItem(MenuStateData(isSelect = selectMenu == PanelActions.MENU_RECT), info),
                lassoCropItem(MenuStateData(isSelect = selectMenu == PanelActions.MENU_LASSO), info),
                ovalCropItem(MenuStateData(isSelect = selectMenu == PanelActions.MENU_OVAL), info)
            )
        )
        list.add(crop)
        return list
    }
}
