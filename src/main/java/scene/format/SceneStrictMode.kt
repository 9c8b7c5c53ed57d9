/*
 * Strict mode is on when DebugSwitch is enabled or the SCENE_DEBUG_STRICT_MODE setting reads true.
 */
package scene.format

import app.settings.BooleanSettings
import log.DebugSwitch

object SceneStrictMode {
    @JvmStatic
    fun isStrictModeEnabled(): Boolean {
        return DebugSwitch.isEnabled() || BooleanSettings.SCENE_DEBUG_STRICT_MODE.get(false)
    }
}
