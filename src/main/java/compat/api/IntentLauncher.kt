package compat.api

import android.content.Intent

interface IntentLauncher {
    fun launch(intent: Intent, requestCode: Int)
}
