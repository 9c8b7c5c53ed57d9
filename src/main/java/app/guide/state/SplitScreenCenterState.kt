/*
 * Center split-screen lesson on top of ThreeFingerState. It defines one step, uses the same mode
 * on every device, and overrides startScreenshot to add and animate a full-display guide view.
 */
package app.guide.state

import android.app.Activity
import android.content.Context
import app.device.utils.BitmapUtils
import app.guide.GuideBridgeCallback
import app.guide.GuideBridgeFacade
import app.guide.ScreenshotStrings
import app.guide.sound.GuideSoundManager
import com.oplus.screenshot.common.graphics.DisplayUtils
import log.debugLazy

class SplitScreenCenterState : ThreeFingerState() {
    override fun startScreenshot(view: GuideBridgeCallback) {
        if (view is Activity) {
            captureView = GuideBridgeFacade.getGuideView(view, guideInfo?.type)
            debugLazy(stateName) { "screenshotStart" + captureView + "  info:" + guideInfo + " " }
            guideInfo?.run {
                // Uses the real display bounds rather than the visible range, and loads the bitmap
                // without the false flag that the area lessons pass.
                val bounds = DisplayUtils.getRealBounds(view)
                val bitmap = BitmapUtils.loadBitmapFromRes(view, bgRes, bounds)
                captureView?.setCapture(bitmap)
            }
            // The view is added even when guideInfo is null. Sound is stopped when disabled, and
            // only after that does the enter animation start.
            view.addGuideBridgeView(captureView)
            GuideSoundManager.instance.stopWhenSoundDisabled(view)
            captureView?.startEnterAnim()
        }
    }

    override fun resolveMode(context: Context): TeachStateInfo {
        return TeachStateInfo.splitScreenCenterState
    }

    override fun initItems() {
        steps.clear()
        steps.add(
            TeachStateStep(
                ScreenshotStrings.guide_tips_center_split_screen_shot,
                ScreenshotStrings.guilde_tips_screen_center_display, normalTextColor
            )
        )
    }

    override val stateName = "SplitScreenCenterState"
}
