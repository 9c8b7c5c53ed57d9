package com.oplus.compat.api.impl.screenshot

import android.content.Intent
import android.util.Log
import compat.api.IntentLauncher
import intent.OplusFlagsWriter

class OplusIntentImpl : IntentLauncher {
    override fun setOplusFlags(intent: Intent, flags: Int) {
        runCatching {
            OplusFlagsWriter.setOplusFlags(intent, flags)
        }.onFailure {
            Log.w("Intent", "setOplusFlags with error", it)
        }
    }

    companion object
}
