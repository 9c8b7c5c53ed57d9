/*
 * Installs a questionnaire module into a checked function dispatcher and registers four stubs:
 * state check, show, manual sync and dismiss. Showing depends on checkQuestionState, a chain of
 * gates over version, browser, language, ad opt-out, prior click, stored content, exposure count
 * and connectivity. Syncing depends on checkRequestApi, which gates on version, sync due time,
 * opt-out and enhanced-services consent. The state check combines both chains, and
 * moduleDispatcher is the state shared by install and uninstall.
 */
package com.oplus.screenshot.questionnaire

import android.content.Context
import androidx.annotation.Keep
import app.device.utils.ConnectivityUtils
import app.function.dispatch.DispatcherFactory
import app.function.dispatch.FunctionDispatcher
import app.modules.ModuleInstaller
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.oplus.screenshot.questionnaire.data.QuestionnaireResponseContentParser
import com.oplus.screenshot.questionnaire.data.entity.Questionnaire
import com.oplus.screenshot.questionnaire.data.entity.QuestionnaireUiData
import com.oplus.screenshot.questionnaire.ui.SnackBarUtils
import com.oplus.screenshot.version.VersionCheck
import dispatch.stub.CheckStateStub
import dispatch.stub.DismissStub
import dispatch.stub.ShellFunctionBridge
import dispatch.stub.ShowStub
import dispatch.stub.SyncStub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.LogHub
import openid.StrengthenSettings
import questionnaire2.IdentifierHelper
import questionnaire2.QuestionnaireDataManager

@Keep
class QuestionnaireModule : ModuleInstaller {


    private companion object {
        const val TAG = "QuestionnaireModule"

        @JvmStatic
        fun getQuestionnaireFromData(context: Context): Questionnaire? {
            var questionnaire: Questionnaire? = null
            val content = QuestionnaireDataManager.getInstance(context).getQuestionnaireContent()
            if (content != null && content.isNotEmpty()) {
                try {
                    val type = object : TypeToken<Questionnaire>() {}.type
                    questionnaire = Gson().fromJson(content, type)
                } catch (ex: JsonParseException) {
                    LogHub.fatalLazyWithSubTag(TAG, "getQuestionnaireFromData") { " has error -> $ex" }
                }
            }
            return questionnaire
        }

    }

    /**
     * Non-null only between onInstall and onUninstall. onInstall returns it unchanged when it is
     * already set, so repeated installs do not register the stubs twice.
     */
    internal var moduleDispatcher: FunctionDispatcher? = null
    private val funcChecker by lazy {
        ShellFunctionBridge("QuestionnaireModule")
    }



    /**
     * Returns the parsed UI data only when every gate passes, with the network check last. The
     * first failing gate logs its reason and returns null. Example: with antifatigueExposureMax 3
     * and a stored show count of 3, the count gate returns null.
     */
    private fun checkQuestionState(context: Context): QuestionnaireUiData? {
        if (VersionCheck.isEarlierThan(23)) {
            LogHub.debugWithThrowableWithSubTag( TAG, "requestShow refused: version earlier than 12.0")
            return null
        }

        if (!IdentifierHelper.isBrowserInstalled(context)) {
            LogHub.debugWithThrowableWithSubTag( TAG, "requestShow refused: browser not available")
            return null
        }

        if (!IdentifierHelper.isChineseLanguage(context)) {
            LogHub.debugWithThrowableWithSubTag( TAG, "requestShow refused: language not available")
            return null
        }
        if (isAntiAdvertiseSwitchOn(context)) {
            LogHub.debugWithThrowableWithSubTag( TAG, "requestShow refused: anti advertise switch on")
            return null
        }
        if (QuestionnaireDataManager.getInstance(context).isQuestionnaireClicked()){
            LogHub.debugWithThrowableWithSubTag( TAG, "requestShow refused: clicked before.")
            return null
        }
        val questionnaire = getQuestionnaireFromData(context)
        if (questionnaire == null) {
            LogHub.debugLazyWithSubTag(TAG, "checkWhetherShow") { "questionnaire=$questionnaire" }
            return null
        }
        val questionnaireUiData = QuestionnaireResponseContentParser.parse(questionnaire.content)
        if (questionnaireUiData == null) {
            LogHub.debugLazyWithSubTag(TAG, "checkWhetherShow") { "questionnaireContent=$questionnaireUiData" }
            return null
        }
        // A show is allowed only while the stored count is strictly below the limit, so a limit of
        // zero or less blocks every show.
        val limit = questionnaireUiData.antifatigueExposureMax
        val already = QuestionnaireDataManager.getInstance(context).getShowCount()
        if (already >= limit) {
            LogHub.debugLazyWithSubTag(TAG, "checkWhetherShow") { "Not show. already=$already, limit=$limit" }
            return null
        }
        if (!ConnectivityUtils.isInternetAvailable(context)) {
            LogHub.debugWithSubTagAndThrowable( TAG,"checkWhetherShow","internet is not available")
            return null
        }

        return questionnaireUiData
    }

