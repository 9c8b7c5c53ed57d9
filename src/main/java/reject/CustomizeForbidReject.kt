/*
 * Rejects a screenshot request when the looked-up service reports customized screenshots as
 * disabled for the request's application context. If no service is found, the value counts as not
 * disabled and the request passes. The value is logged at debug level before it is returned.
 */
package reject

import request.ScreenshotRequest
import app.service.ServiceLookup
import log.LogHub

internal class CustomizeForbidReject : ValidTakeScreenshotReject() {

    override val name: String
        get() = TAG

    override val reasonCode: Int
        get() = 0

    override val trackKey: String
        get() = "CUSTOMIZE_FORBID_CHECKING"

    override fun matches(request: ScreenshotRequest, eventInfo: MutableMap<String, String>?): Boolean {
        val isForbid = ServiceLookup.getService()?.isScreenshotCustomizedDisabled(request.service.applicationContext) ?: false
        LogHub.logD(TAG, "isReject") { "isForbid=$isForbid" }
        return isForbid
    }

    companion object {

        private const val TAG = "RejectCustomizeForbid"

    }
}
