package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[IntSetting1027]>.
 */
internal class IntSetting1027(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getScrollTypedValue(Int::class, 1027, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
