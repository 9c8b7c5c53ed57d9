// Stand-in for the vendor feedback SDK's FeedbackActivity: a plain screen naming the app it collects feedback for.
package com.customer.feedback.sdk.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

open class FeedbackActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = "${intent?.getStringExtra("AppCode") ?: packageName} ${intent?.getStringExtra("intent_app_version") ?: ""}"
        })
    }
}
