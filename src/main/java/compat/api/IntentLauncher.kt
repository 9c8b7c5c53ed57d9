package compat.api

import android.content.Intent

interface IntentLauncher {
    fun setOplusFlags(intent: Intent, flags: Int)
}
