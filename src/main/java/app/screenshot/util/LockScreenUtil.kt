/*
 * Decides whether a screenshot is being taken over the lock screen. A match against a fixed list
 * of slide-activity components answers yes at once. Otherwise the answer comes from the keyguard
 * state reported by ScreenshotCompat.
 */
package app.screenshot.util

import android.content.ComponentName
import android.content.Context
import app.screenshot4.ScreenshotCompat
import log.LogHub

object LockScreenUtil {

    /**
     * Matching uses ComponentName equality, so both the package and the class must agree.
     */
    private val PICTORIAL_COMPONENTS = listOf(
        ComponentName("com.heytap.pictorial", "com.heytap.pictorial.ui.slide.PictorialSlideActivity"),
        ComponentName("com.heytap.pictorial", "com.heytap.pictorial.slide.ui.SlideViewActivity"),
        ComponentName("com.heytap.pictorial", "com.heytap.pictorial.slidepicture.slide.ui.SlideViewActivity"),
        ComponentName("com.coloros.pictorial", "com.coloros.pictorial.ui.slide.PictorialSlideActivity")
    )

    @JvmStatic
    fun isInLockScreen(context: Context, component: ComponentName?): Boolean {
        if (component != null) {
            for (pictorial in PICTORIAL_COMPONENTS) {
                if (pictorial == component) {
                    LogHub.infoWithThrowable("LockScreenUtil", "isInLockScreen : in pictorial")
                    return true
                }
            }
        }
        // This line is also reached for a null component, so callers with no top activity still
        // get the keyguard check.
        val isKeyguard = ScreenshotCompat.getInstance().screenshot.isKeyguardShowingAndNotOccluded()
        LogHub.debugLazyWithSubTag("LockScreenUtil") { "isInLockScreen:is $isKeyguard " }
        return isKeyguard
    }
}
