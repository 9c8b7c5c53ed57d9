/*
 * Locates an app that offers the info-collection service and starts it as a foreground service
 * with the caller's request. startInfoCollection resolves the host package, which is either the
 * one given to the constructor or the first result of queryServiceHostApps. It then builds the
 * start intent through createStartIntent, copies the request fields into extras and calls
 * startForegroundService. queryServiceHostApps relies on the Context extension that picks the
 * PackageManager query form by SDK level.
 */
package com.oplus.infocollection.invoker

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import infocollection.log.InfoCollectionLogger
import app.invoker.InvokerExtra
import app.feature.AndroidSdk
import app.feature.identity
import app.feature.PackageUtils
import java.util.ArrayList
import java.util.concurrent.ThreadLocalRandom

class InfoCollectionStarter(private val context: Context, private val hostPackage: String?) {

    private companion object {
        private const val INFO_COLLECTION_ACTION = "oplus.intent.action.INFO_COLLECTION"
        private const val META_COLLECTION_START_ACTION = "com.oplus.infocollection.collection_start_action"
    }

    /**
     * 解析使用时的宿主包
     *
     * @return 存在宿主包时返回有效值，否则返回null
     */
    private fun resolveHostPackage(): String? {
        // An empty string is treated like null, so the query fallback also runs for "".
        if (!hostPackage.isNullOrEmpty()) {
            return hostPackage
        }
        // 未设置时使用查询到的第一个宿主app
        return queryServiceHostApps().firstOrNull()
    }

    fun createInfoCollectionIntent(): Intent = Intent(INFO_COLLECTION_ACTION)

    fun createStartIntent(hostPackage: String, extra: InvokerExtra): Intent {
        // Action precedence is a non-empty extraAction from the caller, then a non-empty action
        // from the host's meta-data, then the default action. The package is always set, so the
        // intent is explicit to that host.
        if (!extra.extraAction.isNullOrEmpty()) {
            return Intent(extra.extraAction).apply { `package` = hostPackage }
        }

        // 优先使用配置中指定的action
        val app = PackageUtils.getPackageData(context, hostPackage)
        val action = app?.metaData
            ?.getString(META_COLLECTION_START_ACTION)
            ?.takeIf { it.isNotEmpty() }
            ?: INFO_COLLECTION_ACTION

        return Intent(action).apply { `package` = hostPackage }
    }

    fun Context.queryIntentServices(intent: Intent): List<ResolveInfo> {
        val tVersion = identity(33)
        if (AndroidSdk.getSdkInt() >= tVersion) {
            //Android T 使用新的接口获取信息
            @Suppress("NewApi")
            return packageManager.queryIntentServices(
                intent, PackageManager.ResolveInfoFlags.of(0)
            )
        }

        if (AndroidSdk.getSdkInt() < tVersion) {
            //Android 13(T)以下使用旧的接口获取信息
            @Suppress("DEPRECATION")
            return packageManager.queryIntentServices(intent, 0)
        }

        return emptyList()
    }

    /**
     * 获取支持智能采集服务的宿主app包名。同名app按demo在最后处理
     *
     * @return 非空的宿主app包名列表
     */
    fun queryServiceHostApps(): List<String> {
        val intent = createInfoCollectionIntent()
        val services = context.queryIntentServices(intent)
        if (services.isEmpty()) {
            InfoCollectionLogger.verboseWithPrefix(
                "InfoCollectionStarter",
                "queryServiceHostApps", "empty"
            )
            return emptyList()
        }

        val serviceHostApps = ArrayList<String>()
        // 弱优先级
        val lowPriority = ArrayList<String>()
        // Only packages with the two prefixes are kept, in query order, and names ending in .demo
        // are moved behind the rest. For example [com.oplus.a.demo, com.oplus.b, com.other.c]
        // becomes [com.oplus.b, com.oplus.a.demo]. A package with several matching services
        // appears once per service.
        services.asSequence().mapNotNull {
            it.serviceInfo?.applicationInfo?.packageName
        }.filter {
            it.startsWith("com.oplus.") || it.startsWith("com.coloros.")
        }.forEach { hostApp ->
            if (hostApp.endsWith(".demo")) {
                // 调试测试包，较低优先级
                lowPriority.add(hostApp)
            } else {
                serviceHostApps.add(hostApp)
            }
        }

        serviceHostApps.addAll(lowPriority)
        InfoCollectionLogger.debugLazy(
            "InfoCollectionStarter",
            "queryServiceHostApps"
        ) {
            "$serviceHostApps"
        }
        return serviceHostApps
    }

    /**
     * 通知智能采集框调起识别流程
     *
     * @param extra 扩展参数
     *
     * @return true输入参数校验通过，框架异步处理
     */
    fun startInfoCollection(extra: InvokerExtra): Boolean {
        // This local shadows the constructor field, so the resolved name is what createStartIntent
        // receives.
        val hostPackage = resolveHostPackage()
        if (hostPackage == null) {
            InfoCollectionLogger.warnWithPrefix(
                "InfoCollectionStarter",
                "start", "ERROR! No available host package name."
            )
            return false
        }

        // This random value is sent as startSerial to tag the request, while the taskId extra
        // below carries extra.taskId instead. Math.abs keeps it non-negative except for
        // Int.MIN_VALUE, which stays negative.
        val taskId = Math.abs(ThreadLocalRandom.current().nextInt())
        val startIntent = createStartIntent(hostPackage, extra).apply {
            val pn = extra.packageName
            // Package and class names are added only when non-empty, and the nullable extras only
            // when set, so the receiver sees them as absent rather than empty.
            if (!pn.isNullOrEmpty()) {
                putExtra("packageName", pn)
            }

            val cn = extra.className
            if (!cn.isNullOrEmpty()) {
                putExtra("className", cn)
            }
            extra.hasChangeDelCaptureConfig?.let {
                putExtra("hasChangeDelCaptureConfig", it)
            }
            extra.gestureRect?.let {
                putExtra("gestureRect", it)
            }
            putExtra(
                "supportSplitScreen",
                extra.supportSplitScreen
            )
            putExtra("startSource", context.packageName)
            putExtra("startSerial", taskId)

            //小窗参数
            putExtra(
                "taskId",
                extra.taskId
            )
            putExtra(
                "taskArea",
                extra.taskArea
            )
        }
        InfoCollectionLogger.debugLazy(
            "InfoCollectionStarter",
            "startInfoCollection"
        ) {
            "start, extra=$extra"
        }
        val startRet = context.startForegroundService(startIntent)
        InfoCollectionLogger.debugLazy(
            "InfoCollectionStarter",
            "startInfoCollection"
        ) {
            "result, component=$startRet"
        }
        // startForegroundService returns null when no matching service is found. So true means the
        // request was handed to the host, not that collection finished.
        return startRet != null
    }

}
