/*
 * Describes a scene by its target list, an optional condition and an integer layer.
 */
package app.scene.query

import com.oplus.screenshot.scene.proto.bean.SceneCondition
import com.oplus.screenshot.scene.proto.bean.SceneTarget

interface SceneInfo {
    val sceneTargets: List<SceneTarget>
    val sceneCondition: SceneCondition?
    val sceneLayer: Int
}
