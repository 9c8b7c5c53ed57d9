/*
 * Returns the Boolean stored for 1002 under the scene name, via getScrollTypedValue on every call;
 * a missing value gives false.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Boolean setting <[DynamicStitchSetting]>.
 */
internal class DynamicStitchSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Boolean> {
  override fun invoke(): Boolean = repository.getScrollTypedValue(Boolean::class, 1002, ScrollSceneConfigs.getSceneName(configs)) ?: false
}
