/*
 * Declares the Retrofit endpoint that fetches questionnaire content, plus a factory for it.
 * getContent puts appId and env into the path, sends the given header map and the params as a Gson
 * JSON body, and suspends until a QuestionnaireResponse is parsed.
 */
package com.oplus.screenshot.questionnaire.remote

import com.oplus.screenshot.questionnaire.data.QuestionnaireResponse
import com.oplus.screenshot.questionnaire.data.entity.InputServiceInfoParams
import com.oplus.screenshot.questionnaire.utils.EnvHelper
import java.util.HashMap
import java.util.concurrent.TimeUnit
import log.LogHub
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 设置项问卷服务的http请求
 */

interface QuestionnaireService {
    @POST("operate_service/{appId}/v3/{env}/get_content")
    suspend fun getContent(
        @Path("appId") appId: String,
        @Path("env") env: String,
        @HeaderMap headers: HashMap<String, String>,
        @Body params: InputServiceInfoParams,
    ): QuestionnaireResponse

    companion object {
        /**
         * This number of seconds is used for the connect, read and write timeouts alike.
         */
        private const val TIME_OUT = 3L
        private const val HTTP_LOGGER_TAG = "QuestionnaireNetworkHelper"

        private fun logMessage(message: String) {
            LogHub.info(HTTP_LOGGER_TAG, message)
        }

        /**
         * Read once when the companion is initialised, so every service from create uses the host
         * EnvHelper returned at that moment.
         */
        private val BASE_URL: String = EnvHelper.getHostUrl()

        /**
         * Each call builds a new OkHttpClient and a new Retrofit instance, so callers should keep
         * the result rather than call this per request.
         */
        fun create(): QuestionnaireService = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(QuestionnaireService::class.java)


    }

}
