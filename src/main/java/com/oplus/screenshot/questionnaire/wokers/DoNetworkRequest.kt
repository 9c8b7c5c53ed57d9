/*
 * Syncs questionnaires from the remote service. It sends the service info stored by the previous
 * sync, then stores the returned service info and the questionnaire with the lowest sort value in
 * the data manager. A thrown request, a non-success code or an absent body makes the call return
 * false.
 */
package com.oplus.screenshot.questionnaire.wokers

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.screenshot.questionnaire.data.MODULE_ID
import com.oplus.screenshot.questionnaire.data.entity.InputServiceInfoParams
import com.oplus.screenshot.questionnaire.data.entity.ServiceContentsInfo
import com.oplus.screenshot.questionnaire.remote.BuildHeader
import com.oplus.screenshot.questionnaire.remote.QuestionnaireService
import com.oplus.screenshot.questionnaire.utils.EnvHelper
import log.LogHub
import questionnaire2.QuestionnaireDataManager

/**
 * 从服务器同步问卷，结果存入 [QuestionnaireDataManager]
 */
class DoNetworkRequest(context: Context) {

    private companion object {
        const val TAG = "DoNetworkRequest"
        const val CODE_SUCCESS = 200
    }

    private val appContext = context.applicationContext
    private val dataManager = QuestionnaireDataManager.getInstance(appContext)

    suspend fun getQuestionnairesFromServer(
        service: QuestionnaireService,
        appId: String,
        appSecret: String,
        openId: String
    ): Boolean {
        val localInfo = readLocalServiceInfo()
        val params = InputServiceInfoParams(MODULE_ID, localInfo, System.currentTimeMillis())
        val headers = BuildHeader.generateHeader(appContext, openId, appId, appSecret)
        // A thrown call is logged and returns false before the sync time is written.
        val response = runCatching {
            service.getContent(appId, EnvHelper.getEnv(), headers, params)
        }.onFailure {
            LogHub.errorWithSubTag(TAG, "getQuestionnairesFromServer", it.toString())
        }.getOrNull() ?: return false

        // The sync time is recorded for any response that arrives, even one with a failure code,
        // so a server error still counts as a sync.
        dataManager.setLastSyncTime(System.currentTimeMillis())
        if (response.code != CODE_SUCCESS) {
            LogHub.errorWithSubTag(TAG, "getQuestionnairesFromServer", "code=${response.code}, ${response.message}")
            return false
        }
        val data = response.data ?: return false
        dataManager.setLocalServiceInfo(
            Gson().toJson(data.serviceContentsInfos.map { it.mapperToServiceInfoParams() })
        )
        // With several questionnaires, the smallest sort value wins; with none, null is passed on
        // as the content.
        val questionnaire = response.mapperToQuestionnaireEntity().minByOrNull { it.sort }
        dataManager.setQuestionnaireContent(questionnaire?.let { Gson().toJson(it) })
        LogHub.debug(TAG, "getQuestionnairesFromServer") { "stored questionnaire ${questionnaire?.serviceId}" }
        return true
    }

    /**
     * Returns null when nothing is stored or the stored JSON fails to parse, so a bad value only
     * leaves the local info out of the request.
     */
    private fun readLocalServiceInfo(): List<ServiceContentsInfo.ServiceInfoParams>? {
        val json = dataManager.getLocalServiceInfo() ?: return null
        return runCatching {
            Gson().fromJson<List<ServiceContentsInfo.ServiceInfoParams>>(
                json, object : TypeToken<List<ServiceContentsInfo.ServiceInfoParams>>() {}.type
            )
        }.getOrNull()
    }
}
