/*
 * Decides whether to show a product card for the foreground component of two supported packages,
 * and shows it through a content provider call. checkCommodity first screens the component against
 * a stored component list that counts as fresh for 12 hours. It then registers a
 * TriggerProcessObserver, writes a system setting and asks InfoCollectionBridge to start a
 * service. When the observer reports a change, checkAndShowCommodity either matches against the
 * stored list or fetches a new list from the provider, waiting at most 3 seconds, and hands the
 * match to showCommodityCard. The observer list and the last trigger time are kept on the object
 * between calls.
 */
package com.oplus.infocollection.invoker

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import app.infocollection.InfoCollectionBridge
import app.invoker.InvokerExtra
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.oplus.infocollection.data.AppInfo
import com.oplus.infocollection.data.CommodityRule
import com.oplus.infocollection.data.Direction
import com.oplus.infocollection.data.InvokerSearchCommodity
import com.oplus.infocollection.observer.TriggerProcessObserver
import infocollection.log.InfoCollectionLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Observer and throttle state lives on the object, so callers must share one instance, such as the
 * synchronized lazy instance below, for throttling and observer cleanup to apply across calls.
 */
class SearchCommodityChecker {

    private val gson by lazy {
        GsonBuilder().create()
    }
    /**
     * Only components in these two packages pass shouldShowCommodityCard; any other package gets
     * false before the stored list is read.
     */
    private val supportedPackages = listOf("com.xunmeng.pinduoduo", "com.taobao.taobao")

    @SuppressLint("StaticFieldLeak")
    private var processObservers = CopyOnWriteArrayList<TriggerProcessObserver>()

    /**
     * Holds the wall-clock time of the last observer trigger, which checkCommodity uses for its
     * 1000 ms throttle. It starts at zero, so the first call is never throttled.
     */
    private var lastScreenshotTime: Long = 0

    /**
     * The background HandlerThread starts the first time an observer is created, and its looper
     * backs every TriggerProcessObserver made afterwards.
     */
    private val handler by lazy {
        HandlerThread("search_commodity_thread", android.os.Process.THREAD_PRIORITY_BACKGROUND).apply {
            start()
        }.let {
            Handler(it.looper)
        }
    }

