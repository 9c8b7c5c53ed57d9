/*
 * Starts the questionnaire fetch: register may first mark the first screenshot, then passes the
 * application context and requestApi to OpenIdUtils. OpenIdUtils later calls requestApi with an
 * ouid, and requestApi builds a QuestionnaireService and hands it to DoNetworkRequest along with
 * the environment's app id and secret.
 */
package com.oplus.screenshot.questionnaire

import android.content.Context
import com.oplus.screenshot.questionnaire.remote.QuestionnaireService
import com.oplus.screenshot.questionnaire.utils.EnvHelper
import com.oplus.screenshot.questionnaire.wokers.DoNetworkRequest
import log.LogHub
import openid.OpenIdUtils
import shot.FirstShotTracker

object QuestionnaireApi {

    @JvmStatic
    fun register(context: Context) {
        // firstCreateShot runs only while needRequestQuestionnaire is false, but the id lookup
        // below runs in both cases.
        if (!FirstShotTracker.needRequestQuestionnaire) {
            FirstShotTracker.firstCreateShot(context)
        }
        val applicationContext = context.applicationContext
        OpenIdUtils.asyncQuestionnaireId(applicationContext, ::requestApi)
    }

    @JvmStatic
    private suspend fun requestApi(context: Context, ouid: String) {
        LogHub.debug("QuestionnaireApi", "requestApi") { "ouid=$ouid, testEnv=${EnvHelper.isTestEnv()}" }
        val service = QuestionnaireService.create()
        DoNetworkRequest(context).getQuestionnairesFromServer(
            service,
            EnvHelper.getAppId(),
            EnvHelper.getAppSecret(),
            ouid
        )
    }

}
