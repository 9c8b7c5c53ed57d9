package com.oplus.screenshot.scene.proto.bean

import androidx.annotation.Keep
import l2.c_2

@Keep
data class SceneTarget(
    @c_2("package")
    val packageName: String? = null,
    @c_2("activity")
    val activityName: String? = null,
    @c_2("minVersionCode")
    val minAppVersionCodeValue: Long? = null,
    @c_2("maxVersionCode")
    val maxAppVersionCodeValue: Long? = null
) {
    val minAppVersionCode: Long
        get() = minAppVersionCodeValue ?: Long.MIN_VALUE
    val maxAppVersionCode: Long
        get() = maxAppVersionCodeValue ?: Long.MAX_VALUE
}
