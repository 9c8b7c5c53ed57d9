/*
 * Keeps a volatile flag that says whether a Lens link resolves to an activity in LENS_PACKAGE, and
 * starts the translator activity for an image uri. loadLens sets the flag and reports it,
 * releaseLens clears it and checkReadyState reads it, so the state stays false until loadLens
 * runs.
 */
package com.oplus.screenshot.translate

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import lens.LaunchTranslatorEvents
import log.LogHub

/**
 * Client of Google Lens: Lens is ready when the Google app that hosts it is installed and opens
 * Lens links; translating starts [TranslatorDummyActivity] on the image.
 */
class LensTranslator(private val context: Context) {
    @Volatile
    private var ready = false

    fun loadLens(onComplete: (Boolean) -> Unit) {
        val lensIntent = Intent(Intent.ACTION_VIEW, Uri.parse(LENS_URI)).setPackage(LENS_PACKAGE)
        // resolveActivity gives null when no activity of that package handles the view intent,
        // which leaves ready false.
        ready = context.packageManager.resolveActivity(lensIntent, 0) != null
        LogHub.info(TAG, "loadLens", "ready=$ready")
        onComplete(ready)
    }

    fun releaseLens() {
        ready = false
    }

    fun checkReadyState(onGetState: (Boolean) -> Unit) {
        onGetState(ready)
    }

    fun launchTranslator(uri: Uri?, bitmap: Bitmap?, callback: LaunchTranslatorEvents.LaunchCallback?) {
        // Without a uri nothing starts, and the bitmap only appears in the log.
        if (uri == null) {
            LogHub.warn(TAG, "launchTranslator", "no image uri, bitmap=$bitmap")
            return
        }
        val intent = Intent(context, TranslatorDummyActivity::class.java)
            .putExtra(TranslatorDummyActivity.PARAM_URI, uri)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private companion object {
        const val TAG = "LensTranslator"
        const val LENS_PACKAGE = "com.google.android.googlequicksearchbox"
        const val LENS_URI = "google://lens"
    }
}
