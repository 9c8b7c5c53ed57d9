/*
 * Ties a named view target to its compatibility settings and to the two platform configs, parsed
 * by Gson from JSON.
 */
package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.scene.query.SceneConfigs

/**
 * Implements SceneConfigs by overriding oplusConfig and aospConfig, so code using that interface
 * reads both from here; either may be null.
 */
@Keep
data class ViewConfig(
    @SerializedName("configName") val configName: String? = null,
    @SerializedName("viewTarget") val viewTarget: ViewTarget? = null,
    @SerializedName("viewCompat") val viewCompat: ViewCompat? = null,
    @SerializedName("oplusConfig") override val oplusConfig: OplusConfig? = null,
    @SerializedName("aospConfig") override val aospConfig: AospConfig? = null
) : SceneConfigs
