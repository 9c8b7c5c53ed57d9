/*
 * Rejects a request whose isSupported flag is false, inverting the flag so any unsupported request
 * matches. It carries a zero reason code and does not touch the event map.
 */
package reject

import request.ScreenshotRequest

internal class LongDeviceProvisionedReject : ComponentReject() {

    override val name: String
        get() = "RejectLongDeviceProvisioned"

    override val reasonCode: Int
        get() = 0

    override val trackKey: String
        get() = "LONGSHOT_DEVICE_PROVISIONED"

    override fun matches(request: ScreenshotRequest, eventInfo: MutableMap<String, String>?): Boolean {
        return !request.isSupported
    }

    companion object
}
