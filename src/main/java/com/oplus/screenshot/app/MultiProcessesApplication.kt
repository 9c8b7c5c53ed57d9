/*
 * Application base that forwards its lifecycle callbacks to an AppProcessCallbacks object chosen
 * by the subclass. The constructor runs configure() and stores the given application id as the
 * default package name. attachBaseContext then publishes the instance in the companion,
 * initializes LogHub, obtains the process object and passes it the base context. Later callbacks
 * reach the process through appProcess, which throws if attachBaseContext has not run, because the
 * backing field is lateinit.
 */
package com.oplus.screenshot.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import config.configure
import log.LogHub
import app.process.AppProcessCallbacks
import kotlin.properties.Delegates

abstract class MultiProcessesApplication(applicationId: String) : Application() {
    companion object {
        /** 本属性提供应用的[Application]对象 */
        @JvmStatic
        internal var instance: Application by Delegates.notNull()
            private set

        internal val app: Application get() = instance

        internal val processName: String get() = getProcessName()
        /**
         * Holds this literal only until the init block replaces it with the applicationId
         * argument.
         */
        private var defaultPackageName = "com.oplus.screenshot"
        /** 本方法返回默认包名 */
        @JvmStatic
        internal fun getDefaultPackageName(): String = defaultPackageName
    }

    private lateinit var _appProcess: AppProcessCallbacks
    private val appProcess get() = _appProcess

    init {
        // Runs in the constructor, before any base context has been attached.
        configure()
        defaultPackageName = applicationId
    }

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // 存储Application对象
        instance = this
        // 初始化日志
        LogHub.initialize(base)
        // 启动进程
        val process = onObtainProcess()
        // The process receives the application before it is stored and before it sees the base
        // context.
        process.attachApplication(this)
        _appProcess = process
        appProcess.attachBaseContext(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        appProcess.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        // onStart runs before super.onCreate and onCreate after it, so the process brackets the
        // framework create.
        appProcess.onStart()
        super.onCreate()
        appProcess.onCreate()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        appProcess.onLowMemory()
    }

    protected abstract fun onObtainProcess(): AppProcessCallbacks

    override fun onTerminate() {
        super.onTerminate()
        appProcess.onStop()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        appProcess.onTrimMemory(level)
    }
}
