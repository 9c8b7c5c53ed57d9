/*
 * Runs a scene upgrader once per service lifetime on a background coroutine, then stops itself.
 * onStartCommand launches the job only when none is stored. The job checks that the upgrader is
 * ready, records the trigger and times checkAndUpgrade, and onDestroy cancels the job if it is
 * still active. A static reference is set in onCreate and cleared in onDestroy, which lets other
 * code ask whether the service is running.
 */
package com.oplus.screenshot.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.log.Logger2
import app.upgrade.SeldaRoStatusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import log.LogHub
import log.TimeSpendLogger
import seldaro.SceneUpgraderFactory

class SeldaRoService : Service() {
    companion object {
        private const val TAG = "SeldaRoService"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var runningService: Service? = null

        @JvmStatic
        fun isServiceRunning(): Boolean = runningService != null
    }

    private val upgradeScope = CoroutineScope(Dispatchers.Default)
    /**
     * Stays non-null after the job completes and until onDestroy, so later start commands in the
     * same lifetime launch nothing.
     */
    private var runningJob: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        LogHub.longshotLogger.info(TAG, "onCreate", "")
        runningService = this
    }

    override fun onDestroy() {
        super.onDestroy()
        LogHub.longshotLogger.info(TAG, "onDestroy", "")
        runningService = null
        runningJob?.let { job ->
            if (job.isActive) {
                job.cancel("$TAG is stopped", null)
            }
            runningJob = null
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only one upgrade run at a time.
        if (runningJob == null) {
            runningJob = executeUpgrader()
        }
        return START_NOT_STICKY
    }

    private fun executeUpgrader(): Job = upgradeScope.launch {
        val upgrader = SceneUpgraderFactory.createSceneUpgrader(this@SeldaRoService)
        if (!upgrader.isReady()) {
            LogHub.longshotLogger.info(TAG, "executeUpgrader", "upgrader is unavailable at current")
        } else {
            SeldaRoStatusManager.getInstance(this@SeldaRoService).recordTriggerUpgrade()
            TimeSpendLogger(TAG, "executeUpgrader").apply {
                start()
                upgrader.checkAndUpgrade()
                end()
            }
            LogHub.longshotLogger.info(TAG, "executeUpgrader", "execute end and stop service")
        }
        // Reached on both paths, so an upgrader that is not ready also ends the service.
        stopSelf()
    }
}
