/*
 * Shows a preference screen with an app bar, titled from a string resource and filled from an XML
 * preference resource.
 */
package com.oplus.screenshot.questionnaire

import android.content.Context
import android.os.Bundle
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.oplus.screenshot.R
import log.LogHub

class PrivacyIntroFragment : COUIPreferenceWithAppbarFragment() {
    companion object {
        const val TAG = "PrivacyIntroFragment"
    }

    private var applicationContext: Context? = null

    /**
     * Falls back to the stored application context when the fragment has no host context, and logs
     * each fallback.
     */
    override fun getContext(): Context? {
        return super.getContext()
            ?: run {
                LogHub.debugWithSubTagAndThrowable(TAG, "getContext", "use application context")
                applicationContext
            }
    }

    override fun getTitle(): String = getString(R.string.txt_enhanced_services_title)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_screenshot_intro)
    }
}
