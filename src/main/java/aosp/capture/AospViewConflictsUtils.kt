/*
 * Decides whether the selected scrollable view conflicts with the views in a window dump.
 * hasConflict runs checkConflicts on the scroll configs. The last dumped item is treated as the
 * top view and tested first. The items are then walked from last to first, and each item's flags
 * are looked up by class name in the feature config and tested according to where the item sits
 * relative to the selected view.
 */
package aosp.capture

import app.bits.BitFlags
import app.capture.json.LanreVanItem
import app.log.dLazy
import app.log.vLazy
import capture.dump.ScrollWindowDumper.DumpInfo as ScrollRaldaLinInfo
import log.LogHub
import pipeline.PipelineMaterial
import screenshot.options.ShotController
import screenshot.options.ShotExtras
import screenshot.options.ShotOptions

private const val TAG = "AospViewConflictsUtils"

fun PipelineMaterial.hasConflict(
    dumpInfo: ScrollRaldaLinInfo,
    selectedView: LanreVanItem
): Boolean = scrollConfigs.checkConflicts(dumpInfo, selectedView)

private fun ShotController.checkConflicts(
    dumpInfo: ScrollRaldaLinInfo,
    selectedView: LanreVanItem
): Boolean {
    // Each of these counts as no conflict: no dump, an empty item list, or a selected view whose
    // lanreVanEnable is null.
    val contentFrameDump = dumpInfo.lanreVanDump ?: return false
    val items = contentFrameDump.items
    if (items.isNullOrEmpty()) return false
    if (selectedView.lanreVanEnable == null) return false
    val topView = items.last()
    LogHub.LON.dLazy(TAG, "checkViewConflicts") {
        "selectedView=$selectedView, topView=$topView"
    }
    if (isTopViewConflict(getScrollConfig(), topView)) return true
    var findSelectedView = false
    // findSelectedView turns true on reaching the selected view and stays true. So the selected
    // view and every item before it in the list get the bit-32 test, while later items get the
    // bit-4 and bit-8 tests.
    for (idx in items.indices.reversed()) {
        val view = items[idx]
        if (view == selectedView) {
            findSelectedView = true
            LogHub.LON.dLazy(TAG, "checkViewConflicts") { "findSelectedView=$view" }
        } else {
            LogHub.LON.vLazy(TAG, "checkViewConflicts") { "checkView=$view" }
        }
        // Items with no class name, or with no compat mode in the feature config, are skipped.
        val flags = (findFlagsFor(getFeatureConfig(), view) ?: continue).value
        LogHub.LON.dLazy(TAG, "checkViewConflicts") { "findSelected=$findSelectedView, flags=$flags, checkView=$view" }
        val hasFlagForChecked = hasFlagForChecked(flags, view)
        if (view == selectedView) {
            val hasConflict = hasFlagForChecked && flags.intersects(16)
            if (hasConflict) return true
        }
        if (findSelectedView) {
            val hasConflict = hasFlagForChecked && flags.intersects(32)
            if (hasConflict) return true
        } else if (hasFlagForChecked) {
            // 在被选view之前
            if (view == topView && flags.intersects(4)) return true
            if (flags.intersects(8)) return true
        }
    }
    return false
}

private fun findFlagsFor(extras: ShotExtras, view: LanreVanItem): AospViewConflictFlags? {
    val className = view.viewClassName ?: return null
    val flags = extras.getViewCompatMode(className) ?: return null
    return AospViewConflictFlags(BitFlags(flags.toInt()))
}

/**
 * An enabled view needs bit 2 and a disabled one needs bit 1 before any other bit counts; a null
 * lanreVanEnable never qualifies.
 */
private fun hasFlagForChecked(flags: BitFlags, view: LanreVanItem): Boolean =
    when (view.lanreVanEnable) {
        true -> flags.intersects(2)
        false -> flags.intersects(1)
        else -> // ignore
            false
    }

private fun isTopViewConflict(options: ShotOptions, view: LanreVanItem): Boolean {
    LogHub.LON.dLazy(TAG, "isTopViewConflict") {
        "conflictWhenTopDisabled=${options.conflictWhenTopDisabled}, topView=$view"
    }
    if (options.conflictWhenTopDisabled) {
        if (view.lanreVanEnable != true) {
            return true
        }
    }
    return false
}

object AospViewConflictsUtils {
    fun hasConflict(material: PipelineMaterial, dumpInfo: ScrollRaldaLinInfo, selectedView: LanreVanItem) =
        material.hasConflict(dumpInfo, selectedView)
}
