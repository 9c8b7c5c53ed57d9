package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[IntSetting1022]>.
 */
internal class IntSetting1022(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getScrollTypedValue(Int::class, 1022, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
