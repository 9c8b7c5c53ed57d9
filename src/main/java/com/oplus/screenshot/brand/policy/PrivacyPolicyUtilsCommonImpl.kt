/*
 * Opens the privacy statement for the common brand. It sends an action-based intent, restricted to
 * one package, with a fixed type extra. getPrivacyPackage reports that same package.
 */
package com.oplus.screenshot.brand.policy

import android.content.Context
import androidx.annotation.Keep
import app.device.utils.AndroidFactory

@Keep
class PrivacyPolicyUtilsCommonImpl : PrivacyPolicyUtils.PrivacyPolicyApi {
    companion object {
        const val PACKAGE_PRIVACY = "com.coloros.bootreg"
        const val PRIVACY_POLICY_ACTIVITY_INTENT = "com.coloros.bootreg.activity.statementpage"
        private const val PRIVACY_POLICY_ACTIVITY_FLAG = "statement_intent_flag"
        private const val PRIVACY_POLICY_TYPE = 2
    }

    override fun getPrivacyPackage(): String {
        return PACKAGE_PRIVACY
    }

    override fun startPrivacyPolicyActivity(context: Context?) {
        // The intent carries the flag extra with value 2 and is limited to the bootreg package, so
        // only that package can handle it.
        val intent = AndroidFactory.newIntent(PRIVACY_POLICY_ACTIVITY_INTENT).apply {
            putExtra(PRIVACY_POLICY_ACTIVITY_FLAG, PRIVACY_POLICY_TYPE)
            setPackage(PACKAGE_PRIVACY)
        }
        // With a null context nothing happens and no error is raised.
        context?.startActivity(intent)
    }
}
