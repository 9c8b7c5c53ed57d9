/*
 * Prepares the feedback SDK and opens the feedback screen inside this app's own package.
 * startFeedback sets the SDK's theme colour, network agreement and listener, then hands off to
 * ensureDeviceIdAndLaunch. That method builds the launch Intent and makes sure FeedbackHelper
 * holds a device id before the activity starts. Starting the activity, the privacy call and the
 * caller's block always run in that order inside launchAndConsent, either at once or from the id
 * callback.
 */
package app.dimen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import app.ui.color.ColorBlender
import app.res4.AttrIds
import com.customer.feedback.sdk.FeedbackHelper
import com.customer.feedback.sdk.util.HeaderInfoHelper
import com.oplus.screenshot.feedback.ScreenshotFeedbackActivity
import log.LogHub
import openid.OpenIdUtils
import openid.StrengthenSettings

object FeedbackLauncher {
    @JvmStatic
    fun ensureDeviceIdAndLaunch(
        activity: Activity,
        block: () -> Unit,
    ) {
        val appContext = activity.applicationContext
        val code = HeaderInfoHelper.getAppCode(appContext)
        val version = HeaderInfoHelper.getAppVersion(appContext)
        val pkg = appContext.packageName

        val intent =
            Intent().apply {
                component = ComponentName(pkg, ScreenshotFeedbackActivity::class.java.name)
                action = "com.customer.feedback.START"
                putExtra("AppCode", code)
                putExtra("redirect_to_feedback", false)
                putExtra("intent_app_version", version)
            }

        // A non-empty id is enough to launch at once; an empty id (length 0) takes the fetch path
        // below.
        if (1 <= FeedbackHelper.getId().length) {
            launchAndConsent(activity, intent, block)
            return
        }
        // No device id yet: fetch one first, then launch.
        OpenIdUtils.asyncLaunchId(activity, 0) { id ->
            FeedbackHelper.setId(id)
            launchAndConsent(activity, intent, block)
        }
    }

    private fun launchAndConsent(
        activity: Activity,
        intent: Intent,
        block: () -> Unit,
    ) {
        // block runs only after startActivity returns; on the fetch path it runs inside the id
        // callback.
        activity.startActivity(intent)
        FeedbackHelper.setUserPrivacyBehaviorAgree(false, false)
        block()
    }

    @SuppressLint("PrivateResource")
    @JvmStatic
    fun startFeedback(
        activity: Activity?,
        block: () -> Unit = {},
    ) {
        if (activity == null) return
        val feedbackHelper = FeedbackHelper.getInstance(activity.applicationContext)
        val enabled = StrengthenSettings.isStrengthenAgreed(activity)

        FeedbackHelper.setThemeColor(ColorBlender.blend(activity, AttrIds.couiColorPrimary))
        // The listener set below writes the SDK's later answer back to StrengthenSettings, so the
        // value read here and the stored setting stay in step.
        FeedbackHelper.setNetworkUserAgree(enabled)
        FeedbackHelper.setDataSavedCountry(0)
        feedbackHelper?.setNetworkStatusListener(
            object : FeedbackHelper.NetworkStatusListener {
                override fun returnNetworkStatus(agreed: Boolean) {
                    StrengthenSettings.setStrengthenAgreed(activity, agreed)
                }
            },
        )
        feedbackHelper?.setCommonOrientationType(3)
        LogHub.d("FeedbackUtils", "startFeedback") { "start feedback, isNetworkAgreed=$enabled" }
        ensureDeviceIdAndLaunch(activity, block)
    }
}
