/*
 * Extends the feedback SDK's activity and ties orientation handling to its lifecycle: it registers
 * in onCreate, syncs on every resume and unregisters before super.onDestroy.
 */
package com.oplus.screenshot.feedback

import android.os.Bundle
import com.customer.feedback.sdk.activity.FeedbackActivity
import app.device.utils.ActivityWindowHelper
import orientation.OrientationHelper

class ScreenshotFeedbackActivity : FeedbackActivity() {

    companion object {
        private const val REPLACE_FEEDBACK_ACTIVITY_NAME = "com.customer.feedback.sdk.activity.FeedbackActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window attributes are applied before super.onCreate runs.
        ActivityWindowHelper.applyWindowAttributes(this, REPLACE_FEEDBACK_ACTIVITY_NAME)
        super.onCreate(savedInstanceState)
        OrientationHelper.register(this)
    }

    override fun onDestroy() {
        OrientationHelper.unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        OrientationHelper.syncOrientation(this)
    }

}
