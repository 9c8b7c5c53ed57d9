/*
 * Turns a questionnaire content JSON string into UI data by parsing it with Gson into
 * QuestionnaireContentData and then calling mapperToUiData. A null string or malformed JSON gives
 * null instead of an exception.
 */
package com.oplus.screenshot.questionnaire.data

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.oplus.screenshot.questionnaire.data.entity.QuestionnaireContentData
import com.oplus.screenshot.questionnaire.data.entity.QuestionnaireUiData
import log.LogHub

object QuestionnaireResponseContentParser {
    private const val TAG = "QuestionnaireResponseContentParser"

    @JvmStatic
    fun parse(content: String?): QuestionnaireUiData? {
        if (null == content) {
            return null
        }
        val type = object : TypeToken<QuestionnaireContentData>() {}.type
        LogHub.debug(TAG, "parse") {
            "content => $content"
        }
        return try {
            val contentData: QuestionnaireContentData = Gson().fromJson(content, type)
            return contentData.mapperToUiData()
        } catch (e: JsonSyntaxException) {
            LogHub.fatalWithSubTagAndThrowable(TAG, "parse", "has error -> ", e)
            null
        }
    }
}
