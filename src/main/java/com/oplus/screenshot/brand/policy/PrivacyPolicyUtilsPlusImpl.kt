/*
 * Opens the privacy statement for the OnePlus-global brand, choosing between two target packages
 * by platform version. getPrivacyPackage and startPrivacyPolicyActivity test the same condition.
 * The package one reports is therefore the package the other targets. Keep both in step when
 * changing the threshold.
 */
package com.oplus.screenshot.brand.policy

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import app.device.utils.AndroidFactory
import com.oplus.screenshot.version.AndroidVersion

@Keep
class PrivacyPolicyUtilsPlusImpl : PrivacyPolicyUtils.PrivacyPolicyApi {
    companion object {
        const val PACKAGE_PRIVACY_AFTER_T = "com.coloros.bootreg"
        const val PACKAGE_PRIVACY = "com.oplus.opusermanual"
        const val PRIVACY_POLICY_ACTIVITY_INTENT_AFTER_T = "com.oplus.bootreg.activity.statementpage"
        const val PRIVACY_POLICY_ACTIVITY_INTENT = "android.oem.intent.action.OP_LEGAL"

        private const val PRIVACY_POLICY_FROM_SETTINGS = "key_from_settings"
        private const val PRIVACY_POLICY_ACTIVITY_FLAG_AFTER_T = "statement_intent_flag"
        private const val PRIVACY_POLICY_ACTIVITY_FLAG = "op_legal_notices_type"
        private const val PRIVACY_POLICY_TYPE_AFTER_T = 2
        private const val PRIVACY_POLICY_TYPE = 3
    }

    override fun getPrivacyPackage(): String {
        // When AndroidVersion.isLaterThan(S) is true, the bootreg package is used. Otherwise it is
        // the user-manual package.
        return if (AndroidVersion.isLaterThan(Build.VERSION_CODES.S)) {
            PACKAGE_PRIVACY_AFTER_T
        } else {
            PACKAGE_PRIVACY
        }
    }

    override fun startPrivacyPolicyActivity(context: Context?) {
        if (AndroidVersion.isLaterThan(Build.VERSION_CODES.S)) {
            // This newer branch sends the bootreg action with the statement flag set to 2.
            val intent = AndroidFactory.newIntent(PRIVACY_POLICY_ACTIVITY_INTENT_AFTER_T).apply {
                putExtra(PRIVACY_POLICY_ACTIVITY_FLAG_AFTER_T, PRIVACY_POLICY_TYPE_AFTER_T)
                // Both branches add the from-settings extra set to true.
                putExtra(PRIVACY_POLICY_FROM_SETTINGS, true)
                setPackage(PACKAGE_PRIVACY_AFTER_T)
            }
            context?.startActivity(intent)
        } else {
            // This older branch sends its own action with a different extra key and type value 3,
            // aimed at the user-manual package.
            val intent = AndroidFactory.newIntent(PRIVACY_POLICY_ACTIVITY_INTENT).apply {
                putExtra(PRIVACY_POLICY_ACTIVITY_FLAG, PRIVACY_POLICY_TYPE)
                putExtra(PRIVACY_POLICY_FROM_SETTINGS, true)
                setPackage(PACKAGE_PRIVACY)
            }
            // As in the newer branch, a null context means no activity is started.
            context?.startActivity(intent)
        }
    }
}
