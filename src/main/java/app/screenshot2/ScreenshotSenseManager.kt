/*
 * Singleton that limits how often screenshot scene actions are sent to a system resource service.
 * It uses the Osense client on versions later than S and ORMS otherwise. applyScreenshotAction
 * works out a timeout and stops if the client is missing. It ignores calls made before the
 * previous timeout window ends, then sends the action and stores the window end in nextUpTime.
 */
package app.screenshot2

import android.os.Build
import android.os.SystemClock
import com.oplus.orms.OplusResourceManager
import com.oplus.orms.info.OrmsSaParam
import com.oplus.osense.OsenseResClient
import com.oplus.osense.info.OsenseSaRequest
import com.oplus.screenshot.version.AndroidVersion
import log.LogHub

/**
 * SenseManager
 *
 */
class ScreenshotSenseManager private constructor() {
    companion object {
        /**
         * Renaming the property getter to instanceLazy keeps it from clashing with the explicit
         * getInstance() on the JVM.
         */
        @get:JvmName("instanceLazy")
        val instance: ScreenshotSenseManager by lazy { ScreenshotSenseManager() }

        fun getInstance(): ScreenshotSenseManager {
            return instance
        }

        private const val TAG = "ScreenshotSenseManager"
    }

    private val defaultTimeout = 2000

    /**
     * -1 means no open window, and since uptime is never negative, the first call always gets
     * through.
     */
    private var nextUpTime: Long = -1L

    private val screenshotAction: ScreenshotAction by lazy {
        if (AndroidVersion.isLaterThan(Build.VERSION_CODES.S)) OsenseScreenshotAction()
        else OrmsScreenshotAction()
    }

    /**
     * With null the timeout is 2000, and with a negative value the action's own default is used
     * (1000 for Osense, 2000 for ORMS). For example, a call at uptime 5000 with null sends 2000
     * and sets nextUpTime to 7000. A call at 6000 is then ignored, while one at 7000 goes through
     * because the test is strictly less-than.
     */
    fun applyScreenshotAction(timeOut: Int? = null) {
        var timeoutValue = timeOut ?: defaultTimeout
        if (timeoutValue < 0) {
            timeoutValue = screenshotAction.getTimeout()
        }
        if (screenshotAction.isUnavailable) {
            LogHub.error(tag = TAG, msg = "applyOSenseAction: OSense Manager is null")
            nextUpTime = -1L
            return
        }
        val currentUpTime = SystemClock.uptimeMillis()
        if (currentUpTime < nextUpTime) {
            LogHub.warn(TAG) { "applyOSenseAction: ignore, currentUpTime=$currentUpTime, nextUpTimeout=$nextUpTime" }
            return
        }
        screenshotAction.setTimeout(timeoutValue)
        nextUpTime = currentUpTime + timeoutValue
        LogHub.debug(TAG) { "applyORMSAction: success, timeout=$timeoutValue, currentUpTime=$currentUpTime, nextUpTimeout=$nextUpTime" }
    }

    class OsenseScreenshotAction : ScreenshotAction {
        private val sceneAction = "OSENSE_ACTION_SCREEN_SHOT"
        /**
         * The client is fetched once, when the action object is created, so isUnavailable keeps
         * the same value for the life of the lazily created action.
         */
        private val osenseManager: OsenseResClient? = OsenseResClient.get(ScreenshotSenseManager::class.java)

        override fun setTimeout(timeout: Int) {
            val request = OsenseSaRequest("", sceneAction, timeout)
            osenseManager?.osenseSetSceneAction(request)
        }

        override fun getTimeout(): Int = 1 * 1000

        override val isUnavailable: Boolean
            get() {
                return osenseManager == null
            }
    }

    class OrmsScreenshotAction : ScreenshotAction {
        private val sceneAction = "ORMS_ACTION_SCREEN_SHOT"
        private val ormsManager: OplusResourceManager? = OplusResourceManager.getInstance(ScreenshotSenseManager::class.java)

        override fun setTimeout(timeout: Int) {
            val param = OrmsSaParam("", sceneAction, timeout)
            ormsManager?.ormsSetSceneAction(param)
        }

        override fun getTimeout(): Int = 2 * 1000

        override val isUnavailable: Boolean
            get() {
                return ormsManager == null
            }
    }
}
