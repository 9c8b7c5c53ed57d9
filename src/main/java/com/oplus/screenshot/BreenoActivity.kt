/*
 * Launched with the extra "activity_name" equal to "feed_back", it opens the feedback screen and
 * finishes once that starts; any other value does nothing. In both cases a main-thread handler
 * finishes the activity after FINISH_TIMEOUT (2000 ms).
 */
package com.oplus.screenshot

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import log.LogHub
import app.result.doNothing
import app.settings.tools.FeedbackLauncher

class BreenoActivity : Activity() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogHub.info(TAG, "onCreate")
        val activityName = intent.getStringExtra("activity_name")
        if ("feed_back" == activityName) {
            FeedbackLauncher.launchFeedback(this) {
                LogHub.info(TAG, "feed back is started")
                finish()
                // Drops the pending timeout finish, because the activity is already finishing
                // here.
                handler.removeCallbacksAndMessages(null)
            }
        } else {
            doNothing()
        }
        // Finish anyway if nothing has closed the activity before the timeout
        handler.postDelayed({
            // If the launch callback ran before this post was queued, nothing was removed, so this
            // check stops a second finish.
            if (!isFinishing) {
                LogHub.info(TAG, "start feed back with out time")
                finish()
            }
        }, FINISH_TIMEOUT)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogHub.info(TAG, "onDestroy")
    }

    private companion object {
        const val TAG = "BreenoActivity"
        const val FINISH_TIMEOUT = 2000L
    }
}
