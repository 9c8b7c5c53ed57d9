/*
 * Area-screenshot rule that matches only while the breath-mode setting reads exactly 1. Any other
 * stored value lets the request through.
 */
package reject

import android.content.Context
import request.ScreenshotRequest
import app.settings.SettingsKey

internal class BrickModeReject : AreaReject() {

    /**
     * Mutable and starts at 0, unlike the rules whose reason code is a fixed string id getter.
     */
    override var reasonCode = 0

    override val name: String
        get() = "RejectAreaBrickMode"
    override val trackKey: String
        get() = "BRICK_MODE_FORBID_CHECKING"

    override fun matches(
        request: ScreenshotRequest,
        trackMap: MutableMap<String, String>?
    ) = isBreathModeEnabled(request.service)

    companion object {
        // Can be called without a rule instance; it reads BREATH_MODE_STATUS through the context's
        // content resolver and compares it to 1.
        fun isBreathModeEnabled(context: Context): Boolean =
            SettingsKey.BREATH_MODE_STATUS.read(context.contentResolver) == 1
    }
}
