package app.guide

import android.app.Activity
import app.function.dispatch.FunctionDispatcher
import app.guide4.ActivityViewBridge
import app.guide4.CancelNotifyBridge
import app.guide4.SetGuideStateBridge
import app.longshot.overlay.ScreenshotPreview

internal class GuideBridgeHost(private val dispatcher: FunctionDispatcher) {
    private val bridgeHolder = lazy { ActivityViewBridge.ActivityViewCaller(dispatcher) }
    private val editHolder = lazy { SetGuideStateBridge.SetGuideStateCaller(dispatcher) }
    private val captureHolder = lazy { CancelNotifyBridge.CancelNotifier(dispatcher) }

    private val captureBridge get() = captureHolder.value
    private val editBridge get() = editHolder.value
    private val guideBridge get() = bridgeHolder.value

    fun exitCaptureGuide() = captureBridge.notifyCancel()

    fun createGuideView(activity: Activity?, guide: Int?): ScreenshotPreview? {
        return guideBridge.requestView(activity, guide)
    }

    fun setGuideState(teachState: Int?, teachModeState: Int?) {
        editBridge.setState(teachState, teachModeState)
    }
}
