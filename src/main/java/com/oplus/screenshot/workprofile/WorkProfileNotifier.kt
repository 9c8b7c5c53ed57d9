package com.oplus.screenshot.workprofile

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import log.LogHub

/**
 * Tells the screenshot UI when the work profile can take the screenshot (the profile becomes
 * available or unlocked), until [release].
 */
class WorkProfileNotifier(private val context: Context, private val callback: Callback) {

    fun interface Callback {
        fun onWorkProfileReady()
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LogHub.info(TAG, "onReceive: ${intent.action}")
            callback.onWorkProfileReady()
        }
    }

    init {
        val filter = IntentFilter(Intent.ACTION_MANAGED_PROFILE_AVAILABLE).apply {
            addAction(Intent.ACTION_MANAGED_PROFILE_UNLOCKED)
        }
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    fun release() {
        runCatching { context.unregisterReceiver(receiver) }
    }

    /** The screenshot is already in the work profile: tells the callback now and stops listening. */
    fun canceled() {
        callback.onWorkProfileReady()
        release()
    }

    private companion object {
        const val TAG = "WorkProfileNotifier"
    }
}
