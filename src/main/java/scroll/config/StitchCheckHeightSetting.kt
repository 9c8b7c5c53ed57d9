/*
 * Reads Boolean key 1028 for the current scene through getScrollTypedValue on each call and counts
 * as true when the scene has no value.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Boolean setting <[StitchCheckHeightSetting]>.
 */
internal class StitchCheckHeightSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Boolean> {
  override fun invoke(): Boolean = repository.getScrollTypedValue(Boolean::class, 1028, ScrollSceneConfigs.getSceneName(configs)) ?: true
}
