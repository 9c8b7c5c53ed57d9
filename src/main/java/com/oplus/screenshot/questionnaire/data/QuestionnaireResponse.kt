/*
 * Holds a questionnaire server reply and flattens it into Questionnaire entities.
 * mapperToQuestionnaireEntity walks each ServiceContentsInfo and copies the shared moduleId and
 * timestamp onto every item. Three helpers decode the item's content to get its sort, type and app
 * id, falling back to -1, 0 and null when decoding gives nothing.
 */
package com.oplus.screenshot.questionnaire.data

import com.oplus.screenshot.questionnaire.data.entity.Data
import com.oplus.screenshot.questionnaire.data.entity.Questionnaire
import com.oplus.screenshot.questionnaire.data.entity.ServiceContentsInfo
import com.google.gson.annotations.SerializedName
import log.LogHub

data class QuestionnaireResponse(
    @SerializedName("code")
    var code: Int,

    @SerializedName("data")
    var data: Data?,

    @SerializedName("message")
    var message: String
) {
    fun mapperToQuestionnaireEntity(): MutableList<Questionnaire> {
        val arrayList = mutableListOf<Questionnaire>()
        LogHub.debug("QuestionnaireResponse") { "data -> $data" }
        // If data is null the result is an empty list, not null. Code and message are never read
        // here.
        data?.let { data ->
            for (index in 0 until data.serviceContentsInfos.size) {
                val moduleId = data.moduleId
                val timestamp = data.timestamp
                val serviceId = data.serviceContentsInfos[index].serviceId
                val version = data.serviceContentsInfos[index].version
                // Each helper calls mapperContent itself, so every item's content is decoded three
                // times per mapping.
                val sort = getSortFromContent(data.serviceContentsInfos[index])
                val content = data.serviceContentsInfos[index].content
                val type = getTypeFromContent(data.serviceContentsInfos[index])
                val appId = getAppidFromContent(data.serviceContentsInfos[index])
                arrayList.add(Questionnaire(
                    serviceId, moduleId, timestamp, version,
                    sort, content, type, appId,
                ))
            }
        }
        return arrayList
    }

    fun getAppidFromContent(contentInfo: ServiceContentsInfo): String? {
        val content = contentInfo.mapperContent()
        // Only the first operate position is read. With none, or with undecodable content, the app
        // id is null.
        if (null != content && content.operatePositions.isNotEmpty()) {
            return content.operatePositions[0].appId
        }
        return null
    }

    fun getSortFromContent(contentInfo: ServiceContentsInfo): Int {
        val content = contentInfo.mapperContent()
        // For example, content with an empty operatePositions list gives a sort of -1, while a
        // first position with sort 3 gives 3.
        if (null == content || content.operatePositions.isEmpty()) {
            return -1
        }
        return content.operatePositions[0].sort
    }

    fun getTypeFromContent(contentInfo: ServiceContentsInfo): Int {
        val content = contentInfo.mapperContent()
        // A missing content gives type 0. Otherwise contentTypeId is passed through unchanged.
        return content?.contentTypeId ?: 0
    }
}
