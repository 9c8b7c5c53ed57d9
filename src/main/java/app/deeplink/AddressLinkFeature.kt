/*
 * Finds addresses in text and shows a popup of actions for one address: send to car, navigate, or
 * copy. extractLinks runs a detection pipeline and turns each hit into a TextLink with an
 * inclusive end. showActions first asks whether the car feature is available, then builds the
 * popup on the main thread, adding the car entry only when it is. A picked entry goes to
 * handleAddressItem. For navigation, that method checks which of two map packages are installed,
 * then opens one or shows a bottom sheet offering to fetch one from the market. Each handled
 * choice is reported to stats and to the listener.
 */
package app.deeplink

import textui.MapAppAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import app.ocr4.MainThreadRunner
import app.ocr4.SuperTextLogger
import app.ocr4.SystemUtils
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.IdRes
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds
import app.screenshot.ocr.LinkType
import app.screenshot.ocr.TextLink
import app.textselect.DeepLinkAction
import app.textselect.MapAppListener
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.o_2
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.supertext.core.data.MapAppEntity
import com.oplus.travelengine.control.FeatureControl
import ocr2.TextDetectPipeline
import app.stats.LinkStats
import style.StyleRes
import utils.CarControlUtils
import utils.DeepLinkUtils
import utils.MapAppUtils
import utils.NetworkUtils

class AddressLinkFeature(listener: DeepLinkItemClickListener) : DeepLinkFeature(listener) {
    /**
     * The popup now on screen. It is set after show and cleared by its own dismiss listener or by
     * dismiss().
     */
    private var popupWindow: COUIPopupListWindow? = null

    /**
     * Built on the first download-dialog request and kept afterwards; each later use puts freshly
     * inflated content into the same instance.
     */
    private var bottomSheetDialog: COUIBottomSheetDialog? = null

    override val type: LinkType
        get() = LinkType.Address

    /**
     * A new pipeline is created on each call and released as soon as process returns, before its
     * results are converted. A null result gives an empty list. Each hit's end is stored minus
     * one, so a hit with start 4 and end 12 becomes a TextLink from 4 to 11.
     */
    override fun extractLinks(text: String, context: Context): List<TextLink> {
        val addressList = mutableListOf<TextLink>()
        val addressExtractDetector = TextDetectPipeline(context)
        val detectedResult = addressExtractDetector.process(text, null)
        SuperTextLogger.info(
            "AddressLinkFeature",
            "AddressExtractDetector: inputStr= ${SystemUtils.maskSensitive(text)}"
        )
        addressExtractDetector.release()
        detectedResult?.forEach { item ->
            val textLink = TextLink().apply {
                start = item.start
                end = item.end - 1
                linkType = LinkType.Address
                this.text = item.text
            }
            SuperTextLogger.info(
                "AddressLinkFeature",
                "AddressExtractDetector: process= ${SystemUtils.maskSensitive(item.text)}"
            )
            addressList.add(textLink)
        }
        return addressList
    }

    /**
     * Returns false for every input, whatever the text.
     */
    override fun canHandle(text: String): Boolean {
        return false
    }

    /**
     * The availability check answers through a callback, and the popup is then posted to the main
     * thread with that answer as the car flag. If anything thrown while starting the check lands
     * in onFailure, the popup is shown directly with the car entry left out.
     */
    override fun showActions(context: Context, text: String, dialogType: Int, anchorView: View) {
        runCatching {
            MainThreadRunner.runOnMainThreadSync {
                FeatureControl.checkFeatureAvailable(
                    context,
                    "feature_address_to_car"
                ) { featureEnable: Boolean ->
                    SuperTextLogger.info(
                        "AddressLinkFeature",
                        "getCarConnectState: $featureEnable"
                    )
                    MainThreadRunner.runOnMainThread {
                        showAddressPopup(context, text, dialogType, featureEnable, anchorView)
                    }
                }
            }
        }.onFailure { e ->
            SuperTextLogger.error("AddressLinkFeature", "getCarConnectState error: ${e.message}")
            showAddressPopup(context, text, dialogType, false, anchorView)
        }
    }

