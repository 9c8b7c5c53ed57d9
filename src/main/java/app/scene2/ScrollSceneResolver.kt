/*
 * Binds the generic resolver to scroll scenes: each ScrollScene2 proto yields its scrollScene, and
 * the results become a ScrollSceneConfig.
 */
package app.scene2

import app.scene.proto.ScrollScene2
import com.oplus.screenshot.scene.proto.bean.ScrollScene

internal class ScrollSceneResolver(
  registeredDefaults: Set<ScrollScene2>,
  registeredCustoms: Set<ScrollScene2>,
) : SceneResolver<ScrollScene2, ScrollScene, ScrollSceneConfig>(
  registeredDefaults,
  registeredCustoms,
) {

  /**
   * This is the fallback when no default proto yields a scene: a ScrollScene from its no-arg
   * constructor.
   */
  protected override fun defaultScene(): ScrollScene = ScrollScene()

  /**
   * A null scrollScene drops that proto from the matched scenes.
   */
  protected override fun ScrollScene2.toScene(): ScrollScene? = scrollScene

  protected override fun createConfig(
    currentTopInfo: Triple<String, String, Long>,
    defaultScene: ScrollScene,
    customScenes: Set<ScrollScene>,
  ): ScrollSceneConfig = ScrollSceneConfig(currentTopInfo, defaultScene, customScenes)
}
