/*
 * Decides whether the optional AI dependencies needed for smart collection are present and usable,
 * and stores the verdict. refreshAIUnitDependsSupported first asks isExtPreCheckerSupported
 * whether the host's declared checker version allows the check. isAIUnitDependsSupported then runs
 * class-presence, device, layout-analysis and OCR-detector checks in order. It gives a tri-state
 * result: true, false, or null when it cannot decide. Only a non-null verdict is written through
 * FeatureUtils.
 */
package com.oplus.infocollection.invoker

import ai.ocr.LayoutAnalysisClient
import android.content.Context
import com.oplus.aiunit.core.AIUnitSupport
import infocollection.log.InfoCollectionLogger
import app.feature.FeatureUtils
import app.feature.PackageUtils

/**
 * AI算法兼容性检查器
 */
class ExtDependsPreChecker(private val context: Context, private val hostPkg: String) {

    companion object {

        private const val LogTag = "ExtDependsPreChecker"

        fun isAIUnitCoreAvailable(): Boolean {
            // Touching the class literal throws when the library is not on the classpath, and
            // runCatching turns that into a failure. A loaded class's toString is never empty, so
            // the result is true exactly when the class loads.
            val findCore = runCatching { AIUnitSupport::class.java.toString() }
            if (findCore.isSuccess) {
                InfoCollectionLogger.debugLazy(LogTag, "isAIUnitCoreAvailable") {
                    "findCore=${findCore.getOrThrow()}"
                }
            }
            if (findCore.isFailure) {
                InfoCollectionLogger.infoWithPrefix(
                    LogTag,
                    "isAIUnitCoreAvailable", "No AI core depends in invoker"
                )
            }
            return findCore.getOrNull()?.isNotEmpty() == true
        }

        /**
         * Same class-presence test as isAIUnitCoreAvailable, applied to the layout-analysis
         * client.
         */
        fun isLayoutAnalysisAvailable(): Boolean {
            val find = runCatching { LayoutAnalysisClient::class.java.toString() }
            if (find.isSuccess) {
                InfoCollectionLogger.debugLazy(LogTag, "isLayoutAnalysisAvailable") {
                    "find=${find.getOrThrow()}"
                }
            }
            if (find.isFailure) {
                InfoCollectionLogger.infoWithPrefix(
                    LogTag,
                    "isLayoutAnalysisAvailable", "No LayoutAnalysis"
                )
            }
            return find.getOrNull()?.isNotEmpty() == true
        }
    }

    /**
     * 刷新 AI 算法检查状态
     *
     * @return 是否兼容，null：未使用PreChecker或无法判定时返回
     */
    fun refreshAIUnitDependsSupported(): Boolean? {
        if (!isExtPreCheckerSupported()) {
            return null
        }

        val isSupported = isAIUnitDependsSupported()
        // 仅非null时刷新
        isSupported?.let {
            // A null verdict leaves the previously stored state untouched.
            FeatureUtils.updateCollectionExtSupportState(context, it)
        }
        return isSupported
    }

    /**
     * 是否支持外部依赖检查。通过宿主app配置的检查器版本，判定是否做外部依赖检查。
     *
     * 不存在com.oplus.infocollection.depends作为invoker使用时引用的额外上下文资源时回调false。
     *
     * @return 是否支持额外的前置配置检查
     */
    fun isExtPreCheckerSupported(preCheckerVersion: Int = 20230909): Boolean {
        val app = PackageUtils.getPackageData(context, hostPkg) ?: return false
        val meta = app.metaData ?: return false
        val checkerVer = meta.getInt(
            "com.oplus.infocollection.depends.ext_checker_version",
            0
        )
        InfoCollectionLogger.debugLazy(LogTag, "isExtPreCheckerSupported") {
            "checkerVersion=$checkerVer, preCheckerVersion=$preCheckerVersion"
        }
        // The caller's version must be at least the one the host declares, and a missing key reads
        // as 0. For example, a host declaring 20240101 against the default 20230909 gives false. A
        // missing package or missing meta-data also gives false.
        return preCheckerVersion >= checkerVer
    }

    /**
     * 是否支持"智能采集"
     *
     * @return true，支持调起智能采集页面
     */
    fun isAIUnitDependsSupported(): Boolean? {
        // Class presence is checked before any AIUnitSupport call. A missing library gives null,
        // while an unsupported device gives a definite false.
        if (!isAIUnitCoreAvailable()) {
            return null
        }

        // AI core兼容性，设备支持检查
        if (AIUnitSupport.isDeviceSupported(context).not()) {
            InfoCollectionLogger.verboseWithPrefix(
                LogTag,
                "isAIUnitDependsSupported", "device is unsupported"
            )
            return false
        }

        if (!isLayoutAnalysisAvailable()) {
            return null
        }

        // AI算法兼容性
        val layoutSupported = checkPageLayoutAnalysis() ?: return null
        if (!layoutSupported) {
            return false
        }

        // 文字识别兼容性
        return checkSuperTextSupported()
    }

    /**
     * 整页结构分析指令的兼容性检测
     */
    private fun checkPageLayoutAnalysis(): Boolean? {
        // Exceptions from the client are logged and returned as null instead of propagating.
        val result = runCatching {
            LayoutAnalysisClient(context.applicationContext).isSupported()
        }
        if (result.isSuccess) {
            InfoCollectionLogger.debugLazy(LogTag, "isPageLayoutAnalysisSupported") {
                "${result.getOrThrow()}"
            }
        }
        result.exceptionOrNull()?.let {
            InfoCollectionLogger.errorLazy(LogTag, "isPageLayoutAnalysisSupported") {
                "ERROR: $it"
            }
        }
        return result.getOrNull()
    }

    /**
     * 文字识别指令的兼容性检测
     */
    private fun checkSuperTextSupported(): Boolean? {
        // Same pattern for the OCR detector: a thrown exception becomes null, which
        // isAIUnitDependsSupported passes on as undecided.
        val result = runCatching {
            AIUnitSupport.isDetectorSupported(context, "ocr_detection")
        }
        if (result.isSuccess) {
            InfoCollectionLogger.debugLazy(LogTag, "isSuperTextSupported") {
                "${result.getOrThrow()}"
            }
        }
        result.exceptionOrNull()?.let {
            InfoCollectionLogger.errorLazy(LogTag, "isSuperTextSupported") {
                "ERROR: $it"
            }
        }
        return result.getOrNull()
    }
}
