/*
 * Intent for the gesture guide action, limited by its constructor to the package named by
 * AppContext.getProcessName().
 */
package com.oplus.screenshot.guide.activity

import android.content.Intent
import app.context.AppContext

class GestureGuideIntent() : Intent(ACTION_GESTURE_GUIDE) {

    init {
        setPackage(AppContext.getProcessName())
    }

    companion object {
        const val ACTION_GESTURE_GUIDE = "com.oplus.screenshot.guide.ACTION_GESTURE_GUIDE"
    }
}
