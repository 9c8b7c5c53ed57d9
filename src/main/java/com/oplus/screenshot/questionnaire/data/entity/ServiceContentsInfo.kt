/*
 * Wraps a service record that holds its content as a JSON string, and converts it either to
 * request parameters or to a parsed Content, where a parse failure yields null.
 */
package com.oplus.screenshot.questionnaire.data.entity

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import log.LogHub

data class ServiceContentsInfo(
    @SerializedName("content")
    val content: String,
    @SerializedName("serviceId")
    val serviceId: Int,
    @SerializedName("version")
    val version: Int
) {
    data class ServiceInfoParams(
        @SerializedName("serviceId")
        val serviceId: String = "",
        @SerializedName("version")
        val version: Int = 0
    )

    /**
     * Turns the Int id into its decimal text, so 12 becomes "12", and keeps version as is.
     */
    fun mapperToServiceInfoParams(): ServiceInfoParams {
        return ServiceInfoParams(
            serviceId = serviceId.toString(),
            version = version
        )
    }


    @Keep
    data class Content(
        val antifatigueExposureMax: Int,
        val attributes: String,
        val contentTypeId: Int,
        val desc: Map<String, String>,
        val operatePositions: List<OperatePosition>,
        val picUrl: String,
        val title : Map<String, String>
    )

    /**
     * Empty content skips parsing, and any Gson failure is logged and turned into null.
     */
    fun mapperContent(): Content? {
        if (content.isNotEmpty()) {
            return kotlin.runCatching {
                Gson().fromJson<Content>(content, object : TypeToken<Content>() {}.type)
            }.onFailure {
                LogHub.error("mapperContent error", it.toString())
            }.getOrNull()
        }
        return null
    }
}
