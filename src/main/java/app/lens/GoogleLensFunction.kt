/*
 * Keeps at most one LensController for the lens module and routes loading, state queries,
 * translation and release through it. loadLens installs the module, starts the load and stores the
 * controller, and the optional state query then sets lensReady through LensReadyCallback.
 * translate hands the screenshot to the controller; when the module is missing or no controller is
 * loaded, it closes the screenshot instead. releaseLens releases the controller, uninstalls the
 * module and resets both fields, so loadLens can run again.
 */
package app.lens

import app.feedback.threading.ThreadUtils
import app.function.dispatch.FunctionDispatcher
import app.modules.ModuleId
import app.modules.ModuleRouter
import request.ScreenshotRequest
import app.screenshot.request.ScreenshotStopper
import lens.LaunchTranslatorEvents
import log.LogHub

object GoogleLensFunction {

    private const val TAG = "GoogleLensFunction"

    /**
     * Reset to false on each load and each release; only the state query result can set it to
     * true.
     */
    private var lensReady = false
    private var activeLens: LensController? = null

    @JvmStatic
    fun onLoadComplete(isLoadSuccess: Boolean) {
        reportLoadResult(isLoadSuccess)
    }

    // 创建一个翻译环境（LensController）
    @JvmStatic
    fun createController(dispatcher: FunctionDispatcher): LensController {
        return LensController(dispatcher)
    }

    /**
     * Does nothing when the module is missing or no controller is loaded, so onGetState may never
     * be called.
     */
    @JvmStatic
    fun queryState(onGetState: (Boolean) -> Unit) {
        if (!isSupported()) {
            return
        }
        activeLens?.queryState(onGetState);
    }

    @JvmStatic
    fun isSupported() = ModuleRouter.hasInstaller(ModuleId.LENS_IN_SCREENSHOT)

    @JvmStatic
    val isLensReady get() = lensReady

    /**
     * Logs and returns when the module is unsupported or a controller is already loaded, so a
     * second load needs releaseLens first. If getOrInstall yields null, it returns silently and
     * activeLens stays null.
     */
    @JvmStatic
    fun loadLens(queryState: Boolean) {
        // 如果不支持翻译功能
        if (!isSupported()) {//判断模块是否存在
            LogHub.fatalWithSubTagAndThrowable(
                TAG,
                "loadLens ERROR",
                "not supported"
            )
            return
        }
        // 如果已经加载了翻译实例
        if (activeLens != null) {
            LogHub.fatalWithSubTagAndThrowable(
                TAG,
                "loadLens ERROR",
                "already loaded LiSS"
            )
            // 不加载
            return
        }
        LogHub.debugWithSubTagAndThrowable(TAG, "loadLens", "start load LiSS")
        // 安装翻译插件
        val dispatcher = ModuleRouter.getOrInstall(ModuleId.LENS_IN_SCREENSHOT) ?: return
        val controller = createController(dispatcher)
        controller.load(onComplete = ::onLoadComplete)
        activeLens = controller
        // The load result passed to onLoadComplete is only logged, so readiness comes solely from
        // the state query below.
        lensReady = false
        if (queryState) {
            queryState(LensReadyCallback)
        }
    }

    private object LensReadyCallback : (Boolean) -> Unit {
        override fun invoke(isReady: Boolean) {
            setLensReady(isReady);
        }
    }

    private class TranslateCallback(
        private val request: ScreenshotRequest
    ) : LaunchTranslatorEvents.LaunchCallback {

    }

    @JvmStatic
    private fun closeScreenshot(request: ScreenshotRequest) {
        LogHub.infoWithSubTagAndThrowable(
            TAG,
            "onFinishTranslate",
            "close screenshot."
        )
        ThreadUtils.cancel("TOKEN_CAPTURE_FOOL")
        ScreenshotStopper.stop(request, 0)
    }

    @JvmStatic
    private fun reportLoadResult(isLoadSuccess: Boolean) {
        if (isLoadSuccess) {
            LogHub.debugWithSubTagAndThrowable(TAG, "load", "complete loading lens.")
        } else {
            LogHub.fatalWithSubTagAndThrowable(TAG, "load ERROR", "fail to load lens.")
        }
    }

    /**
     * Clears activeLens and lensReady even when nothing was loaded. When the module is
     * unsupported, it returns early without clearing either one.
     */
    @JvmStatic
    fun releaseLens() {
        if (!isSupported()) {
            return
        }
        val lens = activeLens
        if (lens != null) {
            LogHub.debugWithSubTagAndThrowable(
                TAG,
                "releaseLens",
                "release LiSS"
            )
            lens.release();
            ModuleRouter.uninstallModule(ModuleId.LENS_IN_SCREENSHOT)
        } else {
            LogHub.fatalWithSubTagAndThrowable(
                TAG,
                "releaseLens ERROR",
                "not loaded LiSS"
            )
        }
        activeLens = null
        lensReady = false
    }

    private object LensDisabledMessage : () -> String {
        override fun invoke(): String {
            return "lensApiDisabled"
        }
    }

    @JvmStatic
    private fun setLensReady(isReady: Boolean) {
        lensReady = isReady;
    }

    /**
     * Both failure paths close the screenshot request through closeScreenshot. On success, the
     * capture uri and bitmap go to the controller together with a TranslateCallback for the
     * request.
     */
    @JvmStatic
    fun translate(request: ScreenshotRequest) {
        // 判断是否支持了翻译功能
        if (!isSupported()) {
            LogHub.debugLazyWithSubTag(
                TAG,
                "translate",
                msg = LensDisabledMessage
            )
            closeScreenshot(request)
            return
        }
        val lens = activeLens;
        if (lens != null) {
            LogHub.debugLazyWithSubTag(TAG, "translate") {
                "invoke translate bitmap " + request.capturedBitmap
            }
            lens.translate(request.capture?.uri, request.capturedBitmap, TranslateCallback(request))
        } else {
            LogHub.fatalWithSubTagAndThrowable(
                TAG,
                "translate ERROR",
                "not loaded LiSS"
            )
            closeScreenshot(request)
        }
    }
}
