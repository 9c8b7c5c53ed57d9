package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import json.JsonField
import app.scene.query.SceneInfo

@Keep
data class CaptureScene(
    @JsonField("sceneLayer")
    override val sceneLayer: Int = -1,

    @JsonField("sceneTargets")
    private val sceneTargetsValue: List<SceneTarget>? = null,

    @JsonField("sceneCondition")
    override val sceneCondition: SceneCondition? = null,

    @JsonField("captureConfig")
    val captureConfig: CaptureConfig? = null,
) : SceneInfo {

    override val sceneTargets: List<SceneTarget>
        get() = sceneTargetsValue.orEmpty()
}
