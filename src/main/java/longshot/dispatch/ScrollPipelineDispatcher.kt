/*
 * Decides, for each detection round, whether a long-screenshot scroll step should go to the AOSP
 * path or the OS path, and whether the pipeline may switch between them. checkDetectResults reads
 * the dump info from the extra map. It then runs the scene, resolution, view-selection, conflict
 * and bounds checks, applies the debug and user-guide settings, and stores the outcome in four
 * boolean flags. The is… query methods only read those flags, and the AOSP queries also compare
 * them with a count of OS scroll steps that countOsScroll increments. Until checkDetectResults
 * first runs, all four flags are true, so the queries answer from those defaults.
 */
package longshot.dispatch

import android.graphics.Rect
import aosp.capture.AospViewConflictsUtils
import aosp.capture.AospViewSelectionUtils
import app.capture.json.LanreVanItem
import app.guide3.UserGuideDataManager
import app.pipeline.LanreVanData
import app.result.CoroutineUtils
import app.settings.BooleanSettings
import capture.dump.ScrollWindowDumper.DumpInfo
import compat.ResolutionAdapter
import log.LogHub
import pipeline.PipelineMaterial
import app.device.utils.AndroidFactory.copyRect
import stitch2.isAospStitchEnabled
import stitch2.isScrollFlag1Set
import stitch2.isScrollFlag2Set
import stitch2.isViewOrPixelStitchEnabled

class ScrollPipelineDispatcher(private val couplingMaterial: PipelineMaterial) {

    /**
     * Read once, on first use. checkBoundsChanged wraps the raw value again and treats 0 as having
     * no bounds requirement.
     */
    private val scrollBoundsRequire by lazy { ScrollBoundsRequire(couplingMaterial.scrollConfigs.getScrollConfig().requireScrollBounds) }

    private val scrollBoundsRequireValue: Int
        get() = scrollBoundsRequire.value

    /**
     * Set only by checkBoundsChanged in modes 2 and 3. Nothing here resets it, so it carries over
     * into every later detection round.
     */
    var lastBounds: Rect? = null   // 上一个滚动控件的边界（AOSP）
        private set
    /**
     * Incremented once per checkDetectResults call and used only in log output.
     */
    var checkCount = 0  // 检测次数
        private set

    /**
     * When false, checkDetectResults blocks AOSP dispatch and both switch directions, and forces
     * OS dispatch to true.
     */
    private val debugAospEnabled by lazy { BooleanSettings.LONGSHOT_DEBUG_ENABLE_AOSP.get(true) }

    /**
     * Incremented only by countOsScroll. With a minimum of 3, for example, the AOSP queries stay
     * false until the third countOsScroll call.
     */
    private var osScrollCount = 0   // OS切屏次数

    private val minOsScrollCount by lazy {
        couplingMaterial.scrollConfigs.getGestureConfig().minScrollStepCount.also {
            LogHub.logger.debugLazy(tag = TAG, method = "minOsScrollCountBeforeAosp") { "value=$it" }
        }
    }

    /**
     * The four flags start as true and are all overwritten in each checkDetectResults call.
     */
    var canDispatchToAosp = true    // 检查结果，是否需要派给AOSP
        private set
    var canFromOsToAosp = true  // OS切屏，是否可以执行到AOSP
        private set
    private var canDispatchToOs = true  // 检查结果，是否可需要派给OS
    private var canFromAospToOs = true  // AOSP切屏，是否可以执行到OS

    /**
     * OS切屏次数达到为最小切屏次数
     */
    private fun isOsScrollCountReached(): Boolean {
        return osScrollCount >= minOsScrollCount
    }

    /**
     * 检查是否有AOSP切屏能力
     *
     * @param dumpInfo aosp dump信息
     */
    private fun checkFromAospToOs(dumpInfo: DumpInfo): Boolean {
        // When the flag is not set, the AOSP-to-OS switch is refused whatever the dump contains.
        val allowCoordination = couplingMaterial.isScrollFlag2Set.also {
            LogHub.logger.debugLazy(tag = TAG, method = "checkFromAospToOs") { "allowCoordination=$it" }
        }

        // 有AOSP dump 信息时，由选中控件是否自行实现截屏决定
        if (allowCoordination && dumpInfo.hasLanreVanDump()) {
            val selectedView = AospViewSelectionUtils.selectViewForMaterial(dumpInfo, couplingMaterial)
            // A null selected view counts as not implementing capture, so the switch is allowed;
            // only a view whose app implements capture blocks it. Without a dump, the flag alone
            // decides.
            val appImplCapture = selectedView?.appImplCapture ?: false
            LogHub.logger.debugLazy(tag = TAG, method = "checkFromAospToOsImpl") { "appImplCapture=$appImplCapture" }
            return !appImplCapture
        }
        return allowCoordination
    }

