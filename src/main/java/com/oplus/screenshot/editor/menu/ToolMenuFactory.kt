/*
 * Appends the editor's tool items to a menu list in a fixed order: doodle when the toolkit is
 * enabled, then mosaic, then either the lens item or an OCR item, then crop and album. Each
 * private builder creates a MenuItemData and attaches its action only when an editor is given.
 * With a null editor the items are still built, but they have no action and are disabled. The
 * isSelectRect flag decides whether crop or doodle starts selected.
 */
package com.oplus.screenshot.editor.menu

import app.editor.action.AlbumMenuAction
import app.editor.action.CropMenuAction
import app.editor.action.DoodleMenuAction
import app.editor.action.LensTranslateMenuAction
import app.editor.action.MosaicMenuAction
import com.oplus.screenshot.editor.common.GoogleLensFunction
import app.editor.ScreenshotEditor
import app.menu.MenuItemData
import app.menu.MenuStateData
import app.dimens2.DrawableResources
import app.dimens2.StringIds
import app.drawable.OcrEditors
import app.drawable.ToolkitEditors

object ToolMenuFactory {
    private fun cropItem(state: MenuStateData, info: ScreenshotEditor?): MenuItemData {
        return MenuItemData(
            "crop",
            1,
            StringIds.btn_crop_v2,
            DrawableResources.editor_icon_crop,
            useMonetColor = true,
            selectDesc = StringIds.talkback_btn_crop_selected,
            unselectDesc = StringIds.talkback_btn_crop_unselected,
            stateData = state
        ).apply {
            if (info != null) {
                menuView = CropMenuAction(info, this)
            }
        }
    }
    private fun doodleItem(state: MenuStateData, info: ScreenshotEditor?): MenuItemData {
        return MenuItemData(
            "doodle",
            1,
            StringIds.btn_mark,
            DrawableResources.editor_icon_doodle,
            useMonetColor = true,
            selectDesc = StringIds.talkback_btn_mark_selected,
            unselectDesc = StringIds.talkback_btn_mark_unselected,
            stateData = state
        ).apply {
            if (info != null) {
                menuView = DoodleMenuAction(info, this)
            }
        }
    }
    private fun mosaicItem(state: MenuStateData, info: ScreenshotEditor?): MenuItemData {
        return MenuItemData(
            "mosaic",
            1,
            StringIds.btn_mosaic,
            DrawableResources.editor_icon_mosaic,
            useMonetColor = true,
            selectDesc = StringIds.talkback_btn_mosaic_selected,
            unselectDesc = StringIds.talkback_btn_mosaic_unselected,
            stateData = state
        ).apply {
            if (info != null) {
                menuView = MosaicMenuAction(info, this)
            }
        }
    }

    private fun lensItem(state: MenuStateData, info: ScreenshotEditor?): MenuItemData {
        // The lens and album items are built with useMonetColor false, while crop, doodle and
        // mosaic use true.
        return MenuItemData(
            "lens",
            1,
            StringIds.button_translate,
            DrawableResources.editor_icon_lens_translate,
            useMonetColor = false,
            stateData = state,
            selectDesc = StringIds.talkback_btn_translate_selected,
            unselectDesc = StringIds.talkback_btn_translate_unselected,
        ).apply {
            if (info != null) {
                val action = LensTranslateMenuAction(info, this)
                action.checkLensReady()
                menuView = action
            }
        }
    }

    private fun albumItem(state: MenuStateData, info: ScreenshotEditor?): MenuItemData {
        return MenuItemData(
            "album",
            1,
            StringIds.btn_album_edit,
            DrawableResources.editor_icon_album_edit,
            useMonetColor = false,
            stateData = state,
            selectDesc = StringIds.talkback_btn_album_edit_selected,
            unselectDesc = StringIds.talkback_btn_album_edit_unselected,
        ).apply {
            if (info != null) {
                menuView = AlbumMenuAction(info, this)
            }
        }
    }

    @JvmStatic
    fun addToolItems(
        list: MutableList<MenuItemData>,
        info: ScreenshotEditor?,
        isSelectRect: Boolean,
    ): MutableList<MenuItemData> {
        // This is true exactly when an editor was given, and it sets isEnabled for every item
        // built here.
        val canUndo = info != null
        if (ToolkitEditors.isToolkitEnabled()) {
            // Doodle is selected whenever crop is not. Example: with isSelectRect false and the
            // toolkit enabled, doodle is selected; with the toolkit disabled, no item built here
            // is selected.
            list.add(doodleItem(MenuStateData(isSelect = !isSelectRect, isEnabled = canUndo), info))
        }
        list.add(mosaicItem(MenuStateData(isSelect = false, isEnabled = canUndo), info))
        if (GoogleLensFunction.isLensAvailable()) {
            // When lens is available but neither loaded nor reported ready by the settings,
            // neither the lens item nor the OCR item is added.
            if (GoogleLensFunction.isLoaded || (info != null && info.settingsState?.isLensReady() == true)) {
                list.add(lensItem(MenuStateData(isSelect = false, isEnabled = canUndo), info))
            }
        } else {
            // This branch runs only when lens is unavailable; if recognizeOcr returns null,
            // nothing is added.
            val item = OcrEditors.recognizeOcr(info)
            if (item != null) {
                list.add(item)
            }
        }
        // Crop always comes after the lens or OCR slot, whatever its selection state, and album is
        // always last.
        list.add(cropItem(MenuStateData(isSelect = isSelectRect, isEnabled = canUndo), info))
        list.add(albumItem(MenuStateData(isSelect = false, isEnabled = canUndo), info))
        return list
    }
}
