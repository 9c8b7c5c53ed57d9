/*
 * Names a target package and activity with an optional app version code range, read from JSON.
 */
package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SceneTarget(
    @SerializedName("package")
    val packageName: String? = null,
    @SerializedName("activity")
    val activityName: String? = null,
    @SerializedName("minVersionCode")
    val minAppVersionCodeValue: Long? = null,
    @SerializedName("maxVersionCode")
    val maxAppVersionCodeValue: Long? = null
) {
    /**
     * A missing minVersionCode reads as Long.MIN_VALUE and a missing maxVersionCode as
     * Long.MAX_VALUE, leaving that side of the range open.
     */
    val minAppVersionCode: Long
        get() = minAppVersionCodeValue ?: Long.MIN_VALUE
    val maxAppVersionCode: Long
        get() = maxAppVersionCodeValue ?: Long.MAX_VALUE
}
