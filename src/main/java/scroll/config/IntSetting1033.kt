package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[IntSetting1033]>.
 */
internal class IntSetting1033(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getCaptureContextSize(ScrollSceneConfigs.getContext(configs), 1033, ScrollSceneConfigs.getSceneName(configs)) ?: 0
}
