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
    private var enabled = true

    override fun onReset() {
        item.state.isSelect = info.toolRegistry.state.getEntranceState() == 10
        item.state.isShow = (
            DebugFlag.DEBUG_MOSAIC_PRIVACY_SHOW.isEnabled ||
                    info.toolRegistry.state.getEntranceState() == 11
        )
    }

    override fun getType(): Int = when {
            !isEnabled -> 16385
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
            isDown(context) -> {
                enabled = false
            }

            else -> {
                enabled = true
                info.toolRegistry.isCancelAutoMosaicJob = false
                when {
                    info.mosaicEnabled && isNotNeedMosaic -> showErrorPanel()
                    info.mosaicEnabled -> {
                        openAutoSave(anim)
                        startVisibleItems(item, context)
                    }

                    else -> toggleAutoSave(anim)
                }
            }
        }
    }

    /**
     * 是否可以启动
     * @return true: can start
     */
    val isEnabled: Boolean get() = enabled
    val isNotNeedMosaic: Boolean get() = info.toolRegistry.isStateNotInit() && !info.toolRegistry.isStateValid() || info.toolRegistry.isStateType12()
    fun isDown(context: Context?): Boolean {
        return when {
            !info.toolRegistry.isAiUnitChecked() -> false
            info.toolRegistry.isDownloaded() -> false
            context == null -> false
            else -> {
                val state = com.oplus.aiunit.toolkits.b_2.g(context, "privacy_mosaic")
                if (state != null && state.c() == 1 &&
                    state.b() == com.oplus.aiunit.core.data.b_2.DOWNLOAD_NONE &&
                    info.toolRegistry.state.getParseState() >= 0
                ) {
                    LogHub.info("AutoMosaicAction", "isWaitDown: isReady")
                    false
                } else {
                    true
                }
            }
        }
    }

    fun toggleAutoSave(anim: Boolean) {
        if (anim) {
            info.toolRegistry.updatePending(
                "AutoMosaicAction", !info.toolRegistry.pending
            )
            info.toolRegistry.editState?.apply { setItem(info) }
            when {
                info.toolRegistry.pending -> {
                    info.toolRegistry.tool?.start()
                }

                else -> {
                    info.toolRegistry.tool?.cancel("AutoMosaicAction", false)
                }
            }
        }
    }

    fun showErrorPanel() {
        info.toolRegistry.updatePending("autoMosaicShowError", true)
        info.toolRegistry.tool?.cancel("AutoMosaicAction", false, false)
    }

    fun openAutoSave(anim: Boolean) {
        if (anim) {
            info.toolRegistry.mode?.setItemInfo(item)
            info.toolRegistry.isPrivacyPanelShowing = true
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
