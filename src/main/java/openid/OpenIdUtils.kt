/*
 * Obtains identifiers from OpenIdSdk by polling it in background coroutines and hands the first
 * non-empty value to a caller-supplied action. Both async entry points launch on
 * Dispatchers.Default and make up to 81 attempts, 50 ms apart. Each attempt first calls
 * isIdSdkUnsupported, then queries. getSdkIdOrFallback tries AAID, and queryId tries VAID then
 * OAID, returning empty when IdentifierHelper reports an opt-out. Once the loop counter drops
 * below 40, a true flag unlocks one extra lookup per attempt: OAID after an empty AAID, or a
 * second queryId call.
 */
package openid

import android.content.Context
import com.customer.feedback.sdk.FeedbackHelper
import idsdk.OpenIdSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.LogHub
import questionnaire2.IdentifierHelper

object OpenIdUtils {

    /**
     * Returns at once; the id arrives later through callback, on the main thread, and at most
     * once, because the loop stops after the first delivery.
     */
    fun asyncLaunchId(
        context: Context, idType: Int, callback: ((paramValue: String) -> Unit)?
    ) {
        // Shadows the parameter so the coroutine, which may run for seconds, keeps only the
        // application context.
        val context = context.applicationContext
        CoroutineScope(Dispatchers.Default).launch {
            var obtained = false
            // Wraps callback so that the loop learns of a delivery; obtained turns true only when
            // one of the tryTo functions actually invokes this.
            val onId: (String) -> Unit = {
                obtained = true
                callback?.invoke(it)
            }
            // Counts 80 down to 0, so 81 attempts: i = 80..40 is 41 attempts without fallback,
            // then 40 with it, waiting about 4 seconds in total between attempts.
            for (i in 80 downTo 0) {
                try {
                    // An unsupported SDK ends the whole retry loop, not just this attempt.
                    if (isIdSdkUnsupported(context)) {
                        return@launch
                    }
                    LogHub.debugWithSubTagAndThrowable(
                        "OpenIDUtils",
                        "asyncLaunchId",
                        "start obtain id,idType:$idType",
                        null
                    )
                    // 0: device id, 1: OS id
                    when (idType) {
                        0 -> {
                            tryToCreateDeviceId(context, i, onId)
                        }

                        1 -> {
                            tryToCreateOsId(context, i, onId)
                        }

                        else -> {
                            // An unknown idType never sets obtained, so the loop still runs all 81
                            // attempts.
                            LogHub.error("OpenIDUtils", "idType is wrong", null)
                        }

                    }
                    if (obtained) {
                        return@launch
                    }

                } catch (e: Throwable) {
                    // Catching per attempt lets a throwing SDK call fall through to the delay and
                    // the next attempt instead of ending the coroutine.
                    LogHub.errorWithSubTagAndThrowable(
                        "OpenIDUtils",
                        "asyncLaunchId ERROR",
                        e.toString(),
                        null
                    )
                }

                LogHub.debugWithSubTagAndThrowable(
                    "OpenIDUtils",
                    "asyncLaunchId",
                    "delay to retry",
                    null
                )
                delay(50)
            }
        }
    }

