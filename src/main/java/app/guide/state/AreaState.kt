/*
 * Single-step area-screenshot lesson and base for the other area lessons. It picks the pad or
 * phone press mode and defines one step. When a screenshot starts it adds a view of the guide's
 * type to the Activity, with the background bitmap loaded for the visible range, and then lays it
 * out and starts its enter animation.
 */
package app.guide.state

import android.app.Activity
import android.content.Context
import app.device.utils.BitmapUtils
import app.device.utils.DeviceUtils
import app.guide.GuideBridgeCallback
import app.guide.GuideBridgeFacade
import app.guide.ScreenshotStrings

open class AreaState : TeachState() {
    override fun resolveMode(context: Context): TeachStateInfo {
        return if (DeviceUtils.isPad(context)) {
            TeachStateInfo.pressPadState
        } else {
            TeachStateInfo.pressState
        }
    }

    override fun initItems() {
        steps.clear()
        steps.add(
            TeachStateStep(
                ScreenshotStrings.tech_gesture_tips_area_screenshot_gesture_operation_v1,
                ScreenshotStrings.teach_area_operation, normalTextColor
            )
        )
    }

    override fun screenshotStart(view: GuideBridgeCallback) {
        super.screenshotStart(view)
        if (view is Activity) {
            captureView = GuideBridgeFacade.getGuideView(view, guideInfo?.type)
            guideInfo?.run {
                val bounds = view.getVisibleRange()
                val bitmap = BitmapUtils.loadBitmapFromRes(view, bgRes, bounds, false)
                captureView?.setCapture(bitmap)
                view.addGuideBridgeView(captureView)
                captureView?.updateLayout(bounds)
            }
            captureView?.startEnterAnim()
        }
    }

    override val stateName: String = "AreaState"

    /**
     * Left empty, so clearState, and AreaEditState.updateGuide through this class, release nothing
     * at this level.
     */
    override fun releaseGuide() {
    }
}
