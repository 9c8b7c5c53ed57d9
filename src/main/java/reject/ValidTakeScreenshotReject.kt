/*
 * Base for rules whose rejection is tracked as an exception event named after the rule, under the
 * method name validTakeScreenshot.
 */
package reject

import analytics2.TrackExceptionEvent
import request.ScreenshotRequest

abstract class ValidTakeScreenshotReject : RejectRule() {
    protected override fun onRejected(request: ScreenshotRequest, trackMap: MutableMap<String, String>?) {
        // The start source and every entry the rules wrote into trackMap are attached as extras,
        // then the event is tracked under the request's log tag.
        TrackExceptionEvent.builder(request.service)
            .setClassName(name)
            .setMethodName("validTakeScreenshot")
            .setExceptionMsg("shouldInterruptScreenshot")
            .putExtra("source", request.startSource)
            .putAllExtras(trackMap)
            .track(request.logTag)
    }
}
