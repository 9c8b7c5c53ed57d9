/*
 * Resolves an integer in two steps. The scene's typed value for key 2405 wins when present.
 * Otherwise the result comes from ScrollSceneConfigs.readIntegerFor, given the maxDeviation key
 * path and a default resource id.
 */
package scroll.config

import app.res.ResourceIds
import scene.config.SceneConfigRepository

/**
 * Integer setting <[StapleMaxDeviationSetting]>.
 */
internal class StapleMaxDeviationSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int {
    val typed = repository.getScrollTypedAlt(Int::class, 2405, ScrollSceneConfigs.getSceneName(configs))
    if (typed != null) return typed
    return ScrollSceneConfigs.readIntegerFor(configs, "aospConfigs.sliceStapleConfigs.maxDeviation", ResourceIds.aosp_configs_default_staple_max_yuv_deviation)
  }
}
