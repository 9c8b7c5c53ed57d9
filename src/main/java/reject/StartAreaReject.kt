/*
 * Area rule with two checks. For three-finger starts it first requires area screenshots to be
 * enabled in settings. For every start it then requires request.isSupported. Each result is
 * written into trackMap under keys prefixed with the rule name, when a map is given.
 */
package reject

import request.ScreenshotRequest
import app.screenshot.util.StartSourceChecker
import com.oplus.screenshot.setting.SettingDataManager
import log.LogHub

/*** 框选启动前的判断 */
internal class StartAreaReject : AreaReject() {

    override var reasonCode = 0

    override val name: String
        get() = "RejectStartArea"
    override val trackKey: String
        get() = "AREA_PROVISIONED"

    override fun matches(request: ScreenshotRequest, trackMap: MutableMap<String, String>?): Boolean {
        // Other start sources skip the setting check, and their tracking map gets no areaEnabled
        // entry.
        if (StartSourceChecker.isThreeFingersPress(request.startSource)) {
            val isAreaEnabled = SettingDataManager.getInstance().isAreaScreenshotEnabled()
            trackMap?.put("$name.areaEnabled", isAreaEnabled.toString())
            // Returning here skips the provisioned check, so the map then lacks
            // isDeviceProvisioned.
            if (!isAreaEnabled) {
                return true
            }
        }
        val isProvisioned = request.isSupported
        trackMap?.put("$name.isDeviceProvisioned", isProvisioned.toString())
        LogHub.infoLazy(name, "canNotStartAreaScreenshot") {
            "source=${request.startSource}, isDeviceProvisioned=$isProvisioned"
        }
        // Rejects when isSupported is false.
        return !isProvisioned
    }
}
