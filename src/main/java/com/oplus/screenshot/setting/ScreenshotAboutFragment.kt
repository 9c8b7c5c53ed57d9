/*
 * About page that inflates screenshot_setting_about and wires two jump rows, one for the privacy
 * policy and one for open source licenses. Both click listeners share lastClickTime, so a click on
 * either row within 500 ms of the last accepted click on either row is ignored. Any exception
 * thrown while starting the target is caught and logged. Every path of both listeners reports the
 * click as handled.
 */
package com.oplus.screenshot.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.external.ExternalAppChecker
import com.oplus.screenshot.R
import app.resources2.StringIds
import com.garberex.appcompat.preference.COUIJumpPreference
import com.oplus.screenshot.brand.policy.PrivacyPolicyUtils
import com.oplus.screenshot.setting.base.BaseSettingsFragment
import log.LogHub

class ScreenshotAboutFragment : BaseSettingsFragment() {

    /**
     * The -1 start value makes the first click's time difference far larger than 500, so the first
     * click always passes.
     */
    private var lastClickTime = -1L

    override fun getTitle(): String {
        return getString(StringIds.settings_about_title)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.screenshot_setting_about)
        findPreference<COUIJumpPreference>("pref_key_privacy_policy_key")?.setOnPreferenceClickListener {
            runCatching {
                // Example: an accepted click at t=1000 stores 1000; a click at 1300 gives 300 <
                // 500 and returns at once without updating; a click at 1600 gives 600 and is
                // accepted.
                if (System.currentTimeMillis() - lastClickTime < DOUBLE_CLICK_TIME) return@setOnPreferenceClickListener true
                lastClickTime = System.currentTimeMillis()
                tryToStartPrivacyPolicy(context)
            }.onFailure { throwable ->
                LogHub.debugLazy("ScreenshotAboutFragment", "OnPreferenceClick") {
                    "privacy policy key, start state err:${throwable.message}"
                }
            }
            return@setOnPreferenceClickListener true
        }
        findPreference<COUIJumpPreference>("pref_key_open_source_license_key")?.setOnPreferenceClickListener {
            runCatching {
                if (System.currentTimeMillis() - lastClickTime < DOUBLE_CLICK_TIME) return@setOnPreferenceClickListener true
                lastClickTime = System.currentTimeMillis()
                startActivity(Intent(context, ScreenshotOpenSourceActivity::class.java))
            }.onFailure { throwable ->
                LogHub.debugLazy("ScreenshotAboutFragment", "OnPreferenceClick") {
                    "open source key, start state err:${throwable.message}"
                }
            }
            return@setOnPreferenceClickListener true
        }
    }

    /**
     * With a null context it does nothing. If the privacy package's status is UNAVAILABLE, it
     * shows the enable-app dialog with the privacy description string; for any other status it
     * starts the privacy policy activity.
     */
    fun tryToStartPrivacyPolicy(context: Context?) {
        context ?: return
        val privacyPackage = PrivacyPolicyUtils.getPrivacyPackage()
        val status = ExternalAppChecker.getStatus(context, privacyPackage)
        if (status == ExternalAppChecker.AppStatus.UNAVAILABLE) {
            ExternalAppChecker.showEnableDialog(context, privacyPackage, StringIds.enable_app_description_for_privacy_miit)
        } else {
            PrivacyPolicyUtils.startPrivacyPolicyActivity(context)
        }
    }

    companion object {
        /**
         * Milliseconds, compared against differences of System.currentTimeMillis().
         */
        private const val DOUBLE_CLICK_TIME = 500
    }
}
