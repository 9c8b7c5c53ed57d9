/*
 * Teaches the three-finger screenshot in the right split pane. It reuses the parent's flow but
 * pins the mode to the right-split preset and shows one tip step. On screenshot start it draws a
 * fixed right-swipe image over only the right half of the visible range.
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
import log.LogHub

class SplitScreenRightState : ThreeFingerState() {
    override val stateName: String = "SplitScreenRightState"

    override fun resolveMode(context: Context): TeachStateInfo {
        return TeachStateInfo.splitScreenRightState
    }

    override fun initItems() {
        steps.clear()
        steps.add(TeachStateStep(textId = ScreenshotStrings.guide_tips_right_split_screen_shot, summaryId = ScreenshotStrings.guilde_tips_screen_right_display, normalTextColor))
    }

    override fun startScreenshot(view: GuideBridgeCallback) {
        if (view is Activity)
        {
            captureView = GuideBridgeFacade.getGuideView(view, guideInfo?.type)
            LogHub.debugLazyWithSubTag(stateName, msg = {"screenshotStart$captureView  info:$guideInfo "})
            guideInfo?.let {
                // The capture only covers the right half of the visible range
                val visibleRange = view.getVisibleRange()
                // centerX() is read before left changes, so a 0..1080 range becomes 540..1080.
                visibleRange.left = visibleRange.centerX()
                // A fixed drawable is used here instead of guideInfo's bgRes. The guide view is
                // resized to the same rectangle so the image and the view line up.
                val capture = BitmapUtils.loadBitmapFromRes(view, DrawableIds.guide_gestures_swipe_right, visibleRange)
                captureView?.updateLayout(visibleRange)
                captureView?.setCapture(capture)
            }
            view.addGuideBridgeView(captureView)
            GuideSoundManager.stopWhenSoundDisabled(view)
            captureView?.startEnterAnim()
        }
    }
}
