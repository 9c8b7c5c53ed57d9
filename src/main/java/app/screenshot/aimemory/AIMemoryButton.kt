/*
 * Drives the AI memory button on the screenshot analysis bar, deciding per capture mode whether it
 * shows and opening the flash-notes service when tapped. When the top activity is known, any
 * earlier result cached under "package,activity" is put into the ServiceLocator at once. A
 * coroutine on the main dispatcher then queries support for normal, long and area modes and stores
 * the result in both the container and the cache. isEnabled later reads that AIMemoryParam back
 * from the capture config and picks the flag for the current mode. The cache is a
 * ConcurrentHashMap and lasts as long as the button instance.
 */
package app.screenshot.aimemory

import android.content.Context
import app.resources3.BrandChecker
import app.screenshot.request.ServiceLocator
import app.settings2.FlashNotesSupportChecker
import com.oplus.screenshot.ScreenshotStringIds
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.LogHub
import screenshot.pipeline.CaptureContext
import screenshot.pipeline.CaptureMode
import screenshot.pipeline.AnalyseButton

/**
 * BubbleButton
 */
class AIMemoryButton : AnalyseButton {
    companion object {}

    // key: packName,activityName；value: 查询结果
    private val cache: MutableMap<String, AIMemoryParam> = ConcurrentHashMap<String, AIMemoryParam>()

    /**
     * For example, package "a.b" and activity "Main" give the key "a.b,Main".
     */
    private fun buildKey(packName: String, activityName: String): String {
        return "$packName,$activityName"
    }


    /**
     * Set when each query starts and read only for the elapsed-time log in isEnabled; before the
     * first query it is 0, so the logged value is the full epoch time.
     */
    private var lastRequestTime: Long = 0
    override fun isEnabled(captureContext: CaptureContext?): Boolean {
        LogHub.info(
            "AIMemoryButton",
            "isEnable",
            "passTime = " + (System.currentTimeMillis() - lastRequestTime)
        )
        // A null context, or a zoom window or translation in progress, hides the button before the
        // config is read.
        if (captureContext == null) {
            LogHub.error("AIMemoryButton", "isEnable", "param is null return false")
            return false
        } else if (captureContext.isZoomWindowOrTranslating) {
            LogHub.error("AIMemoryButton", "isEnable", "is split return false")
            return false
        }
        // A missing param makes all three flags false through the "== true" checks, so the button
        // is hidden in every mode.
        val aiMemoryParam = captureContext.config[AIMemoryParam::class.java]
        val normalEnable = aiMemoryParam?.normalEnable == true
        val longEnable = aiMemoryParam?.longEnable == true
        val areaEnable = aiMemoryParam?.areaEnable == true
        if (aiMemoryParam == null) {
            LogHub.error("AIMemoryButton", "isEnable", "aiMemoryParam is null")
        } else {
            LogHub.info("AIMemoryButton", "isEnable", "aiMemoryParam = $aiMemoryParam")
        }
        LogHub.debug(
            "AIMemoryButton",
            "isEnable"
        ) { " mNormalEnable :$normalEnable,mLongEnable=$longEnable,areaEnable=$areaEnable" }
        // Each mode maps to its own flag, and any other mode, including null, hides the button.
        if (captureContext.mode == CaptureMode.NORMAL) {
            return normalEnable
        } else if (captureContext.mode == CaptureMode.LONG) {
            return longEnable
        } else if (captureContext.mode == CaptureMode.AREA) {
            return areaEnable
        } else {
            return false
        }
    }

    override fun getNameRes(context: Context?): Int {
        val resId: Int
        // The checks run in order, domestic first, then OPPO global, then OnePlus global; any
        // other build gets the generic export string.
        if (BrandChecker.isDomestic) {
            resId = ScreenshotStringIds.btn_content_analyse_ai_memory
        } else if (BrandChecker.isOppoGlobal) {
            resId = ScreenshotStringIds.btn_content_analyse_ai_memory_oppo_export
        } else if (BrandChecker.isOnePlusGlobal) {
            resId = ScreenshotStringIds.btn_content_analyse_ai_memory_oneplus_export
        } else {
            resId = ScreenshotStringIds.btn_content_analyse_ai_memory_export
        }
        return resId
    }

    override fun waitForResultBeforeDisplay(context: Context) {
    }

    override fun execute(captureContext: CaptureContext?) {
        // 去AI记录服务
        startFlashNotes(captureContext)
    }


