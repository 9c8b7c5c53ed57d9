/*
 * Base for feature scene configs. It keeps the top-app info and builds one priority list of scenes
 * that subclass lookups search in order.
 */
package app.scene2

import app.scene.query.SceneInfo

abstract class SceneConfig<out SCENE : SceneInfo> protected constructor(
  val currentTopInfo: Triple<String, String, Long>,
  defaultScene: @UnsafeVariance SCENE,
  customScenes: Set<@UnsafeVariance SCENE>,
) {

  /** 自定义场景按层级从高到低排列，默认场景排在最后。 */
  val scenes: MutableList<@UnsafeVariance SCENE> = mutableListOf()

  init {
    if (customScenes.isNotEmpty()) {
      scenes += customScenes.sortedWith(LayerComparator())
    }
    // The default scene is appended after the sorted custom scenes, so the list is never empty and
    // always ends with it.
    scenes += defaultScene
  }

  /** 按 sceneLayer 降序比较。 */
  private class LayerComparator : Comparator<SceneInfo> {
    /**
     * The arguments are swapped to give descending order; for example, layers 1, 3, 2 sort as 3,
     * 2, 1.
     */
    override fun compare(a: SceneInfo, b: SceneInfo): Int =
      compareValues(b.sceneLayer, a.sceneLayer)
  }
}
