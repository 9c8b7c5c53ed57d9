package reject

import analytics2.TrackExceptionEvent
import request.ScreenshotRequest

abstract class ValidTakeScreenshotReject : RejectRule() {
    protected override fun onRejected(request: ScreenshotRequest, trackMap: MutableMap<String, String>?) {
        TrackExceptionEvent.builder(request.service)
            .setName(name)
            .setAction("validTakeScreenshot")
            .setReason("shouldInterruptScreenshot")
            .addParam("source", request.startSource)
            .setTrackMap(trackMap)
            .setLogTag(request.logTag)
    }
}
