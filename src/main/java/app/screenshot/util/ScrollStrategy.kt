/*
 * Declares a support check and a factory that picks an implementation by the running SDK level.
 * Level 34 and above gets MultiWindowBubblesDetector, exactly 33 gets BubblesDetector, and
 * anything else gets NoBubblesDetector.
 */
package app.screenshot.util

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.os.Build
import com.oplus.screenshot.version.AndroidVersion

interface ScrollStrategy {

    fun isSupported(): Boolean

    companion object StrategyFactory {
        @SuppressLint("NewApi")
        fun create(context: Context, componentName: ComponentName?): ScrollStrategy {
            // Both helpers are built on every call, even when the final branch needs neither.
            val topActivity = TopActivityWrapper(componentName)
            val delegate = ScreenshotAreaProvider(context)
            val sdkVersion = AndroidVersion.currentBuildVersion()
            return when {
                // Android U+
                sdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> MultiWindowBubblesDetector(
                    topActivity,
                    delegate
                )

                // Android T
                sdkVersion == Build.VERSION_CODES.TIRAMISU -> BubblesDetector(topActivity, delegate)

                else -> NoBubblesDetector()
            }
        }
    }
}
