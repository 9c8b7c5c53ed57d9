/*
 * Picks which scrollable view in an AOSP LanreVan dump to capture. collectEnabledCaptureViews
 * keeps only items whose lanreVanEnable is true. findBestCaptureView then drops items excluded by
 * config or size and ranks the rest by the class priority from the feature config.
 * selectViewForMaterial returns null when nothing qualifies, while selectViewWithIndex throws;
 * inside, every "no result" case travels as a null pair from emptyPair().
 */
package aosp.capture

import app.buildinfo.FeatureFlag
import app.capture.json.LanreVanItem
import app.log.Logger2
import capture.dump.ScrollWindowDumper
import log.LogHub
import pipeline.PipelineMaterial
import screenshot.options.ShotController
import screenshot.options.ShotExtras
import screenshot.options.ShotOptions
import kotlin.math.roundToInt

/*
 * 负责在 AOSP LanreVanDump 中筛选可滚动的 View：包含过滤规则（配置忽略、尺寸阈值
 * + 优先级排序）。
 */

private fun ShotController.getClassPriority(item: LanreVanItem): Int? {
    // Null when the item has no class name; otherwise it is whatever getViewCompatOption returns,
    // and findBestCaptureView treats a larger number as a higher priority.
    val candidateClassName = item.viewClassName
    return candidateClassName?.let { getFeatureConfig().getViewCompatOption(it) }
}

/**
 * With a class name, the view is ignored when LanreVan is not enabled for that class; with no
 * class name, the result is the ANDROID_SCROLL_CAPTURE flag state. The logger is picked from the
 * negated result.
 */
private fun ShotExtras.isViewIgnoredInConfig(item : LanreVanItem): Boolean {
    val viewClassName = item.viewClassName
    val result = viewClassName?.let { !isAndroidLanreVanEnabled(it) } ?: FeatureFlag.ANDROID_SCROLL_CAPTURE.isEnabled()
    Logger2.logBranch(LogHub.loggerFor(!result), "AospViewSelectionUtils", "isViewIgnoredInConfig") {
        "result=$result, viewClassName=${item.viewClassName}"
    }
    return result
}

/**
 * A view is too small when either side is below its rate times the window's side, rounded; missing
 * window or view bounds count as too small. For example, a 1080x2400 window with rates 0.5 and 0.3
 * gives a 540x720 minimum, so a 1000x700 view is rejected on height.
 */
fun ShotOptions.isTooSmallSizeView(item: LanreVanItem): Boolean {
    // 1. 获取必要的 Bounds 信息
    val windowBounds = item.windowBounds ?: return true
    val boundsInWindow = item.boundsInWindow ?: return true

    // 2. 计算允许的最小像素阈值
    val minWidthPx = (minSelectionWidthRate * windowBounds.width()).roundToInt()
    val minHeightPx = (minSelectionHeightRate * windowBounds.height()).roundToInt()

    // 3. 执行尺寸检查
    val result = boundsInWindow.width() < minWidthPx || boundsInWindow.height() < minHeightPx

    Logger2.logBranch(LogHub.loggerFor(!result), "AospViewSelectionUtils", "isTooSmallSizeView") {
        "result=$result, minWidth=$minWidthPx, minHeight=$minHeightPx, item=$item"
    }

    return result
}

/**
 * The config check runs first, so a view ignored by config never reaches the size check or its
 * log.
 */
fun ShotController.isExcludedView(item: LanreVanItem): Boolean {
    return getFeatureConfig().isViewIgnoredInConfig(item) || getScrollConfig().isTooSmallSizeView(item)
}

fun ScrollWindowDumper.DumpInfo.selectViewForMaterial(material: PipelineMaterial): LanreVanItem? {
    return selectView(material.scrollConfigs)
}

private fun ScrollWindowDumper.DumpInfo.selectView(controller: ShotController): LanreVanItem? {
    val enabledCaptureViews = collectEnabledCaptureViews(controller)
    if (enabledCaptureViews != null) {
        return enabledCaptureViews.second
    }

    Logger2.errorLazy(LogHub.longshotLogger, "AospViewSelectionUtils", "obtainAospViewSelection ERROR"){
        "incorrect lanreVanDump=$lanreVanDump"
    }
    return null
}

