/*
 * Turns registered scene protos into a feature config for the current top app. resolve reads the
 * top-app info and matches the default and custom protos through AvailableSceneMatcher. It then
 * converts the matches with toScene and passes them to createConfig. Subclasses supply the
 * conversion, the fallback default scene and the config type.
 */
package app.scene2

import android.content.ComponentName
import android.content.Context
import app.scene.query.SceneInfo
import app.scene.proto.RegisteredScene

abstract class SceneResolver<PROTO : RegisteredScene, SCENE : SceneInfo, CONFIG : SceneConfig<SCENE>>
protected constructor(
  private val defaultProtos: Set<PROTO>,
  private val customProtos: Set<PROTO>,
) {

  /** 创建可用场景匹配器。 */
  fun createLookup(context: Context): AvailableSceneMatcher = AvailableSceneMatcher(context)

  /** 基于栈顶信息解析可用场景配置。 */
  fun resolve(context: Context, name: ComponentName?): CONFIG {
    val currentTopInfo = CurrentTopInfo.current(context, name)
    val lookup = createLookup(context)
    // If no default proto matches, or the match's toScene returns null, the subclass's
    // defaultScene() fills in, so a default always exists.
    val defaultScene = lookup.matchDefaultScene(defaultProtos)
      ?.toScene()
      ?: defaultScene()
    // Custom matching is skipped when none are registered. Matches whose toScene returns null are
    // dropped, and equal scenes collapse in the set.
    val customScenes = if (customProtos.isEmpty()) {
      emptySet()
    } else {
      lookup.matchCustomScenes(currentTopInfo, customProtos)
        .mapNotNullTo(mutableSetOf()) { it.toScene() }
    }
    return createConfig(currentTopInfo, defaultScene, customScenes)
  }

  protected abstract fun defaultScene(): SCENE

  protected abstract fun PROTO.toScene(): SCENE?

  protected abstract fun createConfig(
    currentTopInfo: Triple<String, String, Long>,
    defaultScene: SCENE,
    customScenes: Set<SCENE>,
  ): CONFIG
}