    /**
     * 检查是否允许从AOSP切屏到OS
     *
     * @param dumpInfo aosp dump信息
     */
    fun checkAllowAospToOs(dumpInfo: DumpInfo): Boolean {
        val allowAospToOs = checkFromAospToOs(dumpInfo)
        LogHub.logger.debugLazy(tag = TAG, method = "checkFromAospToOs") { "allowAospToOs=$allowAospToOs" }
        return allowAospToOs
    }

    /**
     * 检查OS切屏能力
     */
    fun checkFromOsToAosp(): Boolean {
        val allowOsToAosp = couplingMaterial.isScrollFlag1Set.also {
            LogHub.logger.debugLazy(tag = TAG, method = "checkFromOsToAosp") { "allowOsToAosp=$it" }
        }
        return allowOsToAosp
    }

    private fun checkViewConflicts(dumpInfo: DumpInfo, selectedView: LanreVanItem): Boolean {
        // Inverted, so true means there is no conflict and the view may be used.
        val result = !AospViewConflictsUtils.hasConflict(couplingMaterial, dumpInfo, selectedView)
        LogHub.logger.debugLazy(tag = TAG, method = "checkViewConflicts") { "result=$result" }
        return result
    }

    private fun checkBoundsRequire(selectedView: LanreVanItem): Boolean {
        // May update lastBounds as a side effect, depending on the bounds mode.
        val result = selectedView.checkBoundsChanged()
        LogHub.logger.debugLazy(tag = TAG, method = "checkBoundsRequire") { "result=$result" }
        return result
    }

    /**
     * 是否切屏到OS
     */
    suspend fun isSwitchFromAospToOs(): Boolean {
        CoroutineUtils.ensureActive()
        LogHub.logger.debugLazy(tag = TAG, method = "isSwitchFromAospToOs") {
            "checkCount=$checkCount, canDispatchToOs=$canDispatchToOs, canFromAospToOs=$canFromAospToOs"
        }
        // Both flags come from the latest checkDetectResults call.
        return canDispatchToOs && canFromAospToOs
    }

    /**
     * 是否切屏到AOSP
     */
    suspend fun isSwitchFromOsToAosp(): Boolean {
        CoroutineUtils.ensureActive()
        val isOsScrollCountReached = isOsScrollCountReached()
        LogHub.logger.debugLazy(tag = TAG, method = "isSwitchFromOsToAosp") {
            "checkCount=$checkCount, " +
                    "canDispatchToAosp=$canDispatchToAosp, " +
                    "canFromOsToAosp=$canFromOsToAosp, " +
                    "isOsScrollCountReached=$isOsScrollCountReached"
        }
        // Unlike isDispatchToAosp, this also requires canFromOsToAosp.
        return canDispatchToAosp && canFromOsToAosp && isOsScrollCountReached
    }

    /**
     * 记录OS切屏次数
     */
    fun countOsScroll() {
        // The post-increment hands the old value to also, so the log reads, for example, "count 0
        // -> 1".
        osScrollCount++.also { count ->
            LogHub.logger.debugLazy(tag = TAG, method = "countOsScroll") { "count $count -> $osScrollCount" }
        }
    }

    /**
     * 按边界要求检查滚动控件的边界
     */
    fun LanreVanItem.checkBoundsChanged(): Boolean {
        // A view without window-relative bounds or window bounds is rejected, whatever the mode.
        val boundsInWindow = this.boundsInWindow ?: return false
        val windowBounds = this.windowBounds ?: return false
        // A mode of 0 returns true before any bounds check. Values other than 1, 2 or 3 reach the
        // final return true.
        val req = ScrollBoundsRequire(scrollBoundsRequireValue).takeIf { it.value != 0 } ?: return true

        // 控件底部是否在窗口范围内
        val boundsThroughScreen = boundsInWindow.bottom <= windowBounds.bottom
        val flag = req.value
        // 0，非法值，不检查
        // 1，只检查控件底部是否在窗口范围内
        if (flag == 1) {
            return boundsThroughScreen
        }
        // 2，已有上次边界或控件超出窗口范围时，比较边界是否与上次相同
        // 3，总是比较边界是否与上次相同
        val dispatch = lastBounds != null || !boundsThroughScreen
        if ((flag == 3) || (dispatch && flag == 2)) {
            LogHub.logger.debugLazy(tag = TAG, method = "checkBoundsRequire") {
                "boundsInWindow=${this.boundsInWindow}, lastBoundsInWindow=${lastBounds}"
            }
            // Right after lastBounds was null the comparison is always false. Only the next round
            // with equal bounds returns true.
            val result = boundsInWindow == lastBounds
            lastBounds = copyRect(boundsInWindow)
            return result
        }
        return true
    }