    companion object {
        val instance by lazy (mode= LazyThreadSafetyMode.SYNCHRONIZED){
            SearchCommodityChecker()
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun checkAndShowCommodity(
        context: Context,
        isScreenOff: Boolean,
        targetAppName: String?,
        targetActivityName: String?
    ) {
        // Both names come from a ComponentName that may be null, so either missing value ends the
        // check without a card.
        targetAppName ?: run {
            InfoCollectionLogger.warning(
                TAG, "checker, targetActivity is null or not network"
            )
            return
        }
        targetActivityName ?: run {
            InfoCollectionLogger.warning(
                TAG, "checker, targetActivity is null or not network"
            )
            return
        }

        val searchCommodity = InvokerSearchCommodity.get(context)
        val updateTime = searchCommodity.updateTime
        // This is the stored list's age in wall-clock ms; 43,200,000 is 12 × 60 × 60 × 1000.
        val diff = System.currentTimeMillis() - updateTime
        try {
            val appComponents = searchCommodity.appComponents
            // 缓存12小时内有效
            if (diff < 43200000L && !appComponents.isNullOrEmpty()) {
                showCardFromCache(context, targetAppName, targetActivityName, isScreenOff)
            } else {
                requestCommodityData(context, targetAppName, targetActivityName, isScreenOff)
            }
        } catch (tr: Throwable) {
            InfoCollectionLogger.warn(TAG, "checker, error msg:" + tr.message)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun shouldShowCommodityCard(context: Context, componentName: ComponentName?): Boolean {
        try {
            componentName?:run{
                InfoCollectionLogger.notice(TAG, "checkShouldShowCommodityCard: componentName is null")
                return false
            }
            if (!supportedPackages.contains(componentName.packageName)) {
                InfoCollectionLogger.notice(TAG, "checkShouldShowCommodityCard: packageName not supported")
                return false
            }
            val searchCommodity = InvokerSearchCommodity.get(context)
            val updateTime = searchCommodity.updateTime
            val diff = System.currentTimeMillis() - updateTime

            if (diff < 43200000L && !searchCommodity.appComponents.isNullOrEmpty()) {
                val cachedComponentsListType = ComponentsListType().type
                val componentsList = gson.fromJson<List<AppInfo>>(searchCommodity.appComponents, cachedComponentsListType)
                val targetAppName = componentName.packageName
                val targetActivityName = componentName.className
                val targetAppInfo = findMatchingAppInfo(componentsList, targetAppName, targetActivityName)
                targetAppInfo ?: return false
            } else {
                InfoCollectionLogger.notice(
                    TAG,
                    "checkShouldShowCommodityCard: expire or data empty should update"
                )
                return true
            }
            return true
        } catch (tr: Throwable) {
            InfoCollectionLogger.warn(TAG, "checkShouldShowCommodityCard: error = " + tr.message)
            return false
        }
    }

    /**
     * Scans in list order and stops at the first entry matching both package and activity: a
     * blacklisted one gives null, and an allowed one is returned as is. Without an exact match,
     * any blacklisted entry for the package alone yields a new AppInfo built from the target
     * names. For example, with [black pkgA/act1, white pkgA/act2], target pkgA/act2 returns the
     * second entry, pkgA/act3 returns a new AppInfo for pkgA/act3, and pkgA/act1 or pkgB/act1
     * returns null.
     */
    private fun findMatchingAppInfo(
        componentsList: List<AppInfo>,
        targetAppName: String,
        targetActivityName: String
    ): AppInfo? {
        var isExistInBlack = false
        componentsList.forEach {
            if (it.isBlackList && it.packageName == targetAppName && it.activityName == targetActivityName) {
                return null
            } else if (!it.isBlackList && it.packageName == targetAppName
                && it.activityName == targetActivityName) {
                return it
            } else if (it.isBlackList && it.packageName == targetAppName) {
                isExistInBlack = true
            }
        }
        if (isExistInBlack) {
            return AppInfo(targetAppName, targetActivityName, false)
        }
        return null
    }

    /**
     * Each observer is unregistered before removal. CopyOnWriteArrayList iterates over a snapshot,
     * so removing inside forEach does not throw.
     */
    private fun clearProcessObservers(context: Context) {
        try {
            processObservers.forEach {
                it.unregisterContentObserver(context)
                processObservers.remove(it)
            }
            processObservers.clear()
        } catch (tr: Throwable) {
            InfoCollectionLogger.warn(TAG, "clearProcessObservers, error msg = ${tr.message}")
        }

    }

    private fun showCardFromCache(context: Context, targetAppName: String, targetActivityName: String, screenOff: Boolean) {
        val searchCommodity = InvokerSearchCommodity.get(context)
        val componentsStr = searchCommodity.appComponents
        InfoCollectionLogger.notice(
            TAG, "checker, cache data:$componentsStr, appName:$targetAppName" +
                " activityName:$targetActivityName"
        )
        // The stored string is parsed on every call; a parse failure propagates to the try in
        // checkAndShowCommodity, which logs it.
        val cachedComponentsListType = CachedComponentsListType().type
        val componentsList = gson.fromJson<List<AppInfo>>(componentsStr, cachedComponentsListType)
        val appInfo = findMatchingAppInfo(componentsList, targetAppName, targetActivityName)
        // appInfo may be null here, in which case showCommodityCard logs and shows nothing.
        val direction = Direction(screenOff)
        val commodityRule = CommodityRule(
            appInfo,
            direction
        )
        showCommodityCard(context, commodityRule)
    }

    @Suppress("TooGenericExceptionCaught")
    private fun requestCommodityData(context: Context, targetAppName: String, targetActivityName: String, screenOff: Boolean) {
        val searchCommodity = InvokerSearchCommodity.get(context)
        // The caller blocks on this latch for up to 3000 ms while the provider is queried on the
        // IO dispatcher. countDown and await also make the worker's writes to the two locals
        // visible to the waiting thread.
        val countDownLatch = CountDownLatch(1)
        // 服务未在超时前返回结果时保持为true
        var isConnectedServiceTimeout = true
        var targetAppInfo: AppInfo? = null
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val componentsData = context.contentResolver.call(
                    Uri.parse("content://com.coloros.colordirectservice.api.DirectApiProvider"),
                    "getSearchCommodityRule",
                    null,
                    null
                )

                val data = componentsData?.getString("data")
                // A missing or empty payload, or a code other than 1, ends the request without
                // updating the store and without showing a card.
                if (data.isNullOrEmpty()) {
                    InfoCollectionLogger.warning(TAG, "checker, data is null")
                    isConnectedServiceTimeout = false
                    countDownLatch.countDown()
                    return@launch
                }
                InfoCollectionLogger.verbose(
                    TAG, "checker, data:$data, appName:$targetAppName" +
                        " activityName:$targetActivityName"
                )

                // The payload is itself JSON: an integer "code" and a "data" string that holds the
                // component list.
                val jsonData = JSONObject(data)
                val code = jsonData.getInt("code")
                if (code != 1) {
                    isConnectedServiceTimeout = false
                    countDownLatch.countDown()
                    return@launch
                }
                val appComponents = jsonData.getString("data")
                val componentsType = RequestComponentsListType().type
                val componentsList = gson.fromJson<List<AppInfo>>(appComponents, componentsType)

                // The new list and its time are stored before matching, so later checks within 12
                // hours read the stored list instead of calling the provider.
                searchCommodity.updateTime = System.currentTimeMillis()
                searchCommodity.appComponents = appComponents
                targetAppInfo = findMatchingAppInfo(componentsList, targetAppName, targetActivityName)
            } catch (tr: Throwable) {
                countDownLatch.countDown()
                InfoCollectionLogger.warn(TAG, "requestCommodityData, error msg:" + tr.message)
                return@launch
            }
            isConnectedServiceTimeout = false
            countDownLatch.countDown()
        }

        InfoCollectionLogger.verbose(TAG, "checker, await")
        // If the worker takes more than 3 seconds, await returns false and nothing is shown. The
        // coroutine runs in its own CoroutineScope, so it is not cancelled and may still store the
        // list afterwards.
        val isCompleted = countDownLatch.await(3000L, TimeUnit.MILLISECONDS)
        InfoCollectionLogger.notice(TAG, "checker, isConnectedServiceTimeout:$isConnectedServiceTimeout")
        if (!isCompleted || isConnectedServiceTimeout) {
            return
        }
        val direction = Direction(screenOff)
        val commodityRule = CommodityRule(
            targetAppInfo,
            direction
        )
        showCommodityCard(context, commodityRule)
    }

    @Suppress("TooGenericExceptionCaught")
    private fun showCommodityCard(context: Context, commodityRule: CommodityRule) {
        // A null appInfo means no allowed match, so no provider call is made.
        commodityRule.appInfo ?: run {
            InfoCollectionLogger.notice(TAG, "showCommodityCard, not matcher")
            return
        }

        try {
            // The rule, with its AppInfo and Direction, is sent as Gson JSON in the arg parameter
            // of the provider call.
            context.contentResolver.call(
                Uri.parse("content://com.coloros.colordirectservice.api.DirectApiProvider"),
                "showCommodityRuleCard",
                gson.toJson(commodityRule),
                null
            )
            InfoCollectionLogger.notice(TAG, "showCommodityCard, show")
        } catch (tr: Throwable) {
            InfoCollectionLogger.warn(TAG, "showCommodityCard, error msg:" + tr.message)
        }
    }

    /**
     * Gson needs a TypeToken subclass to keep the List<AppInfo> element type at runtime.
     */
    private class ComponentsListType : TypeToken<List<AppInfo>>() {}
    private class CachedComponentsListType : TypeToken<List<AppInfo>>() {}
    private class RequestComponentsListType : TypeToken<List<AppInfo>>() {}

    fun checkCommodity(context: Context, screenOff: Boolean, componentName: ComponentName?) {
        val shouldShow = shouldShowCommodityCard(context, componentName)
        if (!shouldShow) {
            InfoCollectionLogger.verbose(TAG, "not show commodity card")
            return
        }
        // Observers left from an earlier call are removed before the throttle check, so even a
        // throttled call drops a pending trigger.
        clearProcessObservers(context)
        // A call within 1000 ms of the last observer trigger is dropped.
        if (System.currentTimeMillis() - lastScreenshotTime < 1000) {
            InfoCollectionLogger.verbose(TAG, "violent screenshot head off search commodity")
            return
        }
        InfoCollectionLogger.verbose(TAG, "start checker")
        Settings.System.putInt(context.contentResolver, "direct_service_process_survive_mode", 0)
        val triggerProcessObserver = TriggerProcessObserver(handler)
        processObservers.add(triggerProcessObserver)
        InfoCollectionLogger.verbose(
            TAG, "checker, targetAppName before: ${componentName?.packageName}"
        )
        // When a change is reported, the callback clears the observers first, ending further
        // notifications from this registration. It then records the time used by the 1000 ms
        // throttle before running the check.
        triggerProcessObserver.registerContentObserver(context) { isChange ->
            if (isChange) {
                clearProcessObservers(context)
                lastScreenshotTime = System.currentTimeMillis()
                InfoCollectionLogger.verbose(
                    TAG, "checker, targetAppName after: ${componentName?.packageName}"
                )

                checkAndShowCommodity(
                    context,
                    screenOff,
                    componentName?.packageName,
                    componentName?.className
                )
            }
        }

        // If the service fails to start, the observer just registered is removed so it cannot fire
        // later.
        val isSuccess = InfoCollectionBridge.collectInfo(
            context,
            "com.coloros.colordirectservice",
            InvokerExtra(extraAction = "oplus.intent.action.SEARCH_COMMODITY")
        )
        InfoCollectionLogger.verbose(TAG, "start service:isSuccess:$isSuccess")
        if (!isSuccess) {
            clearProcessObservers(context)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun dismissCommodityCard(context: Context) {
        try {
            context.contentResolver.call(
                Uri.parse("content://com.coloros.colordirectservice.api.DirectApiProvider"),
                "dismiss_commodity_card",
                null,
                null
            )
        } catch (tr: Throwable) {
            InfoCollectionLogger.warn(TAG, "dismissCard, error msg:" + tr.message)
        }
    }
    @Suppress("TooGenericExceptionCaught")
    fun isSupportedSearchCommodity(context: Context, pkg: String): Boolean {
        try {
            // Reads a boolean from the package's manifest meta-data; an absent key gives false. A
            // missing package or a null meta-data bundle throws, lands in the catch and also gives
            // false.
            val applicationInfo = context.packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA)
            return applicationInfo.metaData.getBoolean("isSupportSearchCommodity")
        } catch (tr: Throwable) {
            InfoCollectionLogger.warning(TAG, "isSupportedSearchCommodity, error:${tr.message}")
            return false
        }
    }
}

/**
 * This top-level constant is private to the file and serves as the log tag for every call in
 * SearchCommodityChecker.
 */
private const val TAG = "SearchCommodityChecker"
