/*
 * Decides whether a forced capture sound should play: the enable flag must be true and the top
 * activity must match one of a fixed list of camera and scanner components. The flag is either set
 * directly or taken from a pending Deferred result, which shouldReadyForceCaptureSound awaits once
 * and then clears.
 */
package app.sound

import android.content.ComponentName
import android.content.Context
import app.screenshot4.TopActivityTracker
import kotlinx.coroutines.runBlocking
import log.LogHub

object ForceCaptureSoundHelper {
    private var forceCaptureEnabled = false
    @Volatile
    private var readyState: kotlinx.coroutines.Deferred<Boolean>? = null
    // 存放系统相机应用的Activity
    private val targetComponents = arrayOf(
        ComponentName("com.oppo.camera", "com.oppo.camera.Camera"),
        ComponentName("com.oplus.camera", "com.oplus.camera.Camera"),
        ComponentName("com.oneplus.camera", "com.oneplus.camera.CameraActivity"),
        ComponentName("com.coloros.ocrscanner", "com.oplus.scanner.ui.main.CameraActivity"),
        ComponentName("com.coloros.ocrscanner", "com.oplus.scanner.ui.document.camera.DocumentCameraActivity")
    )

    @JvmStatic
    fun getReadyState() = readyState

    @JvmStatic
    fun setForceCaptureEnabled(enabled: Boolean) {
        forceCaptureEnabled = enabled
    }

    @JvmStatic
    fun checkContext(context: Context) {
        // 空实现
    }

    @JvmStatic
    fun canPlayForceCaptureSound() = shouldReadyForceCaptureSound() && isOnTargetPage()

    // 是否应该播放强制拍摄声音：若有待取的结果则等待取回，否则使用缓存值
    @JvmStatic
    fun shouldReadyForceCaptureSound(): Boolean {
        // The unlocked test skips the lock once the result is resolved. The second test under the
        // lock lets only one caller block on await and clear the Deferred, and a missing result
        // turns the flag off.
        if (readyState != null) {
            synchronized(this) {
                if (readyState != null) {
                    runBlocking {
                        val state = readyState?.await()
                        if (state == null) {
                            setForceCaptureEnabled(false)
                        } else {
                            LogHub.debug("ForceCaptureSoundHelper") { "ShouldReady: $state" }
                            setForceCaptureEnabled(state)
                        }
                    }
                    this.readyState = null
                }
            }
        }
        return forceCaptureEnabled
    }

    // 当前是否是系统相机应用的Activity
    fun isOnTargetPage(): Boolean {
        val currentActivity = TopActivityTracker.currentTopActivity()
        if (currentActivity != null) {
            // Matching uses ComponentName equality, so both the package and the class must equal
            // an entry.
            targetComponents.forEach {
                if (it == currentActivity) {
                    LogHub.debug("ForceCaptureSoundHelper") { "onTargetPage: $currentActivity" }
                    return true
                }
            }
        }
        return false
    }
}
