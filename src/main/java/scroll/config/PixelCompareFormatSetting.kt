/*
 * Returns the scene's value for 2409 from getScrollPositionInt, read again on every call, or 1
 * when nothing is stored.
 */
package scroll.config

import scene.config.SceneConfigRepository

/**
 * Integer setting <[PixelCompareFormatSetting]>.
 */
internal class PixelCompareFormatSetting(private val repository: SceneConfigRepository, private val configs: ScrollSceneConfigs) :
    Function0<Int> {
  override fun invoke(): Int = repository.getScrollPositionInt(2409, ScrollSceneConfigs.getSceneName(configs)) ?: 1
}
