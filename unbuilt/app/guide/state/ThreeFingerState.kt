package app.guide.state

import android.app.Activity
import android.content.Context
import app.device.utils.BitmapUtils
import app.device.utils.DeviceUtils
import app.guide.GuideBridgeCallback
import app.guide.GuideBridgeFacade
import app.guide.ScreenshotStrings
import app.guide.sound.GuideSoundManager
import com.oplus.screenshot.common.graphics.DisplayUtils

open class ThreeFingerState : TeachState() {
    override fun clearState() {
        super.clearState()
        releaseGuide()
    }

    override fun releaseGuide() {
        mView?.startDismiss()
        mView = null
    }

    override fun resolveMode(context: Context): TeachStateInfo {
        return if (DeviceUtils.isPad(context))
            TeachStateInfo.swipeDownPadState
        else
            TeachStateInfo.swipeDownState
    }

    override fun initItems() {
        mSteps.clear()
        mSteps.add(TeachStateStep(textId = ScreenshotStrings.setting_three_fingers_title_capture, summaryId = ScreenshotStrings.app_name, normalTextColor))
    }

    public override fun onScreenshotStart(view:GuideBridgeCallback) {
        super.onScreenshotStart(view)
        startScreenshot(view)
    }

    override fun updateGuide(view: GuideBridgeCallback) {
        super.updateGuide(view)
        releaseGuide()
    }

    override fun getStateName(): String {
        return "ThreeFingerState"
    }

    open fun startScreenshot(view: GuideBridgeCallback) {
        if (view is Activity)
        {
            mView = GuideBridgeFacade.getGuideView(view, mGuideInfo?.type)
            mGuideInfo?.let { info ->
                val capture = BitmapUtils.loadBitmapFromRes(view, info.bgRes, DisplayUtils.getRealBounds(view))
                mView?.setCapture(capture)
            }
            view.addGuideView(mView)
            GuideSoundManager.stopWhenSoundDisabled(view)
            mView?.startEnterAnim()
        }
    }
}