    /**
     * Uses the same retry schedule as asyncLaunchId, but always takes the VAID/OAID path and runs
     * afterAction instead of a callback.
     */
    fun asyncQuestionnaireId(
        context: Context,
        afterAction: suspend (context: Context, paramValue: String) -> Unit
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            // Checked once up front, so an opt-out ends the coroutine instead of letting queryId
            // return empty 81 times.
            if (IdentifierHelper.isOpenIdOptedOut(context)) {
                LogHub.warn("OpenIDUtils", "requestApi refused: anti advertise switch on", null)
                return@launch
            }
            for (i in 80 downTo 0) {
                try {
                    if (isIdSdkUnsupported(context)) {
                        return@launch
                    }
                    LogHub.debugWithSubTagAndThrowable(
                        "OpenIDUtils",
                        "asyncLaunchId",
                        "start obtain id",
                        null
                    )
                    // Becomes true at i = 39, from the 42nd attempt on.
                    val id = queryIdOrFallback(context, i < 40)
                    if (id.isNotEmpty()) {
                        LogHub.debugWithSubTagAndThrowable(
                            "OpenIDUtils",
                            "asyncLaunchId",
                            "got Id",
                            null
                        )

                        // afterAction runs in a separate coroutine, so it outlives this loop,
                        // which returns right after launching it.
                        execAfterAction(afterAction, context, id)
                        return@launch
                    }
                } catch (e: Throwable) {
                    LogHub.errorWithSubTagAndThrowable(
                        "OpenIDUtils",
                        "asyncLaunchId ERROR",
                        e.toString(),
                        null
                    )
                }

                LogHub.debugWithSubTagAndThrowable(
                    "OpenIDUtils",
                    "asyncLaunchId",
                    "delay to retry",
                    null
                )
                delay(50)
            }

        }
    }


    /**
     * Launches afterAction on a new Default scope and returns its Job; the caller above discards
     * it, so nothing waits for or cancels the action.
     */
    private suspend fun execAfterAction(
        afterAction: suspend (context: Context, paramValue: String) -> Unit,
        context: Context, questionnaireId: String
    ): Job {
        LogHub.debugLazyWithSubTag(
            "OpenIDUtils",
            "asyncLaunchId",
        ) { "exec after action" }
        return CoroutineScope(Dispatchers.Default).launch {
            afterAction(context, questionnaireId)
        }
    }

    /**
     * 判断系统id sdk是否支持
     * */
    fun isIdSdkUnsupported(context: Context): Boolean {
        // SDK support is checked only on a call that finds the SDK not yet initialized; any other
        // call returns false without checking.
        if (!OpenIdSdk.initialized) {
            LogHub.debugWithSubTagAndThrowable(
                "OpenIDUtils",
                "isIdSdkUnsupported",
                "init id sdk",
                null
            )
            OpenIdSdk.initialize(context)
            if (!OpenIdSdk.isSupported()) {
                LogHub.errorWithSubTagAndThrowable(
                    "OpenIDUtils",
                    "isIdSdkUnsupported ERROR",
                    "unsupported",
                    null
                )
                return true
            }
        }
        return false
    }

    /**
     * 获取OAID，如果是空就返回空字符串
     * */
    fun getIdOrEmpty(context: Context): String {
        return OpenIdSdk.getOaid(context)?.takeIf { it.isNotEmpty() } ?: ""
    }

    /**
     * 获取AAID，如果是空就返回OAID或空字符串
     * @param isOaid true代表尝试获取OAID，false则返回空字符串
     * */
    fun getSdkIdOrFallback(context: Context, isOaid: Boolean): String {
        // With AAID null and isOaid true, this returns the OAID or ""; with isOaid false it
        // returns "" even if an OAID exists.
        return OpenIdSdk.getAaid(context).takeUnless { it.isNullOrEmpty() } ?: if (isOaid) {
            getIdOrEmpty(context)
        } else {
            ""
        }
    }

    fun queryId(context: Context): String {
        if (IdentifierHelper.isOpenIdOptedOut(context)) {
            LogHub.warn("OpenIDUtils", "requestApi refused: anti advertise switch on", null)
            return ""
        }

        // VAID wins when non-empty; null and empty values are both skipped, and "" comes back when
        // neither is set.
        return OpenIdSdk.getVaid(context).takeUnless { it.isNullOrEmpty() }
            ?: OpenIdSdk.getOaid(context).takeUnless { it.isNullOrEmpty() } ?: ""
    }

    fun queryIdOrFallback(context: Context, isVaid: Boolean): String {
        // With isVaid true, an empty first result triggers one more queryId call in the same
        // attempt.
        return queryId(context).takeIf { it.isNotEmpty() }
            ?: if (isVaid) queryId(context) else ""
    }

    suspend fun tryToCreateDeviceId(
        context: Context, i: Int, callback: ((String) -> Unit)?
    ) {
        // The i < 40 test allows the OAID fallback only on the last 40 attempts.
        val id = getSdkIdOrFallback(context, i < 40)
        if (id.isNotEmpty()) {
            LogHub.debugWithSubTagAndThrowable(
                "OpenIDUtils", "asyncLaunchId", "got Id", null
            )
            // When FeedbackHelper already holds an id, the callback is skipped, so asyncLaunchId's
            // obtained stays false and it keeps retrying.
            if (FeedbackHelper.getId().isEmpty()) {
                withContext(Dispatchers.Main) {
                    callback?.invoke(id)
                }
            }
            return
        }
    }

    suspend fun tryToCreateOsId(
        context: Context, i: Int, callback: ((String) -> Unit)?
    ) {
        val id = queryIdOrFallback(context, i < 40)
        if (id.isNotEmpty()) {
            LogHub.debugWithSubTagAndThrowable(
                "OpenIDUtils", "asyncLaunchId", "got Id", null
            )
            // Switches to Dispatchers.Main so the callback runs on the main thread; this suspends
            // the loop until it returns.
            withContext(Dispatchers.Main) {
                callback?.invoke(id)
            }
            return
        }
    }


}
