/*
 * Long-screenshot lesson that reuses AreaState's releaseGuide but picks the swipe-out mode for pad
 * or phone and defines one step.
 */
package app.guide.state

import android.app.Activity
import android.content.Context
import app.device.utils.BitmapUtils
import app.device.utils.DeviceUtils
import app.guide.GuideBridgeCallback
import app.guide.GuideBridgeFacade
import app.guide.ScreenshotStrings
import log.debugLazy

class LongshotState : AreaState() {
    override fun resolveMode(context: Context): TeachStateInfo {
        return if (DeviceUtils.isPad(context)) {
            TeachStateInfo.swipeOutScreenPadState
        } else {
            TeachStateInfo.swipeOutScreenState
        }
    }

    override fun initItems() {
        steps.clear()
        steps.add(
            TeachStateStep(
                ScreenshotStrings.tech_gesture_tips_longshot_gesture_operation,
                ScreenshotStrings.shot, normalTextColor
            )
        )

    }

    /**
     * Does not call super. It logs the step index itself and repeats AreaState's view setup with
     * one addition: the guide's fakeRes is passed to the view before it is added to the Activity.
     * The enter animation runs even when guideInfo is null.
     */
    override fun screenshotStart(view: GuideBridgeCallback) {
        debugLazy(stateName) { "screenshotStart;" + stepIndex }
        if (view is Activity) {
            captureView = GuideBridgeFacade.getGuideView(view, guideInfo?.type)
            guideInfo?.run {
                val bounds = view.getVisibleRange()
                val bitmap = BitmapUtils.loadBitmapFromRes(view, bgRes, bounds, false)
                captureView?.setCapture(bitmap)
                captureView?.setFakeRes(fakeRes)
                view.addGuideBridgeView(captureView)
                captureView?.updateLayout(bounds)
            }
            captureView?.startEnterAnim()
        }
    }

    override val stateName: String = "LongshotState"
}
