/*
 * Bundles a scene layer, targets, an optional condition, an activity config and view configs
 * parsed from JSON, and exposes them through SceneInfo.
 */
package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import app.scene.query.SceneInfo
import com.google.gson.annotations.SerializedName

/**
 * sceneLayer falls back to -1 when the JSON omits it.
 */
@Keep
data class ScrollScene(
    @SerializedName("sceneLayer")
    override val sceneLayer: Int = -1,
    @SerializedName("sceneTargets")
    private val sceneTargetsValue: List<SceneTarget>? = null,
    @SerializedName("sceneCondition")
    override val sceneCondition: SceneCondition? = null,
    @SerializedName("activityConfig")
    val activityConfig: ActivityConfig? = null,
    @SerializedName("viewConfigs")
    private val viewConfigsValue: List<ViewConfig>? = null
) : SceneInfo {
    /**
     * The raw lists stay private, and these getters turn a missing list into an empty one so
     * callers never see null.
     */
    override val sceneTargets: List<SceneTarget>
        get() = sceneTargetsValue ?: emptyList()
    val viewConfigs: List<ViewConfig>
        get() = viewConfigsValue ?: emptyList()
}
