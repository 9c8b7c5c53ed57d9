/*
 * Base three-finger screenshot teaching state that picks a phone or pad swipe-down preset and
 * shows one tip step. On screenshot start it calls the overridable startScreenshot hook to build
 * and animate the guide view. clearState and updateGuide both end by releasing that view, which
 * dismisses it and clears the captureView field.
 */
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
        captureView?.startDismiss()
        // Nulling after the dismiss makes a second call a no-op, because the safe call skips a
        // null view.
        captureView = null
    }

    override fun resolveMode(context: Context): TeachStateInfo {
        return if (DeviceUtils.isPad(context))
            TeachStateInfo.swipeDownPadState
        else
            TeachStateInfo.swipeDownState
    }

    override fun initItems() {
        steps.clear()
        steps.add(TeachStateStep(textId = ScreenshotStrings.setting_three_fingers_title_capture, summaryId = ScreenshotStrings.app_name, normalTextColor))
    }

    override fun screenshotStart(view: GuideBridgeCallback) {
        super.screenshotStart(view)
        startScreenshot(view)
    }

    override fun updateGuide(view: GuideBridgeCallback) {
        super.updateGuide(view)
        releaseGuide()
    }

    override val stateName: String = "ThreeFingerState"

    open fun startScreenshot(view: GuideBridgeCallback) {
        if (view is Activity)
        {
            captureView = GuideBridgeFacade.getGuideView(view, guideInfo?.type)
            // Without guideInfo the view is still added and animated, just with no capture image.
            // A callback that is not an Activity does nothing at all.
            guideInfo?.let { info ->
                val capture = BitmapUtils.loadBitmapFromRes(view, info.bgRes, DisplayUtils.getRealBounds(view))
                captureView?.setCapture(capture)
            }
            view.addGuideBridgeView(captureView)
            GuideSoundManager.stopWhenSoundDisabled(view)
            captureView?.startEnterAnim()
        }
    }
}
