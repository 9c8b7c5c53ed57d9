/*
 * Reads Float key 1018 for the current scene through getScrollTypedValue on each call and falls
 * back to 0.5f when it is unset.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Float setting <[ScrollAtXSetting]>.
 */
internal class ScrollAtXSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Float> {
  override fun invoke(): Float = repository.getScrollTypedValue(Float::class, 1018, ScrollSceneConfigs.getSceneName(configs)) ?: 0.5f
}
