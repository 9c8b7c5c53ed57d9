/*
 * Gson maps a response body into this holder of a result code, module id, optional timestamp and
 * service content list.
 */
package com.oplus.screenshot.questionnaire.data.entity

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("code")
    val code: Int,
    @SerializedName("moduleId")
    val moduleId: String,
    @SerializedName("timestamp")
    val timestamp: String?,
    @SerializedName("serviceContentsInfos")
    val serviceContentsInfos: List<ServiceContentsInfo>
)
