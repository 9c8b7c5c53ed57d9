/*
 * Decides whether the info-collection feature can start, using a support check that runs once on a
 * background coroutine and is cached. requestAsyncQuerySupport launches the single query job under
 * a lock, and the job writes its result to cachedEnabled. waitAsyncQuerySupportImpl waits a
 * bounded time for that job, and clearAsyncQuerySupport waits without a limit; both then reset
 * queryJob so a new query can start. cancelAsyncQuery forces the result to false. startCollection
 * only reads the cache, so collection reads as unsupported until a query has finished with true. A
 * separate, lazily cached package check controls whether the search-commodity component is toggled
 * and whether its card is dismissed.
 */
package app.screenshot.util

import android.content.Context
import android.os.Process
import android.os.SystemClock
import androidx.annotation.StringRes
import app.buildinfo.FeatureFlag
import app.infocollection.InfoCollectionBridge
import app.invoker.InvokerExtra
import app.log.printLazy
import request.ScreenshotRequest
import app.screenshot4.TopActivityTracker
import app.settings.DeviceCategory
import app.settings.FeatureFlag as FeatureSwitch
import com.oplus.screenshot.R
import com.oplus.screenshot.setting.SettingDataManager
import com.oplus.screenshot.version.AndroidVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import log.LogHub
import log.TimeSpendLogger

object CollectionStartUtils {

    private const val STAG = "CollectionStartUtils"
    /**
     * Total wait budget counted from queryStartTime, so the later a caller waits, the less time it
     * gets.
     */
    private const val MAX_QUERY_TIME_MS = 1000L

    /**
     * Shared by the query job and the background clear; the scope itself is never cancelled here.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Three states: null while no query has finished (read as disabled), the query result once the
     * current job completes, and false after cancelAsyncQuery.
     */
    @Volatile
    var cachedEnabled: Boolean? = null
    /**
     * Guards the check-and-launch in requestAsyncQuerySupport and the compare-and-clear in
     * waitAndClear.
     */
    private val lock = Any()
    @Volatile
    var queryJob: Job? = null
        private set
    /**
     * null means not yet checked; only startSearchCommodity sets it, and dismissSearchCommodity
     * needs it to be true.
     */
    private var searchCommoditySupported: Boolean? = null

    /**
     * First host name returned by the bridge, kept for the rest of the process once looked up.
     */
    @Volatile
    private var cachedHostName: String? = null
    /**
     * -1 until the first request; otherwise the elapsedRealtime value taken when the query was
     * launched.
     */
    @Volatile
    private var queryStartTime: Long = -1L

    /**
     * 清理异步 query 的支持状态
     */
    fun clearAsyncQuerySupport(context: Context) {
        if (!isCollectionFeatureEnabled(context)) {
            return
        }
        val job = queryJob ?: run {
            LogHub.printMethod(STAG, "clearAsyncQuerySupport", "no query job")
            return
        }
        // Joins in the background so the caller never blocks; waitAndClear resets queryJob only if
        // it is still this job.
        scope.launch {
            waitAndClear(job, "clearAsyncQuerySupport")
        }
    }

    /**
     * 尝试关闭搜索商品
     */
    fun dismissSearchCommodity(context: Context) {
        if (!FeatureFlag.SEARCH_COMMODITY_ENABLE.isEnabled) {
            return
        }
        // A null value (never checked) also skips the dismiss, not only false.
        if (searchCommoditySupported != true) {
            return
        }
        CoroutineScope(Dispatchers.Default).launch {
            try {
                LogHub.print(STAG, "dismissSearchCommodity", "")
                val appContext = context.applicationContext
                InfoCollectionBridge.dismissCommodityCard(appContext)
            } catch (e: Throwable) {
                LogHub.printException(STAG, "dismiss: ERROR!!", e)
            }
        }
    }

    /**
     * 获取信息收集按钮的文本
     *
     * @return [com.oplus.screenshot.R.string.btn_info_collection] or [com.oplus.screenshot.R.string.btn_info_collection_delegate]
     */
    @StringRes
    fun getCollectionButtonTextRes(context: Context): Int {
        // The delegate label needs both the AIGC switch and the bridge reporting the picked host
        // as available; otherwise the default label is used.
        return if (FeatureSwitch.AIGC_PUBLISH.isEnabled()) {
            val isAIGCPublished = InfoCollectionBridge.checkAvailable(context, context.pickCollectionHostName())
            LogHub.printMethodLazy(STAG, "getCollectionButtonText") {
                "isAIGCPublished=$isAIGCPublished"
            }
            if (isAIGCPublished) {
                R.string.btn_info_collection_delegate
            } else {
                R.string.btn_info_collection
            }
        } else {
            R.string.btn_info_collection
        }
    }

