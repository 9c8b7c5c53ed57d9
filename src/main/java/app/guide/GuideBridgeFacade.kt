/*
 * Routes guide-bridge calls to the GUIDE_BRIDGE module: each method asks ModuleRouter.withModule
 * for that module's dispatcher and wraps it in a new GuideBridgeHost, so no host or caller is kept
 * between calls.
 */
package app.guide

import android.app.Activity
import app.longshot.overlay.ScreenshotPreview
import app.modules.ModuleId
import app.modules.ModuleRouter
import log.LogHub

object GuideBridgeFacade {
    private const val TAG = "GuideBridgeUtils"

    @JvmStatic
    fun exitGuide() {
        ModuleRouter.withModule(ModuleId.GUIDE_BRIDGE) { dispatcher ->
            GuideBridgeHost(dispatcher).exitCaptureGuide()
        }
    }

    @JvmStatic
    fun getGuideView(activity: Activity?, guide: Int?): ScreenshotPreview? {
        // Returns whatever the routed block yields, and a null activity or guide is passed on to
        // the module without being checked here.
        return ModuleRouter.withModule(ModuleId.GUIDE_BRIDGE) { dispatcher ->
            GuideBridgeHost(dispatcher).createGuideView(activity, guide)
        }
    }

    @JvmStatic
    fun setGuideState(teachState: Int?, teachModeState: Int? = null) {
        ModuleRouter.withModule(ModuleId.GUIDE_BRIDGE) { dispatcher ->
            LogHub.debugLazyWithSubTag(TAG) { "setGuideState with $teachState and $teachModeState" }
            GuideBridgeHost(dispatcher).setGuideState(teachState, teachModeState)
        }
    }
}
