/*
 * Holds questionnaire content whose attributes are still a JSON string, and maps it to
 * QuestionnaireUiData, where that string is parsed.
 */
package com.oplus.screenshot.questionnaire.data.entity

import com.google.gson.Gson

data class QuestionnaireContentData(
    val antifatigueExposureMax: Int,
    val attributes: String,
    val content: Map<String, String>,
    val contentTypeId: Int,
    val desc: Map<String, String>,
    val operatePositions: List<OperatePosition>,
    val picUrl: String,
    val title : Map<String, String>,
    val materialType : Int,
) {
    /**
     * Creates a new Gson on each call to parse attributes into QuestionnaireAttributesData, and
     * copies every other field across unchanged.
     */
    fun mapperToUiData(): QuestionnaireUiData {
        return QuestionnaireUiData(
            antifatigueExposureMax = antifatigueExposureMax,
            attributes = Gson().fromJson(attributes, QuestionnaireAttributesData::class.java),
            contentTypeId = contentTypeId,
            content = content,
            desc = desc,
            operatePositions = operatePositions,
            picUrl = picUrl,
            title = title,
            materialType = materialType
        )
    }
}
