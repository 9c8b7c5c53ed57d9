/*
 * Resolves an integer in two steps. The scene's typed value for key 2407 wins when present.
 * Otherwise the result comes from ScrollSceneConfigs.readIntegerFor, given the matchMinCount key
 * path and a default resource id.
 */
package scroll.config

import app.res.ResourceIds
import scene.config.SceneConfigRepository

/**
 * Integer setting <[StapleMatchMinCountSetting]>.
 */
internal class StapleMatchMinCountSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int {
    val typed = repository.getScrollTypedAlt(Int::class, 2407, ScrollSceneConfigs.getSceneName(configs))
    if (typed != null) return typed
    return ScrollSceneConfigs.readIntegerFor(configs, "aospConfigs.sliceStapleConfigs.matchMinCount", ResourceIds.aosp_configs_default_staple_match_min_count)
  }
}
