package com.oplus.screenshot.workprofile

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Process
import log.LogHub

/**
 * Bound as another user (the work profile) to start activities and share uris in that user.
 */
class ScreenshotCrossProfileService : Service() {

    private val binder = object : ICrossProfileService.Stub() {
        override fun launchIntent(intent: Intent, options: Bundle?) {
            LogHub.info(TAG, "launchIntent: $intent")
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options)
        }

        /** The uri with the user it belongs to (the caller's), so that this user can read it. */
        override fun wrapperUri(uri: Uri): Uri {
            if (!uri.userInfo.isNullOrEmpty()) return uri
            val userId = Binder.getCallingUid() / PER_USER_RANGE
            if (userId == Process.myUid() / PER_USER_RANGE) return uri
            return uri.buildUpon().encodedAuthority("$userId@${uri.encodedAuthority}").build()
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    companion object {
        private const val TAG = "ScreenshotCrossProfileService"
        private const val PER_USER_RANGE = 100000
    }
}
