/*
 * Rejects a request when the physical keys setting from the settings data manager is off. The
 * setting is recorded as text in the optional event map under a key prefixed with this reject's
 * name. For example, a rejected request records RejectPhysicalKeys.isKeyPressEnabled as false.
 */
package reject

import request.ScreenshotRequest
import com.oplus.screenshot.setting.SettingDataManager

/**
 * Support physical keys or not.
 *
 *
 */
internal class PhysicalKeysReject : ValidTakeScreenshotReject() {
    override val name: String
        get() = "RejectPhysicalKeys"

    override val reasonCode: Int
        get() = 0

    override val trackKey: String
        get() = "PHYSICAL_KEYS"

    override fun matches(request: ScreenshotRequest, eventInfo: MutableMap<String, String>?): Boolean {
        val isKeyPressEnabled = SettingDataManager.getInstance().isPhysicalKeysEnabled()
        eventInfo?.put("$name.isKeyPressEnabled", isKeyPressEnabled.toString())
        return !isKeyPressEnabled
    }

    companion object
}
