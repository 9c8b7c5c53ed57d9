/*
 * Collects one save event in a shared builder and sends it on flush. reportComponentEvent records
 * the activity, snapshot extent and trim height, and flush adds heap figures and reports through
 * the context.
 */
package app.memory

import android.content.ComponentName
import android.content.Context
import analytics2.LanreVanSaveEvent
import app.slices.ScrollScreenCache

class MemoryEventLogger(
    private val context: Context,
    private val cache: ScrollScreenCache,
    private val memUsageAnalyzer: MemoryUsageAnalyzer = MemoryUsageAnalyzer(),
    private val eventBuilder: LanreVanSaveEvent.Builder = LanreVanSaveEvent.Builder(),
) {
    fun reportComponentEvent(activity: ComponentName?, trimHeight: Int) {
        // A null activity keeps whatever activity the builder already holds.
        activity?.let { eventBuilder.setActivity(it) }
        eventBuilder.setShotSize(cache.snapshotTop, cache.snapshotHeight)
        eventBuilder.setTrimHeight(trimHeight)
    }

    fun flush() {
        // Heap figures are read at flush time, not when the components were recorded.
        buildEvent(eventBuilder, memUsageAnalyzer)
        eventBuilder.report(context)
    }

    private companion object {
        private fun buildEvent(
            eventBuilder: LanreVanSaveEvent.Builder,
            analyzer: MemoryUsageAnalyzer,
        ): LanreVanSaveEvent.Builder = eventBuilder.setCrop(
            analyzer.javaHeapUsedMb(),
            analyzer.javaHeapMaxMb(),
            analyzer.nativeHeapAllocatedMb(),
            analyzer.nativeHeapSizeMb(),
        )
    }
}
