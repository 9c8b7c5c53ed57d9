/*
 * Base for rules whose rejection is reported as a long-shot reject event with the rule name and
 * the flattened component, or null when there is no component.
 */
package reject

import analytics2.LongShotRejectEvent
import request.ScreenshotRequest

abstract class ComponentReject : RejectRule() {
    protected override fun onRejected(request: ScreenshotRequest, trackMap: MutableMap<String, String>?) {
        LongShotRejectEvent.report(reason = name, viewName = request.component?.flattenToString())
    }
}
