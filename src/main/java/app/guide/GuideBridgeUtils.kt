/*
 * Supplies guide views and teach state from this module. getGuideView maps a guide type to a
 * layout built on the given activity and hands one type to the GUIDE_EDITOR module through
 * GuideRectHost. setGuideState writes straight into PanelGuideController.
 */
package app.guide

import android.app.Activity
import app.longshot.overlay.ScreenshotPreview
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.teach.PanelGuideController
import com.oplus.screenshot.guide.bridge.AreaEditGuideBridgeLayout
import com.oplus.screenshot.guide.bridge.AreaGuideBridgeLayout
import com.oplus.screenshot.guide.bridge.AreaLongGuideBridgeLayout
import com.oplus.screenshot.guide.bridge.CaptureGuideBridgeLayout
import log.LogHub

object GuideBridgeUtils {
    private const val TAG = "GuideBridgeUtils"

    @JvmStatic
    fun createGuideBridgeView(context: Activity, guide: Int?): ScreenshotPreview? {
        return ModuleRouter.withModule(ModuleId.GUIDE_EDITOR) { dispatcher ->
            GuideRectHost(dispatcher).createGuideView(context, guide)
        }
    }

    @JvmStatic
    fun getGuideView(activity: Activity?, type: Int?): ScreenshotPreview? {
        LogHub.debugLazyWithSubTag(TAG) { "getGuideView:start to get guide bridge view with $activity and $type" }
        // A null activity yields null before the type is looked at.
        activity ?: return null
        // Only the listed types produce a view: 49 gives a CaptureGuideBridgeLayout and 4096 is
        // routed to the editor module, while a null or unlisted type such as 3 gives null.
        return when (type) {
            1, 49, 145, 81 -> CaptureGuideBridgeLayout(activity)
            2 -> AreaGuideBridgeLayout(activity)
            4 -> AreaEditGuideBridgeLayout(activity)
            8 -> AreaLongGuideBridgeLayout(activity)
            4096 -> createGuideBridgeView(activity, type)
            else -> null
        }
    }

    @JvmStatic
    fun setGuideState(teachState: Int?, teachModeState: Int?) {
        LogHub.debugLazyWithSubTag(TAG) {
            "setGuideState:with $teachState and $teachModeState"
        }
        // Each value is forwarded only when it is non-null, teach state before mode state, so
        // passing null for one leaves that setting untouched.
        teachState?.also { PanelGuideController.setTeachState(it) }
        teachModeState?.also { PanelGuideController.setTeachModeState(it) }
    }
}
