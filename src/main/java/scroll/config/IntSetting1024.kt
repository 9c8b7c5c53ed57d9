package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[IntSetting1024]>.
 */
internal class IntSetting1024(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getScrollTypedValue(Int::class, 1024, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
