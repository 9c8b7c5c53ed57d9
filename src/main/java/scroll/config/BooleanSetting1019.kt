package scroll.config

import scene.config.SceneConfigRepository

/**
 * Boolean setting <[BooleanSetting1019]>.
 */
internal class BooleanSetting1019(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Boolean> {
  override fun invoke(): Boolean = repository.getScrollTypedValue(Boolean::class, 1019, ScrollSceneConfigs.getSceneName(configs)) ?: false
}
