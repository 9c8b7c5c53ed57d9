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
    override fun getStateName(): String {
        return "SplitScreenRightState"
    }

    override fun resolveMode(context: Context): TeachStateInfo {
        return TeachStateInfo.splitScreenGravityState
    }

    override fun initItems() {
        mSteps.clear()
        mSteps.add(TeachStateStep(textId = ScreenshotStrings.guide_tips_right_split_screen_shot, summaryId = ScreenshotStrings.guilde_tips_screen_right_display, normalTextColor))
    }

    override fun startScreenshot(view: GuideBridgeCallback) {
        if (view is Activity)
        {
            mView = GuideBridgeFacade.getGuideView(view, mGuideInfo?.type)
            LogHub.debugLazyWithSubTag(getStateName(), msg = {"screenshotStart$mView  info:$mGuideInfo "})
            mGuideInfo?.let {
                // The capture only covers the right half of the visible range
                val visibleRange = view.visibleRange
                visibleRange.left = visibleRange.centerX()
                val capture = BitmapUtils.loadBitmapFromRes(view, DrawableIds.guide_gestures_swipe_right, visibleRange)
                mView?.updateLayout(visibleRange)
                mView?.setCapture(capture)
            }
            view.addGuideView(mView)
            GuideSoundManager.stopWhenSoundDisabled(view)
            mView?.startEnterAnim()
        }
    }
}
