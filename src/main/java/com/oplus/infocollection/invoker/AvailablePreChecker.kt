/*
 * Decides whether info collection can run for a host package by combining host metadata, device
 * state and feature flags into a tri-state result. preCheckSupportedStatus calls runAllChecks,
 * which first gates on the host's declared scene checker version, then runs the boolean preCheck
 * methods in a fixed short-circuit chain, and only if all pass asks the extended dependency state.
 * A lazily read debug status can override both the feature check and the final result. Each check
 * attaches a log through the ifFalse or ifTrue helpers.
 */
package com.oplus.infocollection.invoker

import android.content.Context
import infocollection.log.InfoCollectionLogger
import app.feature.DeviceUtils
import app.feature.FeatureUtils
import app.feature.PackageUtils
import app.feature.ifFalse
import app.feature.ifTrue

/**
 * forceEnabled affects only the split-screen check, and only while the device reports itself
 * unfolded; hostPackage selects whose metadata and pages are inspected.
 */
internal class AvailablePreChecker(
    private val context: Context,
    private val hostPackage: String,
    private val forceEnabled: Boolean
) {
    private companion object {
        private const val TAG = "AvailablePreChecker"
        /**
         * Default version passed to isScenePreCheckerSupported, compared against the version the
         * host declares in its metadata.
         */
        private const val SCENE_CHECKER_VERSION_1 = 20231219
        private const val METADATA_SCENE_CHECKER_VERSION = "com.oplus.infocollection.depends.scene_checker_version"
        private const val METADATA_FORCE_ENABLE_FEATURE = "com.oplus.infocollection.force_enable_feature"
    }

    /** 调试开关状态：大于0时强制开启功能，大于1时强制支持采集 */
    private val debugEnableStatus: Int by lazy { FeatureUtils.getGlobalCollectEnable() }

    /** 构造参数开启且满足设备条件时跳过分屏检查 */
    private fun isForceEnabled() = forceEnabled && DeviceUtils.isUnfolded(context)

    /** host的metaData中是否强制开启功能 */
    fun isFeatureForceEnabledInHost(): Boolean {
        // A host whose package data or metadata cannot be read is treated as not force-enabled.
        val metaData = PackageUtils.getPackageData(context, hostPackage)
            ?.metaData ?: return false
        return metaData.getBoolean(METADATA_FORCE_ENABLE_FEATURE, false)
    }

    /**
     * @param preCheckerVersion preChecker版本
     * @return true, 支持，否则不支持
     */
    fun isScenePreCheckerSupported(preCheckerVersion: Int = SCENE_CHECKER_VERSION_1): Boolean {
        // Missing package data or metadata means unsupported, which makes runAllChecks return 0.
        val versionCodeBundle = PackageUtils.getPackageData(context, hostPackage)
            ?.metaData ?: return false
        // A host without the key reads as 0, so any non-negative checker version passes. For
        // example, if a host declares 20240101, then 20231219 >= 20240101 is false and the scene
        // is reported unsupported.
        val checkerVersion = versionCodeBundle
            .getInt(METADATA_SCENE_CHECKER_VERSION, 0)
        return (preCheckerVersion >= checkerVersion).ifFalse {
            InfoCollectionLogger.debug(TAG, "isScenePreCheckerSupported") { "checkerVersion=$checkerVersion, preCheckerVersion=$preCheckerVersion" }
        }
    }

    /**
     * 获取扩展预检查状态，优先使用缓存状态
     * @return true, 支持, false, 不支持, null, 不能判断
     */
    fun getExtPreCheckState(): Boolean? {
        // A non-null cached value is used as is; only when the cache gives null is a new
        // ExtDependsPreChecker built and refreshed, and its null means the state cannot be judged.
        return FeatureUtils.getCachedExtSupport(context)
            ?.ifFalse { InfoCollectionLogger.debug(TAG, "preCheckCollectionExtSupport") { "cachedExtSupportState=$it" } }
            ?: ExtDependsPreChecker(context, hostPackage).refreshAIUnitDependsSupported()
                ?.ifFalse { InfoCollectionLogger.debug(TAG, "preCheckCollectionExtSupport") { "extPreCheckState=$it" } }
    }

    internal fun preCheckFeatureStatus(): Boolean {
        // Host metadata takes precedence over both the system feature flag and the debug switch.
        if (isFeatureForceEnabledInHost()) {
            InfoCollectionLogger.printMessage(TAG, "preCheckFeatureStatus", "feature is force enabled in host")
            return true
        }
        // Read before the debug check, so the flag is queried and logged even when the debug
        // switch then returns true.
        val isFeatureEnabled = FeatureUtils.isCollectionFeatureEnabled(context)
            .ifFalse { InfoCollectionLogger.debug(TAG, "preCheckFeatureStatus") { "isFeatureEnabled=false" } }
        if (debugEnableStatus > 0) {
            InfoCollectionLogger.warn(TAG, "preCheckFeatureStatus") { "debug enable feature, debugEnableStatus=$debugEnableStatus" }
            return true
        }
        return isFeatureEnabled
    }

    /** 只支持主屏 */
    internal fun preCheckMainDisplay(): Boolean {
        val isMainDisplay = !DeviceUtils.isSecondScreenActive(context)
        return isMainDisplay.ifFalse {
            InfoCollectionLogger.debug(TAG, "preCheckMainDisplay") { "isMainDisplay=$isMainDisplay" }
        }
    }

    /** 非儿童模式 */
    internal fun preCheckNotChildrenMode(): Boolean {
        val isChildrenMode = DeviceUtils.isChildrenMode(context)
        return (!isChildrenMode).ifFalse {
            InfoCollectionLogger.info(TAG, "preCheckNotChildrenMode") { "isChildrenMode=$isChildrenMode" }
        }
    }

    /** 非外销平板 */
    internal fun preCheckNotExportTablet(): Boolean {
        // Fails only on a tablet whose region type does not match "domestic"; phones and domestic
        // tablets pass.
        val isTableExport = FeatureUtils.isTablet() && !DeviceUtils.matchesRegionType("domestic")
        return (!isTableExport).ifFalse {
            InfoCollectionLogger.debug(TAG, "preCheckNotExportTablet") { "isTableExport=$isTableExport" }
        }
    }

    /** 非自由窗口 */
    internal fun preCheckNotFreeform(): Boolean {
        val isFreeform = DeviceUtils.isFreeformMode()
        return (!isFreeform).ifFalse {
            InfoCollectionLogger.debug(TAG, "preCheckNotFreeform") { "isFreeform=$isFreeform" }
        }
    }

    /** 非一般横屏 */
    internal fun preCheckNotGeneralLandscape(): Boolean {
        val isGeneral = DeviceUtils.isStandardMode(context)
        val isLandscape = DeviceUtils.isLandscape(context)
        // Fails only when the device is both in standard mode and landscape; either condition
        // alone passes.
        return (!isGeneral || !isLandscape).ifFalse {
            InfoCollectionLogger.debug(TAG, "checkNotGeneralLandscape") { "isGeneral=$isGeneral, isLandscape=$isLandscape" }
        }
    }

    /** 非锁屏 */
    internal fun preCheckNotKeyguard(): Boolean {
        val isKeyguard = DeviceUtils.isInKeyguard(context)
        return (!isKeyguard).ifFalse {
            InfoCollectionLogger.debug(TAG, "preCheckNotKeyguard") { "isKeyguard=$isKeyguard" }
        }
    }

    /** 非不支持的页面 */
    internal fun preCheckNotOnDenyPages(): Boolean {
        val isOnDenyPages = DenyPageChecker.isOnDenyPages(context = context, hostPkg = hostPackage)
        return (!isOnDenyPages).ifFalse {
            InfoCollectionLogger.debug(TAG, "preCheckNotOnDenyPages") { "isOnDenyPages=$isOnDenyPages" }
        }
    }

    /** 非设置向导 */
    internal fun preCheckNotSetupGuide(): Boolean {
        val isProvisioned = DeviceUtils.isDeviceProvisioned(context)
        return isProvisioned.ifFalse {
            InfoCollectionLogger.debug(TAG, "preCheckNotSetupGuide") { "isProvisioned=$isProvisioned" }
        }
    }

    /** 非分屏 */
    internal fun preCheckNotSplitScreen() = when {
        // Forced enabling skips both the split-screen and the pocket studio checks.
        isForceEnabled() -> true
        DeviceUtils.isInSplitScreenMode().ifTrue { InfoCollectionLogger.debug(TAG, "preCheckNotSplitScreen") { "isInSplitScreenMode=$it" } }
                || DeviceUtils.isPocketStudioMode().ifTrue { InfoCollectionLogger.debug(TAG, "preCheckNotSplitScreen") { "isPocketStudioMode$it" } } -> {
            false
        }

        else -> true
    }

    /** 非超级省电模式 */
    internal fun preCheckNotSuperPowerSave(): Boolean {
        val isSuperPowerSave = DeviceUtils.isSuperPowerSave(context)
        return (!isSuperPowerSave).ifFalse {
            InfoCollectionLogger.info(TAG, "preCheckNotSuperPowerSave") { "isSuperPowerSave=$isSuperPowerSave" }
        }
    }

    /** 汇总所有预检查，返回支持状态：1 支持，-1 不支持，0 不能判断 */
    fun preCheckSupportedStatus(): Int {
        // All checks run before the debug override, so their logs still appear even when the
        // result is forced to 1.
        val status = runAllChecks()
        // A debug status above 1 forces 1 even when runAllChecks returned 0 or -1, while a status
        // of exactly 1 only affects preCheckFeatureStatus.
        if (debugEnableStatus > 1) {
            InfoCollectionLogger.printMessage(TAG, "preCheckSupportedStatus", "debug enable collection support")
            return 1
        }
        return status
    }

    /** 系统语言检查 */
    internal fun preCheckSystemLanguage(): Boolean {
        val isLanSupported = LanguagePreChecker(context, hostPackage).isSupported()
        return isLanSupported.ifFalse {
            InfoCollectionLogger.debug(TAG, "preCheckSystemLanguage") { "isLanSupported=$isLanSupported" }
        }
    }

    /** 视图提取支持检查 */
    internal fun preCheckViewExtract(): Boolean {
        val supported = FeatureUtils.isViewExtractSupported()
        return supported.ifFalse {
            InfoCollectionLogger.debug(TAG, "preCheckViewExtract") { "supported=$supported" }
        }
    }

    private fun runAllChecks(): Int {
        // An unsupported scene version yields 0 (cannot judge), not -1, and no other check runs.
        if (!isScenePreCheckerSupported()) {
            return 0
        }

        // The && chain stops at the first failing check, so later checks and their logs are
        // skipped and the order decides which failure gets reported. The variable is true when any
        // check failed.
        val checkIsSupported = !(preCheckFeatureStatus()
                && preCheckViewExtract()
                && preCheckNotSetupGuide()
                && preCheckNotGeneralLandscape()
                && preCheckNotSuperPowerSave()
                && preCheckMainDisplay()
                && preCheckNotKeyguard()
                && preCheckNotChildrenMode()
                && preCheckNotSplitScreen()
                && preCheckNotFreeform()
                && preCheckSystemLanguage()
                && preCheckNotOnDenyPages()
                && preCheckNotExportTablet())

        return when {
            checkIsSupported -> -1
            else -> when (getExtPreCheckState()) {
                true -> 1
                false -> -1
                null -> 0
            }
        }
    }
}
