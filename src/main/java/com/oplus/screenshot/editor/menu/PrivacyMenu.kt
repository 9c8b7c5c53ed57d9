/*
 * Builds the privacy and automatic mosaic items of the editor menu. createPrivacyMenuItem gates
 * the auto mosaic item on shouldShowPrivacyItem and sends an analytics event each time it creates
 * one. createPrivacyItems returns the auto privacy mosaic item followed by a style group. The
 * group's items share createPrivacyMosaicItem, are selected by matching the name of the editor's
 * current operation code, and point back to the group through parent. The two sticker styles are
 * added only under the AUTO_MOSAIC_NEW_STYLE feature.
 */
package com.oplus.screenshot.editor.menu

import android.content.ComponentName
import analytics2.AutoMosaicEvent
import app.context.AppContext
import app.editor.PathTypeNames
import app.editor.ScreenshotEditor
import app.editor.action.AutoMosaicAction
import app.editor.action.AutoPrivacyMosaicAction
import app.editor.action.PrivacyMosaicChangeMenuAction
import app.mosaic3.MosaicFeature
import app.menu.MenuItemData
import app.menu.MenuStateData
import app.res3.DrawableIds
import app.dimens2.StringIds
import app.settings.DeviceCategory
import log.LogHub

object PrivacyMenu {

    @JvmStatic
    fun createPrivacyMenuItem( editor: ScreenshotEditor?): MenuItemData? {
        var privacyItem: MenuItemData? = null
        // A null editor yields null before any logging or event report.
        if (editor == null) return null
        if (shouldShowPrivacyItem(editor)) {
            LogHub.info("PrivacyMenu", "create: privacy item")
            // The event is sent before the item is built, so each call that shows the item reports
            // once.
            reportPrivacyEvent(editor)
            privacyItem = createAutoMosaicItem(editor)
        } else {
            LogHub.info("PrivacyMenu", "isPrivacyApp ：not privacy activity")
        }
        return privacyItem
    }

    private fun createPrivacyBlurItem(selectedType: String,info: ScreenshotEditor): MenuItemData {
        return createPrivacyMosaicItem(
            "blurMosaic",
            DrawableIds.editor_icon_mosaic_panel_blur,
            StringIds.talkback_btn_blur_mosaic_style,
            selectedType,
            info
        )
    }

    private fun createPrivacyCircleItem(selectedType: String,info: ScreenshotEditor): MenuItemData {
        return createPrivacyMosaicItem(
            "circleMosaic",
            DrawableIds.editor_icon_mosaic_panel_dots,
            StringIds.talkback_btn_dots_mosaic_style,
            selectedType,
            info
        )
    }



    /**
     * An item is selected when its name equals selectedType, and each item gets its own
     * PrivacyMosaicChangeMenuAction bound to the editor and that item.
     */
    private fun createPrivacyMosaicItem(name:String,imgRes:Int,strRes: Int,selectedType: String,info: ScreenshotEditor): MenuItemData {
        val menuItem =  MenuItemData(
            name = name,
            type = 4,
            strRes = strRes,
            imgRes = imgRes,
            stateData = MenuStateData(
                isSelect = name == selectedType
            )
        )
        menuItem.menuView = PrivacyMosaicChangeMenuAction(info,menuItem)
        return menuItem
    }

    @JvmStatic
    fun createAutoPrivacyMosaicItem(info: ScreenshotEditor): MenuItemData {
        val menu = MenuItemData(
            name = "autoPrivacyMosaic",
            type = 1,
            strRes = StringIds.btn_auto_mosaic_for_privacy,
            imgRes = DrawableIds.editor_icon_auto_privacy,
            stateData = MenuStateData(repeat = true)
        )
        menu.menuView = AutoPrivacyMosaicAction(info,menu)
        return menu
    }
    @JvmStatic
    fun createPrivacyItems(info: ScreenshotEditor): List<MenuItemData> {


        // The auto privacy mosaic action comes first and the style group second.
        return mutableListOf(createAutoPrivacyMosaicItem(info),createAutoMosaicStyleGroup(info))
    }


    private fun createPrivacyRectItem(selectedType: String,info: ScreenshotEditor): MenuItemData {
        return createPrivacyMosaicItem(
            "rectMosaic",
            DrawableIds.editor_icon_mosaic_panel_rect,
            StringIds.talkback_btn_rect_mosaic_style,
            selectedType,
            info
        )
    }

