/*
 * Gson data holder that fills the two optional SceneConfigs settings from the JSON keys
 * oplusConfig and aospConfig.
 */
package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import app.scene.query.SceneConfigs
import com.google.gson.annotations.SerializedName

@Keep
data class ActivityConfig(
    @SerializedName("oplusConfig")
    override val oplusConfig: OplusConfig? = null,
    @SerializedName("aospConfig")
    override val aospConfig: AospConfig? = null
): SceneConfigs