fun ScrollWindowDumper.DumpInfo.selectViewWithIndex(material: PipelineMaterial): Pair<Int, LanreVanItem> {
    return selectViewWithIndexOrThrow(material.scrollConfigs)
}

/**
 * Unlike selectView, this treats an empty selection as an error; the index is the position in the
 * lanreVanEnable-filtered list, not in the dump's items.
 */
private fun ScrollWindowDumper.DumpInfo.selectViewWithIndexOrThrow(controller: ShotController): Pair<Int, LanreVanItem> {
    val enabledCaptureViews = collectEnabledCaptureViews(controller)
    if (enabledCaptureViews == null) {
        Logger2.errorLazy(LogHub.longshotLogger, "AospViewSelectionUtils", "obtainAospViewSelection ERROR") {
            "incorrect lanreVanDump=$lanreVanDump"
        }
        throw IllegalStateException("AospViewSelectionUtils: Can not obtainAospViewSelection without aosp dumpInfo")
    }

    return enabledCaptureViews.first to enabledCaptureViews.second
}

/**
 * Keeps the non-excluded item with the highest configured priority, and ties go to the earliest.
 * Any configured priority, even zero or negative, outranks an item without one, and among
 * unprioritized items the first wins. Example: priorities [null, null, 3, 5, 5] select index 3.
 * Returns null when all items are excluded; the initial lastIndex is then unused.
 */
fun ShotController.findBestCaptureView(enabledCaptureViews: List<LanreVanItem>): Pair<Int, LanreVanItem>? {
    var targetIndex: Int = enabledCaptureViews.lastIndex
    var captureView: LanreVanItem? = null
    var targetPriority: Int? = null
    for (index in enabledCaptureViews.indices) {
        val item = enabledCaptureViews[index]
        if (isExcludedView(item)) {
            continue
        }
        val classPriority = getClassPriority(item)
        if (targetPriority != null && (classPriority == null || classPriority <= targetPriority)) {// 优先级按照"数字越大表示优先级越高"逻辑，所以是 <=
            continue
        }
        if (classPriority != null || captureView == null) {// 当配置过优先级后，在captureView没有值的情况也会进入
            targetIndex = index
            captureView = item
            targetPriority = classPriority
        }
    }

    return if (captureView != null) {
        createIndexedPair(targetIndex, captureView)
    } else {
        emptyPair()
    }
}

/**
 * 处理 aosp dump 的基本逻辑，同时收集所有 view 信息，给后续逻辑决定出一个最终 view
 */
private fun ScrollWindowDumper.DumpInfo.collectEnabledCaptureViews(controller: ShotController): Pair<Int, LanreVanItem>? {
    // Reading the property once into a local lets the null check smart-cast it.
    val lanreVanDump = lanreVanDump
    return if (lanreVanDump == null) {
        emptyPair()
    } else {
        // A null or empty item list yields null, the same as a missing dump.
        val resultOfItems = lanreVanDump.items?.takeIf { it.isNotEmpty() } ?: return emptyPair()

        // 收集 aosp dump 中 lanreVanEnable == true 的 view
        val enabledCaptureViews = mutableListOf<LanreVanItem>().apply {
            for (item in resultOfItems) {
                if (item.lanreVanEnable == true) {
                    add(item)
                }
            }
        }
        if (enabledCaptureViews.isEmpty()) {
            emptyPair()
        } else {
            controller.findBestCaptureView(enabledCaptureViews)
        }
    }
}

/**
 * Forwards to the extension functions for callers that pass the dump info as an argument.
 */
object AospViewSelectionUtils {
    fun selectViewForMaterial(dumpInfo: ScrollWindowDumper.DumpInfo, material: PipelineMaterial) =
        dumpInfo.selectViewForMaterial(material)

    fun selectViewWithIndex(dumpInfo: ScrollWindowDumper.DumpInfo, material: PipelineMaterial) =
        dumpInfo.selectViewWithIndex(material)
}
