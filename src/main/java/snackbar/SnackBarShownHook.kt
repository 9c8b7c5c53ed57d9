/*
 * Counts each display of the screenshot prompt bar and logs the running total. The count is never
 * reset here.
 */
package snackbar

import log.LogHub

/**
 * 截屏提示条(通知应用已截屏)显示时的回调
 */
object SnackBarShownHook {
    private const val TAG = "SnackBarShownHook"

    @Volatile
    var shownCount = 0
        private set

    @JvmStatic
    fun onSnackBarShown() {
        shownCount++
        LogHub.info(TAG, "onSnackBarShown: $shownCount")
    }
}