    private fun createPrivacyDartsItem(selectedType: String,info: ScreenshotEditor): MenuItemData {
        return createPrivacyMosaicItem(
            "dartsStickerMosaic",
            DrawableIds.editor_icon_mosaic_panel_darts,
            StringIds.btn_mosaic_submenu,
            selectedType,
            info
        )
    }

    private fun createPrivacySpeckleItem(selectedType: String,info: ScreenshotEditor): MenuItemData {
        return createPrivacyMosaicItem(
            "speckleStickerMosaic",
            DrawableIds.editor_icon_mosaic_panel_speckl,
            StringIds.btn_mosaic_submenu,
            selectedType,
            info
        )
    }


    /**
     * 是否显示隐私菜单项
     */
    @JvmStatic
    fun shouldShowPrivacyItem(info: ScreenshotEditor): Boolean {
        // The checks run in a fixed order: the debug flag forces true before any device check, and
        // a light device category returns false before the panel state is looked at.
        if (MosaicFeature.DEBUG_MOSAIC_PRIVACY_SHOW.isEnabled) {
            return true
        }
        if (DeviceCategory.DEVICE_LIGHT.isCurrentDevice(AppContext.getContext())) {
            return false
        }
        // A panel that is already showing keeps the item visible even when no top activity
        // component is known.
        if (info.privacyInfo.isPrivacyPanelShowing) {
            LogHub.info("PrivacyMenu", "isShowPrivacyItem: can show panel")
            return true
        }
        if (info.imageStore.componentName == null) {
            LogHub.info("PrivacyMenu", "isShowPrivacyItem: no topActivity")
            return false
        }
        val entranceState = info.privacyInfo.state.getEntranceState()
        LogHub.verboseLazy("PrivacyMenu", null) { "isShowPrivacyItem: entranceState is $entranceState" }

        // Any negative entrance state hides the item, and zero or above shows it; for example, -1
        // gives false and 0 gives true.
        return when {
            entranceState < 0 -> {
                false
            }

            else -> {
                return true
            }
        }
    }
    fun createAutoMosaicItem(info: ScreenshotEditor): MenuItemData {
        val menu = MenuItemData(
            name = "autoMosaic",
            type = 7,
            strRes = StringIds.btn_auto_mosaic,
            selectDesc = StringIds.talkback_btn_auto_mosaic,
            stateData = MenuStateData()
        )
        val action = AutoMosaicAction(info, menu)

        // onReset is called once on the new action before the action is attached to the item.
        action.onReset()
        menu.menuView = action

        return menu
    }
    fun createAutoMosaicStyleGroup(info: ScreenshotEditor): MenuItemData {
        // 创建自动打码设置菜单组
        val menu = MenuItemData(
            name = "autoMosaicStyleGroup",
            type = 2
        )
        // The selected style follows the editor's current operation code, mapped to a name by
        // PathTypeNames, rather than a stored preference as in the manual mosaic menu.
        val mosaicType = PathTypeNames.getName(info.stepManager.getOperationCode())

        // 创建菜单项
        val items = arrayOf(
            createPrivacyRectItem(mosaicType,info),
            createPrivacyCircleItem(mosaicType,info),
            createPrivacyBlurItem(mosaicType,info)
        )
        // 设置子菜单
        menu.children = mutableListOf(*items)

        if (MosaicFeature.AUTO_MOSAIC_NEW_STYLE.isEnabled) {
            (menu.children as? MutableList<MenuItemData>)?.add(createPrivacyDartsItem(mosaicType, info))
            (menu.children as? MutableList<MenuItemData>)?.add(createPrivacySpeckleItem(mosaicType, info))
        }

        // Each child, including the sticker items added just above, gets its parent set to the
        // group, so this loop has to stay after those additions.
        menu.children?.forEach {
            it.parent = menu
        }

        return menu
    }

    fun reportPrivacyEvent(info: ScreenshotEditor) {
        val event = AutoMosaicEvent.createCallbackReport()
        event.setAction(0)
        val topComponentName: ComponentName? = info.imageStore.componentName
        // A missing top component is reported with an empty package name instead of skipping the
        // event.
        val packageName = topComponentName?.packageName ?: ""
        event.setPackageName(packageName)
        event.setEditStartSource(info.areaType)
        event.setEditCallback1Spend(info.privacyInfo.timestamp)
        event.setActionTypeFromBoolean(info.isShapeRect())
        event.setSkillVersion(info.privacyInfo.state.getSkillVersion())
        event.send()
    }

}
