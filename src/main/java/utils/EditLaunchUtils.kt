package utils

import android.os.SystemClock

/** When the editor was last launched from a screenshot. */
object EditLaunchUtils {
    @Volatile
    var lastLaunchTime = 0L
        private set

    fun onEditLaunched() {
        lastLaunchTime = SystemClock.uptimeMillis()
    }
}
