/*
 * Identifies a view by package and view name, limited to a range of app version codes, parsed by
 * Gson from JSON.
 */
package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ViewTarget(
    @SerializedName("package") val packageName: String? = null,
    @SerializedName("view") val viewName: String? = null,
    @SerializedName("minVersionCode") val minAppVersionCodeValue: Long? = null,
    @SerializedName("maxVersionCode") val maxAppVersionCodeValue: Long? = null
) {

    // Unset bounds leave the version range open on that side.
    val minAppVersionCode: Long
        get() = minAppVersionCodeValue ?: Long.MIN_VALUE

    /**
     * Example: JSON with only minVersionCode 100 gives minAppVersionCode 100 and maxAppVersionCode
     * Long.MAX_VALUE, while maxAppVersionCodeValue itself stays null.
     */
    val maxAppVersionCode: Long
        get() = maxAppVersionCodeValue ?: Long.MAX_VALUE
}