    /**
     * Reports true only when both the show gates and the request gates pass. checkQuestionState
     * runs first, so its logging happens even when checkRequestApi then refuses.
     */
    private fun checkQuestionnaireState(context: Context, block:  (Boolean) -> Unit) {
        checkQuestionState(context).run{
            if(!checkRequestApi(context))
                null
            else this
        }.let { data->
            block(data!=null)
        }
    }
    /**
     * Gates network requests. Each failing condition logs and returns false, and true comes back
     * only when all four conditions pass.
     */
    private fun checkRequestApi(context: Context):Boolean{
        if (VersionCheck.isEarlierThan(23)) {
            LogHub.debugWithThrowableWithSubTag( TAG, "requestApi refused: version earlier than 12.0")
            return false
        }

        if (!IdentifierHelper.isSyncDue(context)) {
            LogHub.debugWithThrowableWithSubTag( TAG, "requestApi refused: less than 6 hours since last sync.")
            return false
        }

        if (isAntiAdvertiseSwitchOn(context)) {
            LogHub.debugWithThrowableWithSubTag( TAG, "requestApi refused: anti advertise switch on")
            return false
        }

        if (!StrengthenSettings.isStrengthenAgreed(context)) {
            LogHub.debugWithThrowableWithSubTag( TAG, "requestApi refused: Enhanced services unauthorized")
            return false
        }
        return true
    }


    /**
     * Treats the OpenID opt-out state as the anti-advertising switch.
     */
    private fun isAntiAdvertiseSwitchOn(context: Context): Boolean {
        return IdentifierHelper.isOpenIdOptedOut(context)
    }

    private fun requestDismiss() {
        SnackBarUtils.dismissSnackBar()
    }
    /**
     * When the gates fail, onNotShown is called directly. Otherwise both callbacks and the UI data
     * go to the snack bar utility. This path does not consult checkRequestApi.
     */
    private fun requestShowQuestionnaire(context: Context, onShown: () -> Unit, onNotShown: () -> Unit){
        checkQuestionState(context).run {
            if(this != null) {
                 SnackBarUtils.showQuestionnaireSnackBar(context, onShown, onNotShown, this)
            }else {
                onNotShown()
            }
        }
    }
    /**
     * Stores the dispatcher before registering the stubs. Each stub lambda forwards to a method of
     * this instance.
     */
    override fun onInstall(context: Context): FunctionDispatcher {
        if (moduleDispatcher != null) {
            LogHub.warnWithSubTag(TAG, "onInstall", "already installed")
            return moduleDispatcher!!
        }
        DispatcherFactory.createChecked(funcChecker).apply {
            moduleDispatcher = this
            CheckStateStub.register(this) { ctx,block->

                checkQuestionnaireState(ctx,block)
            }
            ShowStub.register(this) { ctx, shown, notShown ->
                requestShowQuestionnaire(ctx,shown,notShown)
            }
            SyncStub.register(this) { ctx, result ->
                requestSyncManual(ctx, result)
            }
            DismissStub.register(this){
                requestDismiss()
            }
        }
       return moduleDispatcher!!
    }

    /**
     * Cancels the show and sync stubs, or logs a warning when nothing is installed. It then clears
     * the reference, so the next onInstall builds a fresh dispatcher.
     */
    override fun onUninstall(context: Context) {
        moduleDispatcher?.run {
            LogHub.debugWithSubTagAndThrowable(TAG, "onUninstall", "uninstall module")
            ShowStub.cancel(this)
            SyncStub.cancel(this)
        }?:LogHub.warnWithSubTag(TAG, "onUninstall", "module is not installed")
        moduleDispatcher = null
    }

    /**
     * The callback reports only whether the request gates passed. Registration runs in a coroutine
     * on Dispatchers.Default, and result(true) is delivered without waiting for it to finish.
     */
    fun requestSyncManual(context: Context, result: (Boolean) -> Unit) {
        if(checkRequestApi(context)){
            CoroutineScope(Dispatchers.Default).launch {
                QuestionnaireApi.register(context)
            }
            result(true)
        }else {
            result(false)
        }
    }


}
