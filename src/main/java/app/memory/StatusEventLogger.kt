/*
 * Builds one capture-status report in a single shared builder. Counter methods tally process kinds
 * and calls, while reportResult and reportComponent record views and the activity. Each end-reason
 * method sets its reason and then calls finishReport, which adds the snapshot extent, the
 * per-snapshot ranges and heap figures before sending the event. Everything reported before an end
 * method therefore lands in that same event.
 */
package app.memory

import android.content.ComponentName
import android.content.Context
import analytics2.LanreVanReportEvent
import app.capture.json.LanreVanItem
import app.slices.ScrollScreenCache

class StatusEventLogger(
    private val context: Context,
    private val cache: ScrollScreenCache,
    private val memUsageAnalyzer: MemoryUsageAnalyzer = MemoryUsageAnalyzer(),
    private val eventBuilder: LanreVanReportEvent.Builder = LanreVanReportEvent.Builder(),
) {
    fun reportAosp(){
        eventBuilder.countProcess("AOSP")
    }

    fun reportPixel(){
        eventBuilder.countProcess("Pixel")
    }

    fun reportSingle(){
        eventBuilder.countProcess("Single")
    }

    fun reportView(){
        eventBuilder.countProcess("View")
    }

    fun reportResult(lanreVanItem: LanreVanItem?) {
        // Nothing is recorded when the item or its view class name is null; a view counts as
        // app-implemented only when appImplCapture is exactly true, so null counts as false.
        lanreVanItem?.viewClassName?.let { viewName ->
            eventBuilder.addView(viewName)
            if (lanreVanItem.appImplCapture == true) {
                eventBuilder.addAppImplView(viewName)
            }
        }
    }

    fun reportComponent(activity: ComponentName?) {
        activity?.let { eventBuilder.setActivity(it) }
    }

    fun reportMethod(single: Boolean, method: String) {
        eventBuilder.countCall(single, method)
    }

    fun reportBottom() {
        eventBuilder.setEndReason("bottom")
        finishReport()
    }

    fun reportInterrupt() {
        eventBuilder.setEndReason("interrupt")
        finishReport()
    }

    fun reportLimit() {
        eventBuilder.setEndReason("limit")
        finishReport()
    }

    fun reportUiChange() {
        eventBuilder.setEndReason("uiChange")
        finishReport()
    }

    fun reportError(result: Throwable? = null) {
        // With a throwable the reason includes its class and message, e.g. an
        // IllegalStateException with message "x" and no cause gives "error,
        // java.lang.IllegalStateException: x"; with none it is plain "error".
        eventBuilder.setEndReason(if (result == null) "error" else "error, ${describe(result)}")
        finishReport()
    }

    fun finishReport() {
        eventBuilder.setShotSize(cache.snapshotTop, cache.snapshotHeight)
        // Each snapshot adds its position and scroll offset, in cache order.
        cache.snapshots.forEach { drawable ->
            eventBuilder.addViewRange(drawable.position, drawable.scrollOffset)
        }
        buildEvent(eventBuilder, memUsageAnalyzer)
        eventBuilder.report(context)
    }

    private companion object {
        private fun describe(error: Throwable?): String {
            if (error == null) return "null: Failed to execute some pipeline pieces."
            val summary = "${error.javaClass.name}: ${error.message}"
            // Only the immediate cause is appended; deeper causes are dropped.
            val causedBy = error.cause?.let { cause ->
                "${summary}|Caused by: ${cause.javaClass.name}: ${cause.message}"
            }
            return causedBy ?: summary
        }

        private fun buildEvent(
            eventBuilder: LanreVanReportEvent.Builder,
            analyzer: MemoryUsageAnalyzer,
        ): LanreVanReportEvent.Builder = eventBuilder.setCrop(
            analyzer.javaHeapUsedMb(),
            analyzer.javaHeapMaxMb(),
            analyzer.nativeHeapAllocatedMb(),
            analyzer.nativeHeapSizeMb(),
        )
    }
}
