/*
 * Holds questionnaire content ready for display: the same fields as QuestionnaireContentData,
 * except that attributes is already parsed into QuestionnaireAttributesData.
 */
package com.oplus.screenshot.questionnaire.data.entity

data class QuestionnaireUiData(
    val antifatigueExposureMax : Int,
    val attributes: QuestionnaireAttributesData,
    val contentTypeId: Int,
    val content: Map<String, String>,
    val desc: Map<String, String>,
    val operatePositions: List<OperatePosition>,
    val picUrl: String,
    val title : Map<String, String>,
    val materialType : Int
)