    /**
     * 检查等待切屏
     *
     * @param extraInfo AOSP dump 信息
     */
    suspend fun checkDetectResults(extraInfo: Map<String, Any?>) {
        CoroutineUtils.ensureActive()
        // Incremented first, so every log line in this round shows the current count.
        checkCount++
        LogHub.logger.debugLazy(tag = TAG, method = "checkDetectResults") { "start: checkCount=$checkCount" }
        val dumpInfo = LanreVanData.requireDumpInfo(TAG, extraInfo)
        LogHub.logger.debugLazy(tag = TAG, method = "checkDetectResults") {
            "hasAospDump=${dumpInfo.hasLanreVanDump()}, aospInfo=${dumpInfo.lanreVanDump}"
        }

        // 是否可以派给AOSP
        canDispatchToAosp = checkDispatchToAosp(dumpInfo)
                && debugAospEnabled
                && !UserGuideDataManager.getInstance(couplingMaterial.context).isDisableStitchByAosp()
        // The assignment above calls checkDispatchToAosp before the debug and user-guide checks,
        // so lastBounds can change even when the debug setting is off. Here OS dispatch is forced
        // on whenever that setting is off.
        canDispatchToOs = checkDispatchToOs() || !debugAospEnabled
        // Both switch directions require the debug setting.
        canFromAospToOs = checkAllowAospToOs(dumpInfo) && debugAospEnabled

        canFromOsToAosp = checkFromOsToAosp() && debugAospEnabled

        LogHub.logger.debugLazy(tag = TAG, method = "checkDetectResults") {
            "end: checkCount=$checkCount, " +
                    "canDispatchToAosp=$canDispatchToAosp, " +
                    "canDispatchToOs=$canDispatchToOs, " +
                    "canFromAospToOs=$canFromAospToOs, " +
                    "canFromOsToAosp=$canFromOsToAosp, " +
                    "debugAospEnable=$debugAospEnabled, " +
                    "unsupported=${dumpInfo.hasAospDump}"
        }
    }

    /**
     * 检查是否需要派给AOSP
     *
     * @param dumpInfo AOSP dump信息
     * @return true: 可以，false：不可以
     */
    fun checkDispatchToAosp(dumpInfo: DumpInfo): Boolean {
        // The checks run from cheapest to most specific: scene setting, resolution adaptation,
        // dump presence, then view selection.
        if (!couplingMaterial.isAospStitchEnabled) {
            LogHub.logger.debug(TAG, "checkDispatchToAosp", "aosp is disabled in scene")
            return false
        }

        // 开启了自适配的设备不使用AOSP 进行拼接
        if (ResolutionAdapter.shallAdapt()) {
            LogHub.logger.debugLazy(tag = TAG, method = "checkDispatchToAosp") { "disable aosp stitch since display is compat FHD" }
            return false
        }

        // 没有AOSP dump 信息
        if (!dumpInfo.hasLanreVanDump()) {
            LogHub.logger.debug(TAG, "checkDispatchToAosp", "no aosp dump info")
            return false
        }

        // 滚动控件是否找到
        val selectedView = AospViewSelectionUtils.selectViewForMaterial(dumpInfo, couplingMaterial)
        // The return below short-circuits. Conflicts are checked only for a found view, and the
        // bounds check, which may update lastBounds, runs only when there is no conflict.
        LogHub.logger.debugLazy(tag = TAG, method = "checkDispatchToAosp") {
            "scrollBoundsRequire=$scrollBoundsRequireValue, selectedView=$selectedView"
        }

        // 检查控件冲突、边界
        return (selectedView != null) && checkViewConflicts(dumpInfo, selectedView) && checkBoundsRequire(selectedView)
    }

    fun checkDispatchToOs(): Boolean {
        // True when view or pixel stitching is enabled for the material.
        return couplingMaterial.isViewOrPixelStitchEnabled.also {
            LogHub.logger.debugLazy(tag = TAG, method = "checkDispatchToOs") { "isOsStitchEnabled=$it" }
        }
    }

    suspend fun isDispatchToAosp(): Boolean {
        CoroutineUtils.ensureActive()
        val isOsScrollCountReached = isOsScrollCountReached()
        LogHub.logger.debugLazy(tag = TAG, method = "isDispatchToAosp") {
            "checkCount=$checkCount, canDispatchToAosp=$canDispatchToAosp, isOsScrollCountReached=$isOsScrollCountReached"
        }
        // The OS scroll count must reach the configured minimum even when the flag is true.
        return canDispatchToAosp && isOsScrollCountReached
    }

    /**
     * Unlike the other queries, this ignores both switch flags and the OS scroll count.
     */
    suspend fun isDispatchToOs(): Boolean {
        // 在挂起前取值
        val canDispatchToOs = canDispatchToOs
        CoroutineUtils.ensureActive()
        LogHub.logger.debugLazy(tag = TAG, method = "isDispatchToOs") {
            "checkCount=$checkCount, canDispatchToOs=$canDispatchToOs"
        }
        return canDispatchToOs
    }


    /**
     * Wraps the configured bounds mode as an Int.
     */
    @JvmInline
    private value class ScrollBoundsRequire(val value: Int)

    private companion object {
        /**
         * Tag used by every log call in this class.
         */
        private const val TAG = "ScrollPipelineDispatcher"
    }
}
