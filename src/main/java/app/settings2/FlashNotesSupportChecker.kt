/*
 * Decides whether the flash-notes panel may be shown for a screenshot trigger, and starts the
 * data-collection service. isSupportedShowFlash first asks isSupportBriretecSdk. When that returns
 * false, invokeRemoteMethod hands the whole decision to a content provider. Otherwise
 * checkTasksWithTimeout runs six local checks in parallel within a 100 ms budget and stops early
 * once one fails. briretecStatus is the only state kept between calls, and startCollectService
 * picks one of two service packages by whether the Briretec package is installed.
 */
package app.settings2

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.os.RemoteException
import com.oplus.content.OplusFeatureConfigManager
import com.oplus.gleanerservice.toolkit.BriretecSdkSupportStatus
import com.oplus.gleanerservice.toolkit.TriggerType
import com.oplus.gleanerservice.toolkit.config.ConfigInfoManager
import briretec.toolkit.BriretecLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

object FlashNotesSupportChecker {

    private const val TAG = "FlashSupportChecker"

    // Timeout duration in milliseconds (100ms)
    private const val CHECK_TIMEOUT_MS = 100L

    /**
     * Cached answer of isSupportBriretecSdk, where NONE means not yet decided. Only the metadata
     * branch writes it, so when isBriretecInstalled returns true that lookup runs again on each
     * call.
     */
    private val briretecStatus: AtomicReference<BriretecSdkSupportStatus> = AtomicReference(BriretecSdkSupportStatus.NONE)

    /**
     * Returns true only when all six checks pass within CHECK_TIMEOUT_MS. A timeout, any failing
     * check or any non-cancellation exception gives false.
     */
    private suspend fun checkTasksWithTimeout(
        context: Context,
        triggerType: Int?,
        packageName: String,
        activityName: String
    ): Boolean {
        BriretecLog.debug(TAG, "checkTasksWithTimeout")
        return try {
            // withTimeoutOrNull yields null when the checks do not finish in time
            var startTime = System.currentTimeMillis()
            // A timeout makes this null, and the run block below turns that into false after
            // logging.
            val result = withTimeoutOrNull(CHECK_TIMEOUT_MS) {
                coroutineScope {
                    // Must equal the number of launchCheck entries in tasks, otherwise the polling
                    // loop waits for completions that never come, or stops before all checks are
                    // done.
                    val total = 6
                    val startedCount = AtomicInteger(0)
                    val abort = AtomicBoolean(false)

                    // Each check runs on Dispatchers.Default in its own scope. A check that starts
                    // after abort is set returns false without running. The counter rises only
                    // after a check finishes, so it counts completed checks.
                    fun launchCheck(name: String, check: () -> Boolean) = CoroutineScope(Dispatchers.Default).async {
                        if (abort.get()) return@async false

                        val result = logCost(name) { check() }

                        // A single false result sets abort, so the loop can stop without waiting
                        // for slower checks.
                        if (!result) {
                            abort.set(true)
                        }
                        startedCount.incrementAndGet()
                        return@async result
                    }

                    // The lock-screen and blacklist results are negated so that every entry means
                    // "passes": a locked keyguard or a blacklisted page fails.
                    val tasks = listOf(
                        launchCheck("hasFeature") { isFlashNotesEnable() },
                        launchCheck("isLockScreen") { !isLockScreen(context) },
                        launchCheck("isSupportedMode") { isSupportedMode(context) },
                        launchCheck("isSupportScreenshot") { isSupportScreenshot(context) },
                        launchCheck("isSwitchState") { isSwitchState(context, triggerType) },
                        launchCheck("isBlackList") { !isBlackList(context, packageName, activityName) }
                    )

                    // Wait until all tasks have finished or a task fails
                    while (startedCount.get() < total && !abort.get()) {
                        // Polls every millisecond. delay is a suspension point, so
                        // withTimeoutOrNull can cancel here: if one check takes 150 ms, the count
                        // stays at 5 and the 100 ms timeout yields false.
                        delay(1)
                    }

                    // Returns false at once, even while other checks are still running.
                    if (abort.get()) {
                        tasks.forEach { it.cancel() }
                        return@coroutineScope false
                    }

                    // Reached only when all six checks completed without failing, so each await
                    // returns at once.
                    return@coroutineScope tasks.all { it.await() }
                }
            } ?: run {
                BriretecLog.warn(TAG, "Operation timed out after ${CHECK_TIMEOUT_MS}ms")
                false
            }
            // The cost is measured from before the timeout block, so it includes the polling wait.
            BriretecLog.info(TAG, "result: $result, cost: ${System.currentTimeMillis() - startTime}ms")
            result
        } catch (e: CancellationException) {
            // Rethrown so the caller's cancellation still propagates. The internal timeout never
            // gets here, because withTimeoutOrNull turns it into null.
            throw e
        } catch (e: Throwable) {
            // Return false if any exception occurs
            BriretecLog.errorWithThrowable(TAG, "call isSupportedShowFlash, exception: ${e.message}", e)
            false
        }
    }

