/*
 * Component rule that matches while DeviceUtils reports super power-saving mode for the request's
 * service; matches are reported as long-shot reject events.
 */
package reject

import app.device.utils.DeviceUtils
import request.ScreenshotRequest

internal class SuperPowerModeReject : ComponentReject() {

    override val reasonCode: Int
        get() = com.oplus.screenshot.ScreenshotStringIds.unsupported

    override val name: String
        get() = "RejectSuperPowerMode"
    override val trackKey: String
        get() = "SUPER_POWER_MODE"

    override fun matches(request: ScreenshotRequest, trackMap: MutableMap<String, String>?) =
        DeviceUtils.isSuperPowerSaveMode(request.service)
}
