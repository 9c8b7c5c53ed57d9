/*
 * Two-step area-edit lesson built on AreaState. It picks the pad or phone edit mode, defines two
 * steps and, on each screenshot start, chooses a setup by stepIndex. The first step creates, lays
 * out and animates a view of the guide's own type. The second swaps in a view of type 4096 and
 * removes the previous one only once the new one draws its first frame. updateGuide runs the base
 * hook and then releases the guide.
 */
package app.guide.state

import android.app.Activity
import android.content.Context
import app.device.utils.BitmapUtils
import app.device.utils.DeviceUtils
import app.guide.GuideBridgeCallback
import app.guide.GuideBridgeFacade
import app.guide.ScreenshotStrings
import log.TimeSpendLogger

class AreaEditState : AreaState() {
    /**
     * Does nothing unless the callback is also an Activity. The bitmap and layout happen only when
     * guideInfo is set, but the enter animation runs either way.
     */
    private fun addFirstScreenshot(view: GuideBridgeCallback?) {
        if (view is Activity) {
            val logger = TimeSpendLogger(
                stateName,
                "addFirstScreenshot"
            )
            logger.start()
            captureView = GuideBridgeFacade.getGuideView(view, guideInfo?.type)
            guideInfo?.run {
                val bounds = view.getVisibleRange()
                val bitmap = BitmapUtils.loadBitmapFromRes(view, bgRes, bounds, false)
                captureView?.setCapture(bitmap)
                view.addGuideBridgeView(captureView)
                captureView?.updateLayout(bounds)
            }
            captureView?.startEnterAnim()
            logger.endWithMessage()
        }
    }

    private fun addSecondScreenshot(view: GuideBridgeCallback?) {
        if (view is Activity) {
            val logger = TimeSpendLogger(
                stateName,
                "addSecondScreenshot"
            )
            logger.start()
            val newView = GuideBridgeFacade.getGuideView(view, 4096)
            guideInfo?.run {
                val bounds = view.getVisibleRange()
                val bitmap = BitmapUtils.loadBitmapFromRes(view, bgRes, bounds, false)
                newView?.setCapture(bitmap)
            }
            // Unlike the first step, the new view is added with false and gets no updateLayout or
            // enter animation here.
            view.addGuideBridgeView(newView, false)
            val prevView = captureView
            // prevView is taken before captureView is replaced, so the callback removes the old
            // view and not the new one. The old view stays on screen until the new one has drawn.
            newView?.setFirstFrameCallBack {
                view.removeGuideBridgeView(prevView)
            }
            captureView = newView
            logger.endWithMessage()
        }
    }

    override fun resolveMode(context: Context) =
        if (DeviceUtils.isPad(context)) TeachStateInfo.pressEditPadState else TeachStateInfo.pressEditState

    override val stateName: String = "AreaEditState"

    override fun initItems() {
        steps.clear()
        steps.add(
            TeachStateStep(
                ScreenshotStrings.tech_area_edit_operation,
                ScreenshotStrings.tech_gesture_tips_area_screenshot_gesture_feature,
                normalTextColor
            )
        )
        steps.add(
            TeachStateStep(
                ScreenshotStrings.tech_area_edit_clip_operation,
                ScreenshotStrings.tech_gesture_tips_area_screenshot_gesture_feature, normalTextColor
            )
        )
    }

    override fun screenshotStart(view: GuideBridgeCallback) {
        // Index 0 is the first step; any later index, such as 1 after teachOperationSuccess, takes
        // the swap path.
        if (stepIndex == 0) {
            addFirstScreenshot(view)
        } else {
            addSecondScreenshot(view)
        }
    }

    override fun updateGuide(view: GuideBridgeCallback) {
        super.updateGuide(view)
        releaseGuide()
    }
}
