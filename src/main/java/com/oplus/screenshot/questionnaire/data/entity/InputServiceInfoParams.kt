/*
 * Gson request body carrying a module id, an optional list of service info params and an optional
 * numeric timestamp.
 */
package com.oplus.screenshot.questionnaire.data.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops minification from removing this class.
 */
@Keep
data class InputServiceInfoParams(
    @SerializedName("moduleId")
    var moduleId: String,
    @SerializedName("serviceInfo")
    var serviceInfo: List<ServiceContentsInfo.ServiceInfoParams>?,
    @SerializedName("timestamp")
    var timestamp: Long?
)
