/*
 * Sends privacy and mosaic editing requests to the privacy editor module. Every method first
 * checks the AUTO_MOSAIC_INTEGRATION flag and returns null when it is off. Otherwise it installs
 * the module if needed, wraps the dispatcher in PrivacyFacade and calls one facade method. A
 * missing dispatcher also gives null, as does an answer of the wrong type where a cast is used, so
 * callers must handle null from every method.
 */
package app.drawable

import android.content.Context
import app.factory.PrivacyFacade
import app.menu.MenuItemData
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.mosaic.BaseEditCanvas
import app.mosaic.GestureCanvas
import app.overlay.ActionInfo
import app.privacy.ui.DrawableLayer
import app.privacy.ui.EditView
import app.privacy.ui.InteractionBuilder
import app.privacy.ui.TipsView
import app.privacy.ui.ViewController
import app.mosaic3.MosaicFeature

object PrivacyEditors {

    @JvmStatic
    fun createPrivacyEditor(): InteractionBuilder? {
        // The flag check comes before installation, so with integration off this call never
        // installs the module.
        if (isIntegrationDisabled()) return null
        val id = ModuleId.EDITOR_PRIVACY
        if (!ModuleRouter.isInstalled(id)) {
            ModuleRouter.installModule(id)
        }
        return ModuleRouter.getDispatcher(id)
            ?.let { PrivacyFacade(it) }
            ?.getAnim()
    }

    @JvmStatic
    fun createPrivacyPanel(context: Context): ViewController? {
        if (isIntegrationDisabled()) return null
        val id = ModuleId.EDITOR_PRIVACY
        if (!ModuleRouter.isInstalled(id)) {
            ModuleRouter.installModule(id)
        }
        return ModuleRouter.getDispatcher(id)
            ?.let { PrivacyFacade(it) }
            ?.getClient(context)
    }

    @JvmStatic
    fun applyPrivacyInfo(info: ActionInfo): MenuItemData? {
        if (isIntegrationDisabled()) return null
        val id = ModuleId.EDITOR_PRIVACY
        if (!ModuleRouter.isInstalled(id)) {
            ModuleRouter.installModule(id)
        }
        // The as? cast turns any answer from getItemAction that is not a MenuItemData into null.
        return ModuleRouter.getDispatcher(id)
            ?.let { PrivacyFacade(it) }
            ?.getItemAction(info) as? MenuItemData
    }

    @JvmStatic
    fun createPrivacyToolbar(context: Context): TipsView? {
        if (isIntegrationDisabled()) return null
        val id = ModuleId.EDITOR_PRIVACY
        if (!ModuleRouter.isInstalled(id)) {
            ModuleRouter.installModule(id)
        }
        return ModuleRouter.getDispatcher(id)
            ?.let { PrivacyFacade(it) }
            ?.getPrivacyView(context)
    }

    @JvmStatic
    fun createPrivacyFragment(parent: GestureCanvas<*>): BaseEditCanvas<*>? {
        if (isIntegrationDisabled()) return null
        val id = ModuleId.EDITOR_PRIVACY
        if (!ModuleRouter.isInstalled(id)) {
            ModuleRouter.installModule(id)
        }
        return ModuleRouter.getDispatcher(id)
            ?.let { PrivacyFacade(it) }
            ?.getCanvas(parent) as? BaseEditCanvas<*>
    }

    @JvmStatic
    fun getMosaicPanel(): EditView? {
        if (isIntegrationDisabled()) return null
        // This panel needs a second flag, so AUTO_MOSAIC_INTEGRATION and
        // AUTO_MOSAIC_PRIVACY_PANEL_EDITION must both be enabled or the result is null.
        if (!MosaicFeature.AUTO_MOSAIC_PRIVACY_PANEL_EDITION.isEnabled) return null
        val id = ModuleId.EDITOR_PRIVACY
        if (!ModuleRouter.isInstalled(id)) {
            ModuleRouter.installModule(id)
        }
        return ModuleRouter.getDispatcher(id)
            ?.let { PrivacyFacade(it) }
            ?.getPanel()
    }

    @JvmStatic
    fun isIntegrationDisabled(): Boolean {
        return !MosaicFeature.AUTO_MOSAIC_INTEGRATION.isEnabled
    }
}
