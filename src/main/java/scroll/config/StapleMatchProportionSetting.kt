/*
 * Resolves an integer in two steps. The scene's typed value for key 2406 wins when present.
 * Otherwise the result comes from ScrollSceneConfigs.readIntegerFor, given the matchProportion key
 * path and a default resource id.
 */
package scroll.config

import app.res.ResourceIds
import scene.config.SceneConfigRepository

/**
 * Integer setting <[StapleMatchProportionSetting]>.
 */
internal class StapleMatchProportionSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int {
    val typed = repository.getScrollTypedAlt(Int::class, 2406, ScrollSceneConfigs.getSceneName(configs))
    if (typed != null) return typed
    return ScrollSceneConfigs.readIntegerFor(configs, "aospConfigs.sliceStapleConfigs.matchProportion", ResourceIds.aosp_configs_default_staple_match_proportion)
  }
}
