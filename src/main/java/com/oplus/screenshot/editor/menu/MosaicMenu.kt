/*
 * Builds the manual mosaic section of the editor menu: an optional privacy item followed by a
 * style group of mosaic brush items. Every style item goes through createMosaicItem, which marks
 * it selected when its name equals the mosaic type stored by EditorDataManager and attaches a
 * MosaicChangeMenuAction bound to the editor. The two sticker styles are appended only when the
 * AUTO_MOSAIC_NEW_STYLE feature is enabled, so the group holds three or five children.
 */
package com.oplus.screenshot.editor.menu

import app.dimens2.DrawableResources
import app.dimens2.StringIds as StringResources
import app.drawable.PrivacyEditors
import app.editor.EditorDataManager
import app.editor.ScreenshotEditor
import app.editor.action.MosaicChangeMenuAction
import app.mosaic3.MosaicFeature
import app.menu.MenuItemData
import app.menu.MenuStateData

object MosaicMenu {

    private fun createBlurMosaicItem(selectedType: String, info: ScreenshotEditor): MenuItemData {
        return createMosaicItem(
            "blurMosaic",
            DrawableResources.editor_icon_mosaic_blur,
            selectedType,
            StringResources.talkback_btn_blur_mosaic_style,
            info
        )
    }

    private fun createCircleMosaicItem(
        selectedType: String,
        info: ScreenshotEditor
    ): MenuItemData {
        return createMosaicItem(
            "circleMosaic",
            DrawableResources.editor_icon_mosaic_dots,
            selectedType,
            StringResources.talkback_btn_dots_mosaic_style,
            info
        )
    }

    /**
     * 创建马赛克菜单项的通用方法
     */
    private fun createMosaicItem(
        name: String,
        imgRes: Int,
        selectedType: String,
        strRes: Int,
        info: ScreenshotEditor
    ): MenuItemData {
        // Selection is a plain name match, so one item is selected only when the stored type
        // equals one of the names; for example, a stored "dartsStickerMosaic" with the new-style
        // feature off selects none.
        val state = MenuStateData(isSelect = name == selectedType)
        val item = MenuItemData(
            name = name,
            type = 4,
            strRes = strRes,
            imgRes = imgRes,
            stateData = state
        )
        item.menuView = MosaicChangeMenuAction(info, item)
        return item
    }

    private fun createRectMosaicItem(selectedType: String, info: ScreenshotEditor): MenuItemData {
        return createMosaicItem(
            "rectMosaic",
            DrawableResources.editor_icon_mosaic_rect,
            selectedType,
            StringResources.talkback_btn_rect_mosaic_style,
            info
        )
    }

    private fun createDartsMosaicItem(
        selectedType: String,
        info: ScreenshotEditor
    ): MenuItemData {
        // This item and the speckle item pass 0 as their string resource, unlike the three base
        // styles.
        return createMosaicItem(
            "dartsStickerMosaic",
            DrawableResources.editor_icon_mosaic_darts,
            selectedType,
            0,
            info
        )
    }

    private fun createSpeckleMosaicItem(
        selectedType: String,
        info: ScreenshotEditor
    ): MenuItemData {
        return createMosaicItem(
            "speckleStickerMosaic",
            DrawableResources.editor_icon_mosaic_speckl,
            selectedType,
            0,
            info
        )
    }

    @JvmStatic
    fun addMosaicItems(menuList: MutableList<MenuItemData>, info: ScreenshotEditor):MutableList<MenuItemData> {
        run {
            // The privacy item is added only when applyPrivacyInfo returns one, and it always
            // comes before the style group.
            PrivacyEditors.applyPrivacyInfo(info)?.let { menuList.add(it) }
        }
        menuList.add(createMosaicStyleGroup(info))
        return menuList
    }
    /**
     * 创建马赛克样式菜单组
     */
    fun createMosaicStyleGroup(info: ScreenshotEditor): MenuItemData {
        val menu = MenuItemData(
            name = "mosaicStyleGroup",
            type = 2
        )
        // 获取当前马赛克模式

        var mosaicType = "rectMosaic"
        // rectMosaic is used when the manager instance is null and when it has no stored type, so
        // the rect style is selected by default.
        EditorDataManager.getInstance()?.run {
            mosaicType = getMosaicType("rectMosaic") ?: "rectMosaic"
        }

        //create menu children items
        val items = arrayOf(
            createRectMosaicItem(mosaicType, info),
            createCircleMosaicItem(mosaicType, info),
            createBlurMosaicItem(mosaicType, info)
        )
        // 设置子菜单
        menu.children = mutableListOf(*items)

        // The casts succeed because children was just assigned a mutableListOf, and the sticker
        // items go after the three base styles.
        if (MosaicFeature.AUTO_MOSAIC_NEW_STYLE.isEnabled) {
            (menu.children as? MutableList<MenuItemData>)?.add(createDartsMosaicItem(mosaicType, info))
            (menu.children as? MutableList<MenuItemData>)?.add(createSpeckleMosaicItem(mosaicType, info))
        }

        return menu
    }

}
