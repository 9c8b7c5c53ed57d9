/*
 * Describes a capture scene read by Gson, with a layer that defaults to -1, targets, a condition
 * and capture settings, exposed through SceneInfo.
 */
package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.scene.query.SceneInfo

@Keep
data class CaptureScene(
    @SerializedName("sceneLayer")
    override val sceneLayer: Int = -1,

    @SerializedName("sceneTargets")
    private val sceneTargetsValue: List<SceneTarget>? = null,

    @SerializedName("sceneCondition")
    override val sceneCondition: SceneCondition? = null,

    @SerializedName("captureConfig")
    val captureConfig: CaptureConfig? = null,
) : SceneInfo {

    /**
     * Wraps the nullable parsed list so a missing targets entry yields an empty list, not null.
     */
    override val sceneTargets: List<SceneTarget>
        get() = sceneTargetsValue.orEmpty()
}
