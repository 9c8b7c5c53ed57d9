/*
 * Keeps at most one capture panel and one pencil panel in process-wide fields. The show methods
 * build a panel through a GUIDE_MODULE host and store it, and the dismiss methods close the stored
 * panel and clear its field. The exit methods only route a teach notification and leave the stored
 * panels alone.
 */
package app.guide

import android.content.Context
import app.longshot.overlay.ConfirmPopup
import app.longshot.overlay.Showable
import app.modules.ModuleId
import app.modules.ModuleRouter
import log.LogHub

object GuideModuleUtils {
    private const val TAG = "GuideModuleUtils"

    private var capturePanel: ConfirmPopup? = null
    private var pencilPanel: Showable? = null

    fun getCapturePanel(): ConfirmPopup? {
        return capturePanel
    }

    @JvmStatic
    fun dismissCapturePanel(animate: Boolean) {
        // Warns when no panel is stored, and clears the field in every case, so a second dismiss
        // only logs.
        getCapturePanel()?.dismiss(animate)
            ?: LogHub.warn(TAG, "capture guide panel is null.")
        capturePanel = null
    }

    @JvmStatic
    fun dismissPencilPanel(animate: Boolean) {
        pencilPanel?.dismiss(animate)
            ?: LogHub.warn(TAG, "pencil guide panel is null.")
        pencilPanel = null
    }

    @JvmStatic
    fun showCapturePanel(context: Context, type: Int): ConfirmPopup? {
        // The field is replaced by whatever the host returns, including null. The result is read
        // back from the field after the block, so if the block does not run, the earlier stored
        // panel is returned.
        ModuleRouter.withModule(ModuleId.GUIDE_MODULE) { dispatcher ->
            capturePanel = GuideModuleHost(dispatcher).createCapturePanel(context, type)
        }
        return getCapturePanel()
    }

    @JvmStatic
    fun showPencilPanel(context: Context, type: Int): Showable? {
        ModuleRouter.withModule(ModuleId.GUIDE_MODULE) { dispatcher ->
            pencilPanel = GuideModuleHost(dispatcher).createPencilPanel(context, type)
        }
        return pencilPanel
    }

    @JvmStatic
    fun isCapturePanelShowing(): Boolean {
        // With no stored panel, this reports not showing.
        return getCapturePanel()?.isShowing() ?: false
    }

    @JvmStatic
    fun exitCaptureGuide() {
        ModuleRouter.withModule(ModuleId.GUIDE_MODULE) { dispatcher ->
            GuideModuleHost(dispatcher).exitCaptureTeach()
        }
    }

    @JvmStatic
    fun exitPencilGuide() {
        ModuleRouter.withModule(ModuleId.GUIDE_MODULE) { dispatcher ->
            GuideModuleHost(dispatcher).exitPencilTeach()
        }
    }

    @JvmStatic
    fun exitGuideFlow() {
        ModuleRouter.withModule(ModuleId.GUIDE_MODULE) { dispatcher ->
            GuideModuleHost(dispatcher).exitTeachFlow()
        }
    }
}
