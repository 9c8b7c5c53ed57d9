package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import app.scene.query.SceneInfo
import l2.c_2

@Keep
data class ScrollScene(
    @c_2("sceneLayer")
    override val sceneLayer: Int = -1,
    @c_2("sceneTargets")
    private val sceneTargetsValue: List<SceneTarget>? = null,
    @c_2("sceneCondition")
    override val sceneCondition: SceneCondition? = null,
    @c_2("activityConfig")
    val activityConfig: ActivityConfig? = null,
    @c_2("viewConfigs")
    private val viewConfigsValue: List<ViewConfig>? = null
) : SceneInfo {
    override val sceneTargets: List<SceneTarget>
        get() = sceneTargetsValue ?: emptyList()
    val viewConfigs: List<ViewConfig>
        get() = viewConfigsValue ?: emptyList()
}
