/*
 * Reads the questionnaire service settings from global system settings on every call, with a fixed
 * default or an empty string when a setting is absent, and derives the environment name from the
 * test flag.
 */
package com.oplus.screenshot.questionnaire.utils

import android.provider.Settings
import app.context.AppContext

/**
 * 问卷服务的环境配置，服务地址等取自系统设置，便于指向本机的服务
 */
object EnvHelper {

    const val KEY_HOST_URL = "screenshot_questionnaire_host_url"
    const val KEY_APP_ID = "screenshot_questionnaire_app_id"
    const val KEY_APP_SECRET = "screenshot_questionnaire_app_secret"
    const val KEY_TEST_ENV = "screenshot_questionnaire_test_env"

    private const val DEFAULT_HOST_URL = "http://localhost/"
    /**
     * Six hours in milliseconds.
     */
    private const val MIN_MANUAL_SYNC_INTERVAL = 6 * 60 * 60 * 1000L

    private fun readSetting(key: String): String? =
        Settings.Global.getString(AppContext.getContext().contentResolver, key)

    /**
     * An empty host setting counts as unset, so the default host is used.
     */
    @JvmStatic
    fun getHostUrl(): String = readSetting(KEY_HOST_URL)?.takeIf { it.isNotEmpty() } ?: DEFAULT_HOST_URL

    @JvmStatic
    fun getAppId(): String = readSetting(KEY_APP_ID) ?: ""

    @JvmStatic
    fun getAppSecret(): String = readSetting(KEY_APP_SECRET) ?: ""

    /**
     * Only the exact string "1" selects the test environment; any other value, or no value, means
     * release.
     */
    @JvmStatic
    fun isTestEnv(): Boolean = readSetting(KEY_TEST_ENV) == "1"

    @JvmStatic
    fun getEnv(): String = if (isTestEnv()) "test" else "release"

    @JvmStatic
    fun getMinManualSyncInterVal(): Long = MIN_MANUAL_SYNC_INTERVAL
}
