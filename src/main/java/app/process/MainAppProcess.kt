/*
 * Callbacks for the main process. attachBaseContext runs the ContextCallback hook, starts tracing
 * and thread boosting, checks the capture-sound helper, and launches background device-category
 * work. onCreate makes sure the settings-store module is installed and migrates its data. A
 * PerfTest startup span opens in onStart and closes at the end of onCreate.
 */
package app.process

import android.content.Context
import app.device.utils.DeviceUtils
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.registry.Registry
import app.screenshot.util.ProcUtils
import app.screenshot.util.ThreadBoostUtil
import app.settings.DeviceCategory
import app.sound.ForceCaptureSoundHelper
import app.timing.DurationReporter
import compat.api.ContextCallback
import com.oapm.perftest.PerfTest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.DataMigration

/**
 * 主进程的应用基础类
 */
class MainAppProcess : BaseAppProcess() {
    override val logTag: String = "ScreenshotServiceProcess"

    companion object {
        fun initSettingsStore(context: Context) {
            val id = ModuleId.SETTINGS_STORE
            // The module is installed only if it is missing, so repeated calls do not reinstall
            // it.
            if (!ModuleRouter.isInstalled(id)) {
                ModuleRouter.installModule(id)
            }

            // If no dispatcher is available, the migration is skipped.
            ModuleRouter.getDispatcher(id)?.let {
                DataMigration.DataMigrationCaller(it).migrate(context)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        initSettingsStore(application)

        // Closes the span opened by beginDefinedStartup in onStart under the same label. The span
        // only covers startup if onStart runs before this.
        PerfTest.endDefinedStartup("startupScreenshotAppOnCreate")
    }

    override fun onStart() {
        PerfTest.beginDefinedStartup("startupScreenshotAppOnCreate")
    }

    private val config by lazy {
        Registry.getFactory(ContextCallback::class.java)?.create()
    }

    override fun attachBaseContext(base: Context) {
        // BaseAppProcess does not override attachBaseContext, so this calls the empty interface
        // default.
        super.attachBaseContext(base)
        DurationReporter.recordAppAttachTime()
        // Reads application, so attachApplication must already have run.
        config?.onAttach(application)

        ProcUtils.enableDebugUxTrace()
        ThreadBoostUtil.boostUaf(true)
        ForceCaptureSoundHelper.checkContext(base)

        // The device queries and category updates run on Dispatchers.Default, off the caller's
        // thread. The scope is not stored, so this work is never cancelled from here. The return
        // values of the two DeviceUtils calls are not used here.
        CoroutineScope(Dispatchers.Default).launch {
            DeviceUtils.isFlipDevice(base)
            DeviceUtils.isPad(base)

            DeviceCategory.SCREEN_HETEROMORPHISM.applyTo(base)
            DeviceCategory.POWER_BUTTON_REDEFINE.applyTo(base)
            DeviceCategory.DEVICE_CATEGORY_PAD.applyTo(base)
        }
    }
}
