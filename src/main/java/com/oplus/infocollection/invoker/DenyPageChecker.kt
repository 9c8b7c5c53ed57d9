/*
 * Decides whether the smart-collection entry should be blocked on the current screen.
 * isOnDenyPages first checks a cached scanning-window state. It then reads the top activity
 * through getTopActivity, which picks a window-manager or screenshot interface by SDK level. It
 * blocks when that activity is the host's own collection page or appears in a string-array
 * resource that the host package names in its manifest meta-data. When the top activity cannot be
 * read, the check passes rather than blocks.
 */
package com.oplus.infocollection.invoker

import android.content.ComponentName
import android.content.Context
import android.view.OplusWindowManager
import com.oplus.screenshot.OplusScreenshotCompatible
import infocollection.log.InfoCollectionLogger
import app.feature.AndroidSdk
import app.feature.FeatureUtils
import app.feature.identity
import app.feature.PackageUtils

/**
 * 黑名单页面前置检测
 */
object DenyPageChecker {

    private const val LogTag = "DenyPagePreChecker"

    /**
     * 构造采集框的组件
     *
     * @param hostPkg 采集框的包名
     */
    @JvmStatic
    fun buildCollectInfoComponent(hostPkg: String): ComponentName {
        // isOnDenyPages compares the current top activity with this component, so the collection
        // page of the given host counts as a deny page.
        return ComponentName(hostPkg, "com.oplus.infocollection.activity.CollectInfoActivity")
    }

    @JvmStatic
    private fun getTopActivityFromWindowManager(wm: OplusWindowManager): ComponentName? {
        // Any Throwable from the window manager is logged and turned into null, which
        // isOnDenyPages treats as unknown and lets pass.
        return try {
            val windowList = wm.getAllVisibleWindowInfo()
            if (windowList.isNullOrEmpty()) {
                InfoCollectionLogger.warnWithPrefix(LogTag, "getTopActivity", "ERROR! Empty allVisibleWindowInfo")
                return null
            }

            // The first window in the returned list that has a non-null component is taken as the
            // top activity, and windows without one are skipped.
            var topComp: ComponentName? = null
            for (visInfo in windowList) {
                val comp = visInfo.componentName
                if (comp != null) {
                    topComp = comp
                    break
                }
            }
            if (topComp != null) {
                return topComp
            }
            windowList[0].componentName
        } catch (t: Throwable) {
            InfoCollectionLogger.errorWithPrefix(LogTag, "getTopActivity", "ERROR!", t)
            return null
        }
    }

    /**
     * 获取顶部Activity
     */
    @JvmStatic
    fun getTopActivity(context: Context): ComponentName? {
        // The comments tie the threshold from identity(33) to Android T. At or above it the
        // OplusWindowManager path is used, and below it OplusScreenshotCompatible's topActivity.
        val tVersion = identity(33)
        if (AndroidSdk.getSdkInt() >= tVersion) {
            //Android T 使用新的接口获取信息
            @Suppress("NewApi")
            val wm = OplusWindowManager()
            val result = getTopActivityFromWindowManager(wm)
            InfoCollectionLogger.debugLazy(LogTag, "getTopActivity(OplusWindowManager)") {
                "$result"
            }
            return result
        }

        if (AndroidSdk.getSdkInt() < tVersion) {
            //Android 13(T)以下使用旧的接口获取信息
            val wm = OplusScreenshotCompatible(context)
            val result = wm.topActivity
            InfoCollectionLogger.debugLazy(LogTag, "getTopActivity(ScreenshotCompatible)") {
                "$result"
            }
            return result
        }

        return null
    }

    /**
     * 获取不支持智能采集的场景黑名单
     *
     * @param context 当前上下文
     * @param hostPkg 需要获取的采集框包名
     *
     * @return 组件名称列表，无数据时返回空
     */
    @JvmStatic
    fun getUnsupportedActivities(context: Context, hostPkg: String): Array<String>? {
        // Each missing step (package data, meta-data, resource id, resources) returns null rather
        // than an empty array, and isOnUnsupportedPage reads null as no deny list.
        val app = PackageUtils.getPackageData(context, hostPkg) ?: return null
        val meta = app.metaData ?: return null
        val listResId =
            meta.getInt("com.oplus.infocollection.depends.unsupported_activities", 0)
        InfoCollectionLogger.infoLazy(LogTag, "getUnsupportedActivities") {
            "listResId=$listResId"
        }
        if (listResId == 0) {
            return null
        }
        val resources = app.resources ?: return null
        val result = resources.getStringArray(listResId)
        InfoCollectionLogger.infoLazy(LogTag, "getUnsupportedActivities") {
            "result.size=${result.size}"
        }
        return result
    }

    /**
     * 是否存在扫码小窗页面
     */
    @JvmStatic
    private fun hasScanningWindow(context: Context): Boolean {
        val state = FeatureUtils.getCachedScanning(context)
        InfoCollectionLogger.infoLazy(LogTag, "hasScanningWindow") {
            "state=$state"
        }
        // A null cached state counts as no scanning window.
        return state ?: false
    }

    /**
     * 判断当前是否在不支持页面
     *
     * @param hostPkg 需要获取的采集框包名
     *
     * @return true=在不支持页面
     */
    @JvmStatic
    fun isOnDenyPages(context: Context, hostPkg: String): Boolean {
        // The order matters: a scanning window blocks even when the top activity cannot be read,
        // and only after this does a null top activity let the check pass.
        if (hasScanningWindow(context)) {
            return true
        }

        val currentTop = getTopActivity(context)
        InfoCollectionLogger.infoLazy(LogTag, "isOnDenyPages") {
            "currentTop=$currentTop"
        }
        if (currentTop == null) {
            // 获取不到当前 Activity 信息，直接通过
            return false
        }

        if (currentTop == buildCollectInfoComponent(hostPkg)) {
            InfoCollectionLogger.verboseWithPrefix(LogTag, "isOnDenyPages", "on collection page")
            return true
        }

        if (isOnUnsupportedPage(context, hostPkg, currentTop)) {
            return true
        }

        return false
    }

    /**
     * 判断当前页面是否在 Activity 配置列表中
     *
     * @param context 当前上下文
     * @param hostPkg 需要获取的采集框包名
     * @param currentTop 当前 top app
     *
     * @return true=在列表中
     */
    @JvmStatic
    private fun isOnUnsupportedPage(context: Context, hostPkg: String, currentTop: ComponentName): Boolean {
        val uas = getUnsupportedActivities(context, hostPkg)
        if (uas == null) {
            return false
        }
        for (comp in uas) {
            // Entries are flattened component strings, for example "pkg/.Main" becomes package pkg
            // with class pkg.Main. A malformed entry gives null, which never equals the non-null
            // currentTop, so it is skipped.
            val uComp = ComponentName.unflattenFromString(comp)
            if (currentTop == uComp) {
                InfoCollectionLogger.debugLazy(LogTag, "isOnDenyPages") {
                    "on unsupported page $comp"
                }
                return true
            }
        }
        return false
    }
}
