/*
 * Drives the auto-mosaic menu entry. startAction disables the action while isWaitingForDownload
 * holds, and getType then reports 16385. Otherwise startAction shows an error, opens the privacy
 * panel with sub-items from createSubItems, or toggles the pending job directly, chosen by
 * info.mosaicEnabled and isNotNeedMosaic. The toggle and error paths share state through
 * info.privacyInfo, updating its pending flag and tool.
 */
package app.editor.action

import android.content.Context
import app.mosaic3.MosaicFeature as DebugFlag
import app.editor.ScreenshotEditor
import app.menu.MenuItemData
import com.oplus.screenshot.editor.menu.PrivacyMenu
import java.util.ArrayList
import log.LogHub

class AutoMosaicAction(
    info: ScreenshotEditor, item: MenuItemData
) : SubMenuAction(info, item) {

    override val actionName: String
        get() = "AutoMosaicAction"
    /**
     * Written only by startAction; stays true until a startAction finds the download still
     * pending.
     */
    private var enabled = true

    override fun onReset() {
        // Selection and visibility follow the entrance state of privacyInfo; the debug flag can
        // force the item visible regardless of that state.
        item.state.isSelect = info.privacyInfo.state.getEntranceState() == 10
        item.state.isShow = (
            DebugFlag.DEBUG_MOSAIC_PRIVACY_SHOW.isEnabled ||
                    info.privacyInfo.state.getEntranceState() == 11
        )
    }

    override fun getType(): Int = when {
            !isEnabled -> 16385
            // The 0x800 bit is added on top of the parent type only while mosaic is enabled and
            // needed; for example a parent type of 1 becomes 0x801.
            info.mosaicEnabled && !isNotNeedMosaic -> {
                super.getType() or 0x800
            }

            else -> super.getType()
        }

    override fun isDismissible(): Boolean {
        return false
    }

    override fun startAction(context: Context, anim: Boolean) {
        super.startAction(context, anim)
        when {
            isWaitingForDownload(context) -> {
                enabled = false
            }

            else -> {
                enabled = true
                info.privacyInfo.isCancelAutoMosaicJob = false
                when {
                    info.mosaicEnabled && isNotNeedMosaic -> showErrorPanel()
                    info.mosaicEnabled -> {
                        openPrivacyPanel(anim)
                        startVisibleItems(item, context)
                    }

                    else -> toggleAutoMosaic(anim)
                }
            }
        }
    }

    /**
     * 是否可以启动
     * @return true: can start
     */
    val isEnabled: Boolean get() = enabled
    /**
     * Evaluates as (not init and not valid) or isStateType12, since && binds tighter than ||, so
     * isStateType12 alone is enough to make it true.
     */
    val isNotNeedMosaic: Boolean get() = info.privacyInfo.isStateNotInit() && !info.privacyInfo.isStateValid() || info.privacyInfo.isStateType12()
    fun isWaitingForDownload(context: Context?): Boolean {
        return when {
            !info.privacyInfo.isAiUnitChecked() -> false
            info.privacyInfo.isDownloaded() -> false
            context == null -> false
            else -> {
                // Ready only when the returned object is non-null, its c() is 1, its b() is
                // DOWNLOAD_NONE and the parse state is at least 0; any other result, including
                // null, counts as waiting.
                val state = com.oplus.aiunit.toolkits.b_2.g(context, "privacy_mosaic")
                if (state != null && state.c() == 1 &&
                    state.b() == com.oplus.aiunit.core.data.b_2.DOWNLOAD_NONE &&
                    info.privacyInfo.state.getParseState() >= 0
                ) {
                    LogHub.info("AutoMosaicAction", "isWaitDown: isReady")
                    false
                } else {
                    true
                }
            }
        }
    }

    fun toggleAutoMosaic(anim: Boolean) {
        if (anim) {
            info.privacyInfo.updatePending(
                "AutoMosaicAction", !info.privacyInfo.pending
            )
            info.privacyInfo.editState?.apply { retryParse(info) }
            when {
                info.privacyInfo.pending -> {
                    info.privacyInfo.tool?.start()
                }

                else -> {
                    info.privacyInfo.tool?.cancel("AutoMosaicAction", false)
                }
            }
        }
    }

    fun showErrorPanel() {
        info.privacyInfo.updatePending("autoMosaicShowError", true)
        info.privacyInfo.tool?.cancel("AutoMosaicAction", false, false)
    }

    fun openPrivacyPanel(anim: Boolean) {
        if (anim) {
            info.privacyInfo.mode?.setItemInfo(item)
            info.privacyInfo.isPrivacyPanelShowing = true
        }
    }

    override fun createSubItems(context: Context?): List<MenuItemData> {
        return if (info.mosaicEnabled) {
            PrivacyMenu.createPrivacyItems(info)
        } else {
            ArrayList()
        }
    }
}