    /**
     * 判断信息收集功能是否被 feature 支持
     *
     * @return true if feature is OK
     */
    fun isCollectionFeatureEnabled(context: Context): Boolean {
        // All three must hold: the build flag, API level 34 or higher, and a device that is not in
        // the light category.
        return FeatureFlag.COLLECTION_ENABLE.isEnabled && AndroidVersion.isAtLeast(34) && !DeviceCategory.DEVICE_LIGHT.matches(context)
    }

    /**
     * 判断指定功能是否可用（使用缓存）
     *
     * @return true if feature is enabled
     */
    fun isCollectionEnabled(context: Context): Boolean = resolveCollectionEnabled(context, false)

    /**
     * Reads the cache only and never starts a query; printLog only picks which logger gets the
     * message.
     */
    private fun resolveCollectionEnabled(context: Context, printLog: Boolean): Boolean {
        if (!isCollectionFeatureEnabled(context)) {
            return false
        }
        val cached = cachedEnabled
        LogHub.selectLogger(printLog).printLazy(STAG, "isCollectionEnabled") {
            "cachedEnabledStatus=$cached"
        }
        return cached ?: false // 没有扫描完成，则当做无
    }

    /**
     * 获得要使用的 host 名称
     */
    fun Context.pickCollectionHostName(): String {
        // first() throws on an empty result, and in that case nothing is cached, so the next call
        // queries again.
        return cachedHostName ?: run {
            val hostNames = InfoCollectionBridge.getInfoList(this)
            LogHub.printMethodLazy(STAG, "pickCollectionHostName") { "queried: $hostNames" }
            hostNames.first().also { cachedHostName = it }
        }
    }

    /**
     * Runs synchronously on the calling thread. Bridge logging is switched off before the check
     * and is not switched back on here. Only a status of exactly 1 counts as supported.
     */
    private fun queryCollectionEnabled(context: Context): Boolean {
        val hostName = context.pickCollectionHostName()
        val timeCost = TimeSpendLogger(false, STAG, "queryCollectionEnabled")
        timeCost.start()
        InfoCollectionBridge.setLogDisabled(true)
        val checkSupported = InfoCollectionBridge.checkSupport(context, hostName)
        timeCost.endWithMessage("InfoCollectionInvoker.checkSupported")
        LogHub.selectLogger(false).printLazy(STAG, "queryCollectionEnabled") {
            "supportStatus=$checkSupported"
        }
        return checkSupported == 1
    }

    /**
     * Only one query at a time: while queryJob is set, even to a finished job, later calls are
     * ignored until waitAndClear or cancelAsyncQuery resets it.
     */
    fun requestAsyncQuerySupport(context: Context, fromApplication: Boolean) {
        if (!isCollectionFeatureEnabled(context)) {
            return
        }
        synchronized(lock) {
            if (queryJob != null) {
                LogHub.printMethodLazy(STAG, "requestAsyncQuerySupport") {
                    "already requested, fromApplication=$fromApplication"
                }
                return
            }

            // Reset first so readers see "not finished" instead of the previous result while the
            // new query runs.
            cachedEnabled = null
            queryStartTime = SystemClock.elapsedRealtime()
            @Suppress("KotlinConstantConditions")
            queryJob = scope.launch {
                val tid = Process.myTid()
                val job = try {
                    val isEnabled = queryCollectionEnabled(context)
                    // Identity check: if cancelAsyncQuery nulled queryJob or another job replaced
                    // it, the late result is dropped and the cancel value of false stays.
                    if (this != queryJob) {
                        LogHub.warnMethodLazy(STAG, "requestAsyncQuerySupport") {
                            "complete async query but no curr job"
                        }
                    } else {
                        cachedEnabled = isEnabled

                        LogHub.traceMethodLazy(STAG, "requestAsyncQuerySupport") {
                            "complete async query, result=$isEnabled, fromApplication=$fromApplication"
                        }
                    }
                } catch (t: Throwable) {
                    // Failures are only logged; cachedEnabled stays null and so reads as disabled.
                    LogHub.printError(STAG, "requestAsyncQuerySupport: with error ${t.message}")
                }
                LogHub.traceMethodLazy(STAG, "requestAsyncQuerySupport") {
                    "start async query, fromApplication=$fromApplication, job=$job"
                }
            }
        }
    }