    /**
     * Times the block in wall-clock milliseconds, logs the name, cost and result, and returns the
     * value unchanged. An exception from the block propagates without a log line.
     */
    private suspend fun <T> logCost(name: String, block: suspend () -> T): T {
        val start = System.currentTimeMillis()
        val result = block()
        val cost = System.currentTimeMillis() - start
        BriretecLog.debug(TAG, "[$name] cost=${cost}ms, result=$result")
        return result
    }

    /**
     * Calls the provider method methodName with the trigger extras. Returns true only when the
     * returned Bundle has "supported" set to exactly 1; a null Bundle, a missing key or any other
     * value gives false.
     */
    private fun invokeRemoteMethod(context: Context, methodName: String, triggerType: Int, packageName: String?, activityName: String?): Boolean {
        BriretecLog.debug(TAG, "invokeRemoteMethod:")
        val contentResolver = context.contentResolver
        val uri = Uri.Builder()
            .scheme("content")
            .authority("com.oplus.directservice.flashnotes.function.FunctionProvider")
            .build()
        val extras = Bundle().apply {
            putInt("triggerType", triggerType)
            // Null package or activity names are left out of the Bundle rather than stored as
            // null.
            packageName?.let { putString("packageName", it) }
            activityName?.let {  putString("activityName", it) }
        }
        // Null when no provider resolves for the authority. In that case the remote answer counts
        // as unsupported.
        val client = contentResolver.acquireUnstableContentProviderClient(uri)
        if (client == null) {
            BriretecLog.info(TAG, "invokeRemoteMethod error, client is null")
            return false
        }
        try {
            val result = client.call(methodName, null, extras)
            return result != null && result.containsKey("supported") &&
                    result.getInt("supported") == 1
        } catch (e: RemoteException) {
            BriretecLog.error(TAG, "invokeRemoteMethod error: ${e.message}")
        } finally {
            // Releases the provider client on every exit path.
            client.close()
        }
        return false
    }

    /**
     * True when ConfigInfoManager lists this package and activity. The caller negates the result.
     */
    private fun isBlackList(context: Context, packageName: String, activityName: String): Boolean {
        BriretecLog.debug(TAG, "isBlackList")
        return ConfigInfoManager.isInBlacklist(context, packageName, activityName)
    }

    /**
     * Reads a device feature flag. No other check on this path can turn flash notes on without it.
     */
    private fun isFlashNotesEnable(): Boolean {
        BriretecLog.debug(TAG, "isFlashNotesEnable")

        val featureManager = OplusFeatureConfigManager.getInstance()
        val result = featureManager.hasFeature("oplus.software.directservice.finger_flashnotes_enable")

        return result
    }

    /**
     * True while the keyguard is locked. The caller negates it, so a locked screen fails the
     * checks.
     */
    private fun isLockScreen(context: Context): Boolean {
        BriretecLog.debug(TAG, "isLockScreen")
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguardManager.isKeyguardLocked()
    }

    /**
     * The cached status wins once it is set. Next, an installed Briretec package counts as
     * support. Otherwise the answer comes from the is_support_briretec_sdk metadata of the
     * direct-service package.
     */
    private fun isSupportBriretecSdk(context: Context): Boolean {
        BriretecLog.debug(TAG, "isSupportBriretecSdk")
        briretecStatus.get().let {
            if (it != BriretecSdkSupportStatus.NONE) {
                return briretecStatus.get() == BriretecSdkSupportStatus.SUPPORTED
            }
        }

        if (ConfigInfoManager.isBriretecInstalled(context)) {
            BriretecLog.debug(TAG, "isSupportBriretecSdk: BriretecService is installed.")
            return true
        }


        val pkgManager = context.packageManager
        val appInfo = pkgManager.getApplicationInfo(
            "com.coloros.colordirectservice",
            PackageManager.GET_META_DATA
        )
        // Null metadata or a missing key gives 0 here, so only an explicit 1 counts as support.
        val isSupport = appInfo.metaData?.getInt("is_support_briretec_sdk") == 1
        BriretecLog.debug(TAG, "checkForBriretecSdk: $isSupport")
        briretecStatus.set(if (isSupport) BriretecSdkSupportStatus.SUPPORTED else BriretecSdkSupportStatus.UNSUPPORTED)
        return isSupport
    }

