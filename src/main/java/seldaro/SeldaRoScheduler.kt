/*
 * Gates the start of SeldaRoService, which runs the scene upgrade. triggerSeldaRo runs its checks
 * in a fixed order and stops at the first one that fails. The order is: the scene-configs module
 * must have an installer, the service must not already be running, the feedback module must report
 * eligibility, and the upgrader must be cold down. Only then does it start the service.
 * isNetworkAccessAllowed may install the feedback module for the duration of the query and
 * uninstall it afterwards, so the module's install state is the same after the call as before it.
 */
package seldaro

import android.content.Context
import android.content.Intent
import app.dimen.FeedbackFacade
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.upgrade.SeldaRoStatusManager
import com.oplus.screenshot.service.SeldaRoService
import log.LogHub

object SeldaRoScheduler {

    private const val tag: String = "SeldaRoScheduler"

    @JvmStatic
    fun isNetworkAccessAllowed(context: Context): Boolean {
        val moduleId = ModuleId.FEEDBACK
        // True when the module was not installed on entry, which means this call installs it and
        // must also uninstall it.
        val installedHere = !ModuleRouter.isInstalled(moduleId)
        val eligible = try {
            if (installedHere) {
                ModuleRouter.installModule(moduleId)
            }
            ModuleRouter.getDispatcher(moduleId)
                ?.let { FeedbackFacade(it).isEligible(context) }
        } finally {
            // Runs even if the eligibility query throws, so the temporary install is always
            // undone.
            if (installedHere) {
                ModuleRouter.uninstallModule(moduleId)
            }
        }
        // No dispatcher gives null eligibility, which counts as network access denied.
        return eligible ?: kotlin.run {
            LogHub.debugLogger.info(tag, "isAllowNetworkAccess", "feedback module is not integrated")
            false
        }
    }

    @JvmStatic
    fun triggerSeldaRo(context: Context) {
        val moduleId = ModuleId.SCENE_CONFIGS
        if (!ModuleRouter.hasInstaller(moduleId)) {
            LogHub.debugLogger.info(tag, "triggerSeldaRo", "SceneConfigs is not integrated")
            return
        }
        if (SeldaRoService.isServiceRunning()) {
            LogHub.debugLogger.info(tag, "triggerSeldaRo", "already running")
            return
        }
        // This check temporarily installs the feedback module, so it runs only after the cheaper
        // checks above have passed.
        if (!isNetworkAccessAllowed(context)) {
            LogHub.debugLogger.info(tag, "triggerSeldaRo", "deny access network")
            return
        }

        if (!SeldaRoStatusManager.getInstance(context).isUpgraderColdDown()) {
            LogHub.debugLogger.info(tag, "triggerSeldaRo", "upgrader not cold down")
            return
        }
        // The intent names the service class and is also restricted to this app's own package.
        val intent = Intent(context, SeldaRoService::class.java).apply {
            setPackage(context.packageName)
        }
        LogHub.debugLogger.info(tag, "triggerSeldaRo", "start scene upgrade service")
        context.startService(intent)
    }
}