    /**
     * Start info collection
     */
    fun startCollection(context: Context) {
        if (!isCollectionFeatureEnabled(context)) {
            LogHub.printMethodError(STAG, "startCollection", "ERROR! Start info collection without check whether isCollectionEnabled")
            return
        }

        // This relies on an earlier finished query. If none has finished yet, the cache reads
        // false and the call returns here.
        val isCollectionEnabled = resolveCollectionEnabled(context, true)
        if (!isCollectionEnabled) {
            LogHub.printMethodError(STAG, "startCollection", "ERROR! Info collection is unsupported")
            return
        }

        // May be null, in which case the package and class names passed in the extra are null.
        val topActivityInfo = TopActivityTracker.currentTopActivity()
        val hostName = context.pickCollectionHostName()

        val shouldDeleteScreenshot =
            SettingDataManager.getInstance().hasDeleteAfterCollectChanged()
        LogHub.printMethodLazy(STAG, "startCollection") {
            "hostName=$hostName, topActivity=${topActivityInfo}, hasChange=$shouldDeleteScreenshot"
        }
        InfoCollectionBridge.collectInfo(
            context = context,
            servicePackage = hostName,
            extra = InvokerExtra(
                topActivityInfo?.packageName,
                topActivityInfo?.className,
                shouldDeleteScreenshot
            )
        )
    }

    fun startSearchCommodity(request: ScreenshotRequest?, isStart: Boolean) {
        if (!FeatureFlag.SEARCH_COMMODITY_ENABLE.isEnabled) {
            return
        }
        // Only a confirmed false stops here; null goes on and is resolved inside the coroutine.
        if (searchCommoditySupported == false) {
            return
        }
        request ?: return
        CoroutineScope(Dispatchers.Default).launch {
            try {
                // The first call checks the package and caches the answer; if it is unsupported,
                // the component is left untouched.
                if (searchCommoditySupported == null) {
                    searchCommoditySupported = InfoCollectionBridge.isPackageSupported(
                        context = request.service,
                        pkg = "com.coloros.colordirectservice",
                    ).also {
                        LogHub.info(STAG, "isSupportedSearchCommodity: $it")
                    }
                    if (searchCommoditySupported != true) {
                        return@launch
                    }
                }
                val appContext = request.service.applicationContext
                // isStart true enables the request's component, and false disables it.
                InfoCollectionBridge.setComponentEnabled(
                    context = appContext,
                    name = request.component,
                    enable = isStart
                )
            } catch (e: Throwable) {
                LogHub.printException(STAG, "startSearchCommodity: ERROR!!", e)
            }
        }
    }

    /**
     * join also returns if the job was cancelled. The lock makes the compare-and-clear atomic, so
     * a newer job started by requestAsyncQuerySupport is not wiped out.
     */
    private suspend fun waitAndClear(job: Job, tag: String) {
        LogHub.traceMethodLazy(STAG, tag) {
            "wait query job, job=$job"
        }
        job.join()
        synchronized(lock) {
            if (job == queryJob) {
                LogHub.traceMethodLazy(STAG, tag) {
                    "clear query job, job=$job"
                }
                queryJob = null
            }
        }
        LogHub.traceMethodLazy(STAG, tag) {
            "query job complete, job=$job"
        }
    }

    fun waitAsyncQuerySupport(context: Context) {
        waitAsyncQuerySupportImpl(context)
    }

    fun cancelAsyncQuery() {
        // Forces the disabled result for later reads. Clearing queryJob lets
        // requestAsyncQuerySupport launch a fresh query.
        cachedEnabled = false
        queryJob?.cancel()
        queryJob = null
    }

    /**
     * Wait for async result.
     */
    fun waitAsyncQuerySupportImpl(context: Context) {
        if (!isCollectionFeatureEnabled(context)) {
            return
        }
        val job = queryJob ?: run {
            LogHub.printMethod(STAG, "waitAsyncQuerySupport", "no query job")
            return
        }
        // Example: a query started 300 ms ago gets a wait of 1000 − 300 = 700 ms. After 1200 ms, a
        // finished job is just cleared, and a running job is cancelled. A duration of 0 (same
        // millisecond) or less also skips the timed wait.
        val queryDuration = SystemClock.elapsedRealtime() - queryStartTime
        if (queryDuration <= MAX_QUERY_TIME_MS && queryDuration > 0) {
            val waitTime = MAX_QUERY_TIME_MS - queryDuration
            LogHub.printMethodLazy(STAG, "waitAsyncQuerySupport") {
                "wait $waitTime"
            }
            // Blocks the calling thread for at most waitTime.
            runBlocking {
                // Returns Unit when the join finishes in time and null on timeout, so the job is
                // then cancelled and the result becomes false.
                val timeout = withTimeoutOrNull(waitTime) {
                    waitAndClear(job, "waitAsyncQuerySupport")
                }
                if (timeout == null) {
                    LogHub.warnMethodLazy(STAG, "waitAsyncQuerySupport") {
                        "time out"
                    }
                    cancelAsyncQuery()
                }
            }
        } else if (job.isCompleted) {
            runBlocking { waitAndClear(job, "waitAsyncQuerySupport") }
        } else {
            LogHub.warnMethodLazy(STAG, "waitAsyncQuerySupport") {
                "Query($queryDuration ms) takes too long"
            }
            cancelAsyncQuery()
        }
    }
}
