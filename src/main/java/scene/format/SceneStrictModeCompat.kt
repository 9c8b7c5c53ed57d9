/*
 * Performs the same check as SceneStrictMode: DebugSwitch enabled or the SCENE_DEBUG_STRICT_MODE
 * setting true.
 */
package scene.format

import app.settings.BooleanSettings
import log.DebugSwitch

object SceneStrictModeCompat {
    @JvmStatic
    fun isStrictModeEnabledCompat(): Boolean {
        return DebugSwitch.isEnabled() || BooleanSettings.SCENE_DEBUG_STRICT_MODE.get(false)
    }
}
