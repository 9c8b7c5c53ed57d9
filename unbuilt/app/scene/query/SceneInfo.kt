package app.scene.query

import com.oplus.screenshot.scene.proto.bean.SceneCondition
import com.oplus.screenshot.scene.proto.bean.SceneTarget

interface SceneInfo {
    fun getSceneTargets(): List<SceneTarget>
    fun getSceneCondition(): SceneCondition?
    fun getSceneLayer(): Int
}
