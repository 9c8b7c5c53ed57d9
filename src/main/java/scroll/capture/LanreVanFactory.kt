/*
 * Builds a LanreVanSession backed by LanreVanController, and @JvmStatic exposes create to Java as
 * a static method.
 */
package scroll.capture

import app.capture.AospCaptureTileInfo
import com.oplus.screenshot.OplusLanreVanResponse
import com.oplus.screenshot.longshot.aosp.LanreVanController

internal object LanreVanFactory {
    @JvmStatic
    fun create(response: OplusLanreVanResponse, tileInfo: AospCaptureTileInfo): LanreVanSession = LanreVanController(response, tileInfo)
}