    /**
     * 打开AI记忆入口
     */
    private fun startFlashNotes(captureContext: CaptureContext?) {
        if (captureContext == null) {
            LogHub.warn("AIMemoryButton", "openAIMemory", " param is null")
            return
        }
        // The uri stays an empty string when there is no save result or it has no uri.
        var uri = ""
        captureContext.saveResult?.uri?.let {
            uri = it.toString()
        }
        val context = captureContext.context
        val triggerType: Int = toTriggerType(captureContext.mode)
        val className = captureContext.className
        val packageName = captureContext.packageName
        // The !! operators throw if context, class name or package name is null, and nothing here
        // catches that.
        FlashNotesSupportChecker.startCollectService(
            context!!, triggerType,
            className!!, packageName!!, uri
        )
        LogHub.debug(
            "AIMemoryButton",
            "startFlashNotesService"
        ) { "triggerType=$triggerType uri=$uri package=$packageName activity=$className" }
    }

    override fun onCreate(context: Context) {
    }


    override fun onCaptureBitmapError(context: Context) {
    }

    override fun onStartTakeScreenshot(context: Context) {
        // nothing to do
    }

    override fun onClear() {
    }

    override fun onCreateWithTopActivityInfo(
        context: Context,
        container: ServiceLocator,
        packName: String,
        activityName: String
    ) {
        // Putting the cached result in synchronously lets the button state come from the last
        // query before the new one finishes.
        applyCache(container, packName, activityName)
        // A new scope is made on every call and is never cancelled.
        val myScope = CoroutineScope(Dispatchers.Main)
        myScope.launch {
            try {
                queryCollectionSupport(context, container, packName, activityName)
            } catch (throwable: Throwable) {
                // Any failure puts an all-false param in the container, but the cache is left as
                // it was.
                container.put(
                    AIMemoryParam(
                        normalEnable = false,
                        longEnable = false,
                        areaEnable = false
                    )
                )
                LogHub.error(
                    "AIMemoryButton",
                    "onCreateWithTopActivityInfo",
                    " error :" + throwable.message
                )
            }
        }
    }

    private fun applyCache(
        container: ServiceLocator,
        packName: String,
        activityName: String
    ) {
        val key = buildKey(packName, activityName)
        // Nothing is put into the container when no entry exists for the key.
        if (cache.containsKey(key)) {
            val scResult = cache[key]
            if (scResult != null) {
                container.put(
                    scResult
                )
                LogHub.info(
                    "AIMemoryButton",
                    "onCreateWithTopActivityInfo",
                    "useCache"
                )
            }
        }
    }

    // 截图模式对应的 triggerType：长截图 7，区域截图 8，其余 6
    private fun toTriggerType(mode: CaptureMode?): Int {
        // LONG gives 7, AREA gives 8, and NORMAL or null gives 6.
        return if (mode == CaptureMode.LONG) 7 else if (mode == CaptureMode.AREA) 8 else 6
    }

    private suspend fun queryCollectionSupport(
        context: Context, container: ServiceLocator,
        packName: String, activityName: String
    ) {
        LogHub.debug("AIMemoryButton", "onCreateWithTopActivityInfo") { "start request packName=$packName activityName=$activityName" }
        lastRequestTime = System.currentTimeMillis()
        LogHub.info("AIMemoryButton", "onCreateWithTopActivityInfo", "startRequest")
        val normalEnable = FlashNotesSupportChecker.isSupportedShowFlash(
            context,
            toTriggerType(CaptureMode.NORMAL), packName, activityName
        )
        // The cache is written after the normal check, with long and area set to false, so a run
        // that stops at a later check still leaves the normal result for the next applyCache.
        updateCache("normal", packName, activityName, AIMemoryParam(normalEnable, false, false))
        // The long and area checks run one after the other, after the normal check.
        val mLongEnable = FlashNotesSupportChecker.isSupportedShowFlash(
            context,
            toTriggerType(CaptureMode.LONG), packName, activityName
        )
        val areaEnable  = FlashNotesSupportChecker.isSupportedShowFlash(
            context,
            toTriggerType(CaptureMode.AREA), packName, activityName
        )
        val param = AIMemoryParam(normalEnable, mLongEnable, areaEnable)
        // The container is updated only after all three checks, so until then it holds the cached
        // value or nothing.
        container.put(param)
        LogHub.debug(
            "AIMemoryButton",
            "onCreateWithTopActivityInfo"
        ) { "get result mNormalEnable :$normalEnable,mLongEnable=$mLongEnable,areaEnable=$areaEnable" }
        // Replaces the partial "normal" entry for the same key with the full result.
        updateCache("all", packName, activityName, param)
    }

    private fun updateCache(
        type: String,
        packName: String,
        activityName: String,
        param: AIMemoryParam
    ) {
        LogHub.debug("AIMemoryButton") { "updateCache $type: packName=$packName activityName=$activityName result=$param" }
        // The last write for a key wins.
        cache[buildKey(packName, activityName)] = param
    }
}
