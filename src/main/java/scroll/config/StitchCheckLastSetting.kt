/*
 * Reads Boolean key 1035 for the current scene through getScrollTypedValue on each call and counts
 * as false when the scene has no value.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Boolean setting <[StitchCheckLastSetting]>.
 */
internal class StitchCheckLastSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Boolean> {
  override fun invoke(): Boolean = repository.getScrollTypedValue(Boolean::class, 1035, ScrollSceneConfigs.getSceneName(configs)) ?: false
}
