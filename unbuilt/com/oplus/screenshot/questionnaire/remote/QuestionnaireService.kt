package com.oplus.screenshot.questionnaire.remote

import com.oplus.screenshot.questionnaire.data.QuestionnaireResponse
import com.oplus.screenshot.questionnaire.data.entity.InputServiceInfoParams
import com.oplus.screenshot.questionnaire.utils.EnvHelper
import ij.y_2
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kj.a_2
import kj.j_2
import kj.o_2
import kj.s_2
import log.LogHub
import si.z_2

/**
 * 设置项问卷服务的http请求
 */

interface QuestionnaireService {
    @o_2("operate_service/{appId}/v3/{env}/get_content")
    suspend fun getContent(
        @s_2("appId") appId: String,
        @s_2("env") env: String,
        @j_2 headers: HashMap<String, String>,
        @a_2 params: InputServiceInfoParams,
    ): QuestionnaireResponse

    companion object {
        private const val TIME_OUT = 3L
        private const val HTTP_LOGGER_TAG = "QuestionnaireNetworkHelper"

        private fun logMessage(message: String) {
            LogHub.info(HTTP_LOGGER_TAG, message)
        }

        private val BASE_URL: String = EnvHelper.getHostUrl()

        fun create(): QuestionnaireService = y_2.b_2()
            .b(BASE_URL)
            .f(
                z_2.a_2()
                    .c(TIME_OUT, TimeUnit.SECONDS)
                    .H(TIME_OUT, TimeUnit.SECONDS)
                    .I(TIME_OUT, TimeUnit.SECONDS)
                    .b()
            )
            .a(jj.a_2.f())
            .d()
            .b(QuestionnaireService::class.java)


    }

}