    /**
     * Prefers the supportScreenshot metadata key, using -1 to mean the key is absent. With
     * supportScreenshot=0 the result is false from screenshotKey, and landscape is not consulted.
     * With the key absent and supportLandscape=1 the result is true from landscapeKey. Null
     * metadata gives false.
     */
    private fun isSupportScreenshot(context: Context): Boolean {
        BriretecLog.debug(TAG, "isSupportScreenshot")
        return try {
            val pkgManager = context.packageManager
            val appInfo = pkgManager.getApplicationInfo(
                "com.oplus.aimemory",
                PackageManager.GET_META_DATA
            )
            val meta = appInfo.metaData
            val (isSupport, from) =
                // preferred key
                meta?.getInt("supportScreenshot", -1)
                    ?.takeIf { it != -1 }
                    ?.let { (it == 1) to "screenshotKey" }
                // fallback key
                    ?: ((meta?.getInt("supportLandscape", 0) == 1) to "landscapeKey")

            BriretecLog.debug(TAG, "isSupportScreenshot: $isSupport (from=$from)")
            isSupport
        } catch (e: PackageManager.NameNotFoundException) {
            BriretecLog.error(TAG, "isSupportScreenshot failed: ${e.message}")
            false
        }
    }

    /**
     * Returns false at the first restrictive mode found. Each setting is read with default 0, so a
     * setting that is missing counts as off.
     */
    private fun isSupportedMode(context: Context): Boolean {
        BriretecLog.debug(TAG, "isSupportedMode")
        if (SettingsAccess.getSystemInt(context.contentResolver, "super_powersave_mode_state", 0) == 1) {
            BriretecLog.debug(TAG, "Not support in Super PowerSave Mode")
            return false
        }

        if (SettingsAccess.getGlobalInt(context.contentResolver, "children_mode_on", 0) == 1) {
            BriretecLog.debug(TAG, "Not support in Children Mode")
            return false
        }

        if (SettingsAccess.getSecureInt(context.contentResolver, "minors_mode_enabled", 0) == 1) {
            BriretecLog.error(TAG, "Not support in Minors Mode")
            return false
        }

        // Zen mode
        if (SettingsAccess.getSecureInt(context.contentResolver, "op_breath_mode_status", 0) == 1) {
            BriretecLog.debug(TAG, "Not support in Zen Mode")
            return false
        }

        // Game Mode
        if (SettingsAccess.getGlobalInt(context.contentResolver, "debug_gamemode_value", 0) == 1) {
            BriretecLog.debug(TAG, "Not support in Game Mode")
            return false
        }

        // Interactive mode
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (powerManager != null && !powerManager.isInteractive()) {
            BriretecLog.debug(TAG, "Not support in Interactive Mode")
            return false
        }

        return true
    }

    /**
     * Public entry point: it either runs the local checks or defers to the remote provider,
     * depending on SDK support.
     */
    suspend fun isSupportedShowFlash(context: Context, triggerType: Int, packageName: String, activityName: String): Boolean {
        BriretecLog.info(TAG, "isSupportedShowFlash")
        val supportBriretecSdk = isSupportBriretecSdk(context)
        // Without Briretec SDK support, ask the remote provider.
        if (!supportBriretecSdk) {
            return invokeRemoteMethod(context, "querySupported", triggerType, packageName, activityName)
        }

        // Otherwise run the checks locally.
        val result = checkTasksWithTimeout(context, triggerType, packageName, activityName)
        BriretecLog.info(TAG, "Return is support = $result")
        return result
    }

    /**
     * Only the three screenshot trigger types can pass, and each needs its switch field to be
     * exactly 1. A null or any other trigger type gives false.
     */
    private fun isSwitchState(context: Context, triggerType: Int?): Boolean {
        BriretecLog.debug(TAG, "isSwitchState")

        val switchConfig = ConfigInfoManager.getSwitchConfig(context)
        return when (triggerType) {
            TriggerType.SCREENSHOT_NORMAL.value -> switchConfig.screenshotNormal == 1
            TriggerType.SCREENSHOT_LONG.value -> switchConfig.screenshotLong == 1
            TriggerType.SCREENSHOT_AREA.value -> switchConfig.screenshotArea == 1
            else -> false
        }
    }

    /**
     * Any failure, such as a missing service or a denied foreground start, is logged and
     * swallowed, so callers get no signal.
     */
    fun startCollectService(context: Context, triggerType: Int, startActivityName: String, packageName: String, screenshotUri: String) {
        try {
            val isBriretecInstalled = ConfigInfoManager.isBriretecInstalled(context)
            BriretecLog.debug(TAG,"startCollectService: isBriretecInstalled=${isBriretecInstalled}")

            // The installed gleaner package gets its own action; otherwise the direct-service
            // package is the target.
            val (action, targetPackage) = if (isBriretecInstalled) {
                "oplus.gleanerservice.intent.action.COLLECT_DATA" to "com.oplus.gleanerservice"
            } else {
                "coloros.colordirectservice.intent.action.COLLECT_DATA" to "com.coloros.colordirectservice"
            }

            // Uses the same extra keys as invokeRemoteMethod, plus screenshotUri.
            val serviceIntent = Intent(action).apply {
                setPackage(targetPackage)
                putExtra("triggerType", triggerType)
                putExtra("activityName", startActivityName)
                putExtra("packageName", packageName)
                putExtra("screenshotUri", screenshotUri)
            }

            context.startForegroundService(serviceIntent)

        } catch (e: Throwable) {
            BriretecLog.error(TAG, "startCollectService failed: ${e.message}")
        }
    }
}
