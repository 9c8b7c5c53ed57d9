/*
 * Resolves an integer in two steps. The scene's typed value for key 2404 wins when present.
 * Otherwise the result comes from ScrollSceneConfigs.readIntegerFor, given the minDeviation key
 * path and a default resource id.
 */
package scroll.config

import app.res.ResourceIds
import scene.config.SceneConfigRepository

/**
 * Integer setting <[StapleMinDeviationSetting]>.
 */
internal class StapleMinDeviationSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int {
    val typed = repository.getScrollTypedAlt(Int::class, 2404, ScrollSceneConfigs.getSceneName(configs))
    if (typed != null) return typed
    return ScrollSceneConfigs.readIntegerFor(configs, "aospConfigs.sliceStapleConfigs.minDeviation", ResourceIds.aosp_configs_default_staple_min_yuv_deviation)
  }
}
