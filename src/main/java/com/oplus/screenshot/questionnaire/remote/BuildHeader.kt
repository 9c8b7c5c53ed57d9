/*
 * Builds the header map shared by questionnaire requests. Each call creates a new HashMap holding
 * a timestamp in seconds, the system, Android and OTA versions, the product, brand and language,
 * the app package and version code, the app id, the open id and the app secret. The map is logged
 * with the secret left out.
 */
package com.oplus.screenshot.questionnaire.remote

import android.content.Context
import android.os.Build
import java.util.HashMap
import java.util.Locale
import log.LogHub
import openid.AppVersion
import questionnaire2.BuildInfo

/**
 * 构建通用请求头部
 */
object BuildHeader {
    const val TAG = "BuildHeader"

    private const val OPLUS_OS_VERSION = "valbeRenVersion"
    private const val ANDROID_VERSION = "androidVersion"
    private const val APP_ID = "appId"
    private const val APP_VERSION = "appVersion"
    private const val OPENID = "openId"
    private const val CLIENT_VERSION_CODE = "clientVersionCode"
    private const val BRAND = "brand"
    private const val MODEL = "model"
    private const val LANGUAGE = "uLang"
    private const val CLIENT_PACKAGE = "clientPackage"
    private const val OTA_VERSION = "otaVersion"

    const val SIGN = "sign"
    const val TS = "ts"

    const val SECRET = "secret"

    /**
     * Divisor that turns milliseconds into whole seconds; for example, 12345678 ms becomes
     * "12345".
     */
    private const val SECOND = 1000L

    const val CONNECT_CHAR_AND = "&"
    const val CONNECT_CHAR_EQUAL = "="

    @JvmStatic
    fun generateHeader(
        appContext: Context,
        openId: String?,
        appId: String,
        appSecret: String
    ): HashMap<String, String> = HashMap<String, String>().apply {
        val timeStampString = (System.currentTimeMillis() / SECOND).toString()
        put(TS, timeStampString)
        put(OPLUS_OS_VERSION, BuildInfo.getValbeRenVersion())
        put(ANDROID_VERSION, BuildInfo.getAndroidRelease())
        put(MODEL, BuildInfo.getProduct())
        val appVersionCode = AppVersion.getVersionCode(appContext)
        put(CLIENT_VERSION_CODE, appVersionCode.toString())
        put(CLIENT_PACKAGE, appContext.packageName)
        put(APP_ID, appId)
        // A null openId is stored as an empty string, so every value in the map is non-null.
        put(OPENID, openId ?: "")
        put(SIGN, "")
        put(BRAND, Build.BRAND ?: "")
        put(LANGUAGE, Locale.getDefault().language)
        put(OTA_VERSION, BuildInfo.getOtaVersion())
        // The value here is the version code again, the same number stored under
        // CLIENT_VERSION_CODE.
        put(APP_VERSION, AppVersion.getVersionCode(appContext).toString())
        // The secret goes into the returned map itself. It is the only key removed from the debug
        // log below.
        put(SECRET, appSecret)
        // 日志中不输出密钥
        LogHub.debugLazyWithSubTag(TAG) { "header -> ${filterKeys { it != SECRET }}" }
    }

}
