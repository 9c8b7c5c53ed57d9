package app.editor.action

import android.content.Context
import app.debug.DebugFlag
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
        item.state.setSelected(info.toolRegistry.getOperationCode().code == 10)
        item.state.setVisible(
            DebugFlag.DEBUG_MOSAIC_PRIVACY_SHOW.isEnabled ||
                    info.toolRegistry.getOperationCode().code == 11
        )
    }

    override val type: Int
        get() = when {
            !isEnabled -> 16385
            info.toolRegistry.isMosaicOn && !isNotNeedMosaic -> {
                super.type or 0x800
            }

            else -> super.type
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
                info.toolRegistry.setAutoRect(false)
                when {
                    info.toolRegistry.isMosaicOn && isNotNeedMosaic -> showErrorPanel()
                    info.toolRegistry.isMosaicOn -> {
                        openAutoSave(anim)
                        showSubMenu(item, context)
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
    val isNotNeedMosaic: Boolean get() = info.toolRegistry.isOpenedFlag && !info.toolRegistry.isFlagSet2 || info.toolRegistry.isFlag3
    fun isDown(context: Context?): Boolean {
        return when {
            !info.toolRegistry.isMosaicValid -> false
            info.toolRegistry.isFlag2 -> false
            context == null -> false
            else -> {
                val state = com.oplus.aiunit.toolkits.b_2.g(context, "privacy_mosaic", null, 4, null)
                if (state != null && state.c() == 1 &&
                    state.b() == com.oplus.aiunit.core.data.b_2.DOWNLOAD_NONE &&
                    info.toolRegistry.getOperationCode().count >= 0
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
            info.toolRegistry.setFlag(
                "AutoMosaicAction", !info.toolRegistry.isFlagSet
            )
            info.toolRegistry.privacyClient?.apply { refresh(info) }
            when {
                info.toolRegistry.isFlagSet -> {
                    info.toolRegistry.mosaicController?.start()
                }

                else -> {
                    info.toolRegistry.mosaicController?.cancel("AutoMosaicAction", false)
                }
            }
        }
    }

    fun showErrorPanel() {
        info.toolRegistry.setFlag("autoMosaicShowError", true)
        info.toolRegistry.mosaicController?.cancel("AutoMosaicAction", false, false)
    }

    fun openAutoSave(anim: Boolean) {
        if (anim) {
            info.toolRegistry.editView?.setItemInfo(item)
            info.toolRegistry.setMosaicPane(true)
        }
    }

    override fun createSubItems(context: Context?): List<MenuItemData> {
        return if (info.toolRegistry.isMosaicOn) {
            PrivacyMenu.createPrivacyItems(info)
        } else {
            ArrayList()
        }
    }
}
