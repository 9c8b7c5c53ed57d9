/*
 * Concrete screenshot application that takes its package id from BuildInfo and its process
 * callbacks from AppProcessFactory. After the base attach it logs SDK version info lazily,
 * initializes SettingDataManager and disables ErrorLogger. In onCreate, ScreenshotCompat and
 * AppInitializer are set up before super.onCreate, where the base runs the process's onStart and
 * onCreate. Coverage starts last.
 */
package com.oplus.screenshot.app

import android.content.Context
import app.buildinfo.BuildInfo
import com.oplus.screenshot.setting.SettingDataManager
import app.screenshot4.ScreenshotCompat
import app.coverage.CoverageServiceLoader.initCoverage
import errorlog.ErrorLogger
import log.LogHub
import app.process.AppProcessCallbacks
import app.process.AppProcessFactory
import app.screenshot.util.StartExtrasUtil.getSdkVersionInfo
import app.startup.AppInitializer

class ScreenshotApplication : MultiProcessesApplication(BuildInfo.APPLICATION_ID.asString()) {
    private companion object {
        private const val TAG = "ScreenshotApplication"
    }
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        LogHub.debugLazyWithThrowable(TAG, "attachBaseContext", execute = ::getSdkVersionInfo)
        SettingDataManager.initialize(this)
        ErrorLogger.setEnabled(false)
    }

    override fun onCreate() {
        ScreenshotCompat.getInstance().init(this)
        AppInitializer.init(this)
        super.onCreate()
        initCoverage(this)
    }

    override fun onObtainProcess(): AppProcessCallbacks {
        return AppProcessFactory.create(this)
    }
}
