/*
 * Prepares a long-screenshot session as one step of a coroutine pipeline, then tells the UI that
 * the scroll service is ready. onExecute starts a sub-piece that hides input and volume windows
 * and applies the screenshot action. It then sets up resolution, scroll configs, the stitch
 * display and the layout cache from the resolved component. Next it starts a sub-piece that
 * captures system bars from the splash screen. Both sub-pieces share the parent's couplingMaterial
 * and run on Dispatchers.Default. lanreVan is prepared only after both have completed, and
 * onFinish then calls onScrollServiceReady followed by onLanreVanUpdate.
 */
package longshot.detect

import android.graphics.Bitmap
import app.capture3.SystemBarCaptor
import app.device.utils.SystemWindowsHelper
import app.log.Logger2
import app.pipeline.LanreVanData
import app.scroll.config.LanreVanConfigs
import app.screenshot2.ScreenshotSenseManager
import compat.ComponentNameHelper
import compat.ResolutionAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import log.DebugSwitch
import log.LogHub
import pipeline.AbsPipelinePiece
import pipeline.PipelineMaterial

class CommonPreparePiece(
    coroutineDispatcher: CoroutineDispatcher,
    couplingMaterial: PipelineMaterial
) : AbsPipelinePiece(coroutineDispatcher, couplingMaterial) {

    override val tag: String = "CommonPreparePiece"

    override suspend fun onExecute(map: Map<String, Any?>): Map<String, Any?>? {
        // The hide sub-piece gets an empty map because it reads no arguments. The system-bar
        // sub-piece below gets the incoming map, which carries the splash screen bitmap.
        bindSubPiece(hideSysWinPiece)
        hideSysWinPiece.execute(emptyMap())
        ScreenshotSenseManager.instance.applyScreenshotAction()

        // 初始化各个服务
        setupService()

        // 监听Splash通知
        bindSubPiece(captureSystemBarPiece)
        captureSystemBarPiece.execute(map)
        // Waits for the system-bar capture and then for the hiding, so lanreVan.prepare runs only
        // after any navigation bar slice is cached and the hide step has returned.
        captureSystemBarPiece.awaitComplete()
        hideSysWinPiece.awaitComplete()
        couplingMaterial.lanreVan.prepare(context)

        // Returns an empty result rather than null. What this step produces is stored in
        // couplingMaterial, not in the result map.
        return LanreVanData.emptyResult()
    }

    override suspend fun onFinish(
        args: Map<String, Any?>,
        result: Map<String, Any?>?
    ) {
        Logger2.log(LogHub.LONGSHOT, tag, "onFinish", "notify ui scroll service ready")
        with(couplingMaterial.uiAgentFrames) {
            // Ready is signalled before the first update, so the UI learns the service exists
            // before it is asked to refresh.
            onScrollServiceReady()
            // 底层服务的数据都准备好了，通知UI刷新
            onLanreVanUpdate()
        }
    }


    //---------------------------------------------------------------------------------
    // 内部私有方法
    //---------------------------------------------------------------------------------
    /**
     * 初始化各个服务组件
     */
    private fun setupService() {
        // 加载配置
        logCaptureConfigs(couplingMaterial.session)

        // 记录Component信息
        val component = ComponentNameHelper.resolvePieceComponent(this)
        // 设置系统分辨率
        ResolutionAdapter.initialize(context, component)
        // 初始化中间产物处理器
        couplingMaterial.scrollConfigs.onComponentChanged(component)

        // 初始化状态栏&导航栏显示服务
        couplingMaterial.stitchDisplay.loadDefaultScrollViewRect(couplingMaterial.sessionHelper)

        // 准备直屏图和外置截屏内容
        couplingMaterial.layoutCache.reportComponent(component)
    }

    /**
     * Only logs the page and pixel limits from the session; nothing is stored or applied here.
     */
    private fun logCaptureConfigs(session: LanreVanConfigs) {
        val maxCapturePageCount = session.maxCapturedPages
        val maxCapturePixels = session.maxCapturedPixels
        Logger2.logLazy(LogHub.LONGSHOT, tag, "loadCaptureConfigs") {
            "maxCapturedPages=$maxCapturePageCount, maxCapturedPixels=$maxCapturePixels"
        }
    }


    //---------------------------------------------------------------------------------
    // Nested class
    //---------------------------------------------------------------------------------
    class CaptureSystemBarPiece(parentPiece: AbsPipelinePiece) : AbsPipelinePiece(
        Dispatchers.Default, parentPiece.couplingMaterial
    ) {
        override val tag: String = "CommonPreparePiece.CaptureSystemBarPiece"

        override suspend fun onExecute(args: Map<String, Any?>): Map<String, Any?>? {
            // A missing splash bitmap ends the step with a warning and returns null. No navigation
            // bar slice is cached, and the parent still goes on once awaitComplete returns.
            val splashScreen = LanreVanData.getSplashScreenBitmap(args)
            if (splashScreen == null) {
                Logger2.warn(LogHub.LONGSHOT, tag, "onExecute", "no splash screen")
                return null
            }
            Logger2.logLazy(LogHub.LONGSHOT, tag, "onExecute") { "splashScreen=$splashScreen" }
            val navBarBitmap = createNavBarBitmap(splashScreen)
            Logger2.logLazy(LogHub.LONGSHOT, tag, "onExecute") { "navBarBitmap=$navBarBitmap" }
            // SystemBarCaptor may return null, and only a real bitmap is added to
            // scrollScreenCache. Every path returns null because the output goes to the cache.
            if (navBarBitmap != null) {
                couplingMaterial.scrollScreenCache.addNavBarSlice(navBarBitmap)
            }
            return null
        }

        /**
         * 获取缓存的状态栏&导航栏长截屏
         */
        fun createNavBarBitmap(
            splashScreen: Bitmap
        ): Bitmap? = SystemBarCaptor(couplingMaterial).capture(splashScreen)
    }

    /**
     * Created on first access with this piece as its parent, so it shares couplingMaterial. The
     * same instance is reused on every later access.
     */
    val captureSystemBarPiece by lazy { CaptureSystemBarPiece(this) }

    class HideSysWinPiece(parentPiece: AbsPipelinePiece) : AbsPipelinePiece(
        Dispatchers.Default, parentPiece.couplingMaterial
    ) {
        override val tag: String = "CommonPreparePiece.HideSysWinPiece"

        private suspend fun delayWork(delayMs: Long) {
            // With DebugSwitch on, each wait returns at once after logging an error, so both the
            // polling and the settle pause take no time.
            if (DebugSwitch.isEnabled()) {
                Logger2.errorLazy(LogHub.LONGSHOT, tag, "sleepWork") {
                    """
                        ERROR!! Ignored delay $delayMs.
                        This is just for executing junit test.
                        Shall not output this log during APK running.
                        Please check the troubles in codes.
                    """.trimIndent()
                }
                return
            }
            delay(delayMs)
        }

        val windowHider by lazy { SystemWindowsHelper(context, couplingMaterial.compat) }

        override suspend fun onExecute(map: Map<String, Any?>): Map<String, Any?>? {
            // The check covers only input-method and volume windows. When neither is showing,
            // hideAll is skipped and no settle delay happens.
            if (!windowHider.isAnyInputOrVolumeShown()) {
                Logger2.log(LogHub.LONGSHOT, tag, "onExecute", "already hidden")
                return null
            }
            // 隐藏状态栏 导航栏 输入法 音量条等系统窗口
            windowHider.hideAll()
            // Polls every 50 ms until hiding takes effect. The loop ends only when the check
            // reports that no input or volume window is shown.
            while (windowHider.isAnyInputOrVolumeShown()) {
                Logger2.log(LogHub.LONGSHOT, tag, "onExecute", "wait for hiding")
                delayWork(50)
            }
            Logger2.log(LogHub.LONGSHOT, tag, "onExecute", "hide success")
            // 延时一段时间，保证屏幕已经去除对应的系统窗口
            delayWork(300)
            return null
        }
    }

    /**
     * Built lazily like captureSystemBarPiece; onExecute binds it before starting it.
     */
    val hideSysWinPiece by lazy { HideSysWinPiece(this) }


    //---------------------------------------------------------------------------------
    // Companion object
    //---------------------------------------------------------------------------------
    private companion object
}
