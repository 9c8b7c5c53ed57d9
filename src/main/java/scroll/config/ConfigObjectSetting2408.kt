package scroll.config

import app.buildinfo.Bounds
import scene.config.SceneConfigRepository

/**
 * Object setting <[ConfigObjectSetting2408]>.
 */
internal class ConfigObjectSetting2408(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Bounds?> {
  override fun invoke(): Bounds? = repository.getScrollTypedAlt(Bounds::class, 2408, ScrollSceneConfigs.getSceneName(configs))
}