    /**
     * items and actionIdList are filled in step, so a click position indexes the matching action
     * id. With the car flag on, positions 0, 1 and 2 are send-to-car, navigate and copy. With it
     * off, navigate is at 0 and copy at 1. String resource ids double as the action keys that
     * handleAddressItem switches on.
     */
    private fun showAddressPopup(
        context: Context, text: String, dialogType: Int,
        isCarConnected: Boolean, anchorView: View
    ) {
        val popupWindow = COUIPopupListWindow(context)
        val items: MutableList<o_2> = ArrayList()
        val actionIdList: MutableList<Int> = ArrayList()

        if (isCarConnected) {
            items.add(
                o_2(
                    ContextCompat.getDrawable(context, DrawableIds.address_ic_send_to_car),
                    context.getString(StringResources.send_address_to_car),
                    true
                )
            )
            actionIdList.add(StringResources.send_address_to_car)
        }
        items.add(
            o_2(
                ContextCompat.getDrawable(context, DrawableIds.address_ic_navigate),
                context.getString(StringResources.navigate_to),
                true
            )
        )
        actionIdList.add(StringResources.navigate_to)

        items.add(
            o_2(
                ContextCompat.getDrawable(context, DrawableIds.address_ic_copy),
                context.getString(StringResources.copy_address),
                true
            )
        )
        actionIdList.add(StringResources.copy_address)

        popupWindow.setItemList(items)
        popupWindow.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            popupWindow.dismiss()
            handleAddressItem(context, text, actionIdList[position])
        }
        popupWindow.setDismissTouchOutside(true)
        popupWindow.setOnDismissListener {
            this.popupWindow = null
        }
        // Int.MAX_VALUE means no layout type was given, so the popup keeps its default window
        // type.
        if (dialogType != Int.MAX_VALUE) {
            popupWindow.setWindowLayoutType(dialogType)
        }
        popupWindow.show(anchorView)
        LinkStats.reportAddressPopupShown()
        // Stored only after show so that dismiss() can close it later; the dismiss listener clears
        // it again.
        this.popupWindow = popupWindow
    }

    /**
     * Also works when no popup is shown, in which case the field is just set to null.
     */
    override fun dismiss() {
        if (popupWindow != null) {
            popupWindow?.dismiss()
        }
        popupWindow = null
    }

    /**
     * 检查地图应用安装情况，选择跳转导航
     */
    private fun checkMapAppInstalled(context: Context, address: String) {
        // Three cases, by the install state of the two map packages. If both are installed, the
        // recently launched one is chosen when usage data exists, and otherwise the first package
        // checked. If neither is installed, the case is reported and the download sheet is shown.
        // If only one is installed, that one is opened.
        SuperTextLogger.debug("AddressLinkFeature", "checkMapAppInstalled start")
        val isGDMapInstall = SystemUtils.isAppInstalledAndEnabled(context, "com.autonavi.minimap")
        val isBDMapInstall = SystemUtils.isAppInstalledAndEnabled(context, "com.baidu.BaiduMap")
        if (isGDMapInstall && isBDMapInstall) {
            SuperTextLogger.debug("AddressLinkFeature", "all maps are installed, getRecentMapApp")
            if (MapAppUtils.hasRecentUsage(context)) {
                val isGaodeRecent = MapAppUtils.isGaodeRecentlyLaunched(context)
                jumpToMapApp(context, address, isGaodeRecent)
            } else {
                SuperTextLogger.debug("AddressLinkFeature", "getUsageStats failed")
                // Without usage data, the first package checked is the default.
                jumpToMapApp(context, address, true)
            }
        } else if (!isGDMapInstall && !isBDMapInstall) {
            SuperTextLogger.debug(
                "AddressLinkFeature",
                "all maps are not installed, showAppDownloadDialog"
            )
            // 上报手机未安装高德和百度地图
            LinkStats.reportMapNotInstalled(address)
            //都未安装情况下，推荐安装地图应用
            showMapDownloadDialog(context)
        } else {
            //有其中一个地图应用被安装，直接跳转
            SuperTextLogger.debug(
                "AddressLinkFeature",
                "just only one map are installed, jumpMapApp"
            )
            // Exactly one is installed here, so isGDMapInstall alone tells which: true picks the
            // first package checked, false the second.
            jumpToMapApp(context, address, isGDMapInstall)
        }
    }

    /**
     * @param isGaode true 跳转高德地图导航 false 跳转百度地图导航
     */
    private fun jumpToMapApp(context: Context, address: String, isGaode: Boolean) {
        // The selection is recorded before the map app is opened.
        LinkStats.reportMapAppSelected(address, isGaode)
        MapAppUtils.openMapApp(context, address, isGaode)
    }

    /**
     * 弹出地图应用下载弹窗
     */
    private fun showMapDownloadDialog(context: Context) {
        // Built once and kept. On later calls any showing instance is dismissed first, and the new
        // content below replaces the old before show.
        if (null == bottomSheetDialog) {
            bottomSheetDialog = COUIBottomSheetDialog(
                context,
                StyleRes.DefaultBottomSheetDialog
            )
        } else {
            dismissBottomSheet()
        }
        // The root is null, so the layout is inflated unattached; setContentView below places it
        // in the dialog.
        val inflate: View = LayoutInflater.from(context)
            .inflate(LayoutIds.address_dialog_layout_map_download, null)
        val toolbar = inflate.findViewById<COUIToolbar>(IdRes.toolbar)
        toolbar.title = context.getString(StringResources.app_install)
        toolbar.setIsTitleCenterStyle(true)
        toolbar.inflateMenu(ViewIds.menu_panel_cancel)
        // Returning true marks the menu click as handled.
        toolbar.menu.findItem(IdRes.cancel).setOnMenuItemClickListener {
            LinkStats.reportDownloadCancelled()
            dismissBottomSheet()
            true
        }
        // Entry order sets list order. MapAppClickListener identifies the pick by comparing its
        // name with the map_gd string, so the names must come from these same resources.
        val mapAppList: MutableList<MapAppEntity> = ArrayList()
        mapAppList.add(
            MapAppEntity(
                context.getString(StringResources.map_gd),
                ContextCompat.getDrawable(context, DrawableIds.address_ic_map_gaode)
            )
        )
        mapAppList.add(
            MapAppEntity(
                context.getString(StringResources.map_bd),
                ContextCompat.getDrawable(context, DrawableIds.address_ic_map_baidu)
            )
        )
        // The listener keeps this feature so that it can dismiss the sheet after a pick.
        val mapAppClickListener: MapAppListener = MapAppClickListener(context, this)
        val mapAppAdapter = MapAppAdapter(mapAppList, mapAppClickListener)
        val recyclerView = inflate.findViewById<COUIRecyclerView>(IdRes.recyView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mapAppAdapter

        //地图应用下载弹窗
        bottomSheetDialog?.let {
            it.setContentView(inflate)
            it.dragableLinearLayout.setBackgroundColor(
                ContextCompat.getColor(context, ColorIds.color_F5F5F5)
            )
            // INVISIBLE hides the drag handle but keeps its space in the layout.
            it.dragableLinearLayout.dragView.visibility = View.INVISIBLE
            it.show()
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing; the instance itself is kept for reuse.
     */
    private fun dismissBottomSheet() {
        if (bottomSheetDialog != null && bottomSheetDialog!!.isShowing) {
            bottomSheetDialog!!.dismiss()
        }
    }

    private fun reportAction(action: DeepLinkAction) {
        listener.onActionSelected(action)
    }

    /**
     * actionId is one of the string resource ids that showAddressPopup stored per position; any
     * other value does nothing. Stats and the listener are reported after the action runs. For
     * navigation this happens whichever branch checkMapAppInstalled took, including the download
     * sheet.
     */
    private fun handleAddressItem(context: Context, address: String, actionId: Int) {
        when (actionId) {
            StringResources.send_address_to_car -> {
                CarControlUtils.sendAddressToCar(context, address)
                LinkStats.reportSendAddressToCar(address)
                reportAction(DeepLinkAction.SEND_ADDRESS_TO_CAR)
            }

            StringResources.navigate_to -> {
                checkMapAppInstalled(context, address)
                LinkStats.reportNavigateTo()
                reportAction(DeepLinkAction.NAVIGATE_TO)
            }

            StringResources.copy_address -> {
                DeepLinkUtils.copyToClipboard(context, address)
                LinkStats.reportCopyAddress()
                reportAction(DeepLinkAction.COPY_ADDRESS)
            }
        }
    }

    /**
     * Handles taps in the download sheet. The sheet is closed and the tap reported before the
     * network check. With no connection only a toast is shown; otherwise the market page for the
     * chosen package is opened.
     */
    private class MapAppClickListener(
        private val context: Context,
        private val feature: AddressLinkFeature,
    ) : MapAppListener {
        override fun onMapAppSelected(mapAppEntity: MapAppEntity) {
            SuperTextLogger.debug("AddressLinkFeature", "onItemClick: $mapAppEntity")
            val gdName = context.getString(StringResources.map_gd)
            // Any name other than the map_gd string counts as the second app.
            val jumpToGDMap = gdName == mapAppEntity.name
            feature.dismissBottomSheet()

            LinkStats.reportMapAppClicked(jumpToGDMap)

            val netEnable = NetworkUtils.isNetworkConnected(context)
            if (!netEnable) {
                SuperTextLogger.debug("AddressLinkFeature", "getNetState is false")
                Toast.makeText(
                    context, context.getString(StringResources.no_net_connect),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val appPackages = if (jumpToGDMap) "com.autonavi.minimap" else "com.baidu.BaiduMap"
                MapAppUtils.openMarket("market://details?id=$appPackages", context)
            }
        }
    }
}
