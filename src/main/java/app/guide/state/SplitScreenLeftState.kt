/*
 * Left split-screen lesson on top of ThreeFingerState. It defines one step and one mode for every
 * device, and overrides startScreenshot to show a guide view limited to the left half of the
 * visible range.
 */
package app.guide.state

import android.app.Activity
import android.content.Context
import app.device.utils.BitmapUtils
import app.guide.DrawableIds
import app.guide.GuideBridgeCallback
import app.guide.GuideBridgeFacade
import app.guide.ScreenshotStrings
import app.guide.sound.GuideSoundManager
import log.debugLazy

class SplitScreenLeftState : ThreeFingerState() {
    override fun startScreenshot(view: GuideBridgeCallback) {
        if (view is Activity) {
            captureView = GuideBridgeFacade.getGuideView(view, guideInfo?.type)
            debugLazy(stateName) { "screenshotStart" + captureView + "  info:" + guideInfo + " " }
            guideInfo?.run {
                var bounds = view.getVisibleRange()
                // Cuts the range to its left half: for left 0 and right 1080, right becomes 540
                // while left stays 0.
                bounds.right = bounds.centerX()
                // The drawable is fixed here rather than taken from the guide's bgRes.
                val bitmap = BitmapUtils.loadBitmapFromRes(
                    view,
                    DrawableIds.guide_gestures_swipe_left,
                    bounds
                )
                // The layout is set before the capture, the reverse of the area lessons; both
                // happen only when guideInfo is set.
                captureView?.updateLayout(bounds)
                captureView?.setCapture(bitmap)
            }
            // Added even when guideInfo is null, then sound is stopped when disabled before the
            // enter animation.
            view.addGuideBridgeView(captureView)

            GuideSoundManager.instance.stopWhenSoundDisabled(view)
            captureView?.startEnterAnim()
        }
    }

    override fun resolveMode(context: Context): TeachStateInfo {
        return TeachStateInfo.splitScreenLeftState
    }

    override fun initItems() {
        steps.clear()
        steps.add(
            TeachStateStep(
                ScreenshotStrings.guide_tips_left_split_screen_shot,
                ScreenshotStrings.guilde_tips_screen_left_display, normalTextColor
            )
        )
    }

    override val stateName: String = "SplitScreenLeftState"
}
