/*
 * Keeps at most two stitch entries, each pairing a LongshotStitchData with the ScrollableLayer it
 * came from, in insertion order. offer drops the oldest entries and then appends the new one as
 * current, so only the entry before it survives as last. The current accessors read the tail and
 * the last accessors read the element just before it. Slice accessors wrap the stored layer in a
 * new SliceWrapper on every read. After clear, all four accessors return null until offer is
 * called again.
 */
package app.longshot.stitch

import app.screen.slice.SliceWrapper
import log.LogHub
import java.util.LinkedList
import ui.longshot.ScrollableLayer

/**
 * 长截屏拼图数据队列
 */
class LongshotStitchQueue {

    private val stitchQueue: MutableList<StitchQueueEntry> = LinkedList()

    private fun currentEntry(): StitchQueueEntry? = stitchQueue.lastOrNull()

    /**
     * Here "last" means the previous entry, second from the tail, so it stays null until two
     * entries have been offered.
     */
    private fun lastEntry(): StitchQueueEntry? = peekSecond(stitchQueue)

    fun clear() {
        LogHub.logger().logLazy("LongshotStitchQueue", "clear") {
            """
                |current stitch data in queue:
                |    lastStitchData=${lastStitchData},
                |    lastStitchSlice=${lastStitchSlice},
                |    currentStitchData=${currentStitchData},
                |    currentStitchSlice=${currentStitchSlice}
            """.trimMargin()
        }
        LogHub.logger().log("LongshotStitchQueue", "clear", "clear stitch data in queue")
        stitchQueue.clear()
    }

    val currentStitchData: LongshotStitchData?
        get() = currentEntry()?.stitchData

    val currentStitchSlice: SliceWrapper?
        get() = currentEntry()?.stitchSlice?.let { SliceWrapper.wrap(it) }

    val lastStitchData: LongshotStitchData?
        get() = lastEntry()?.stitchData

    val lastStitchSlice: SliceWrapper?
        get() = lastEntry()?.stitchSlice?.let { SliceWrapper.wrap(it) }

    fun offer(data: LongshotStitchData, slice: ScrollableLayer) {
        // Trims the queue to one entry before adding, so it holds at most two afterwards; e.g. [A,
        // B] offered C removes A, giving [B, C] with B as last and C as current.
        while (stitchQueue.size >= 2) {
            val old = stitchQueue.removeFirst()
            LogHub.logger().logLazy("LongshotStitchQueue", "offer") { "remove old last: ${old}" }
        }
        StitchQueueEntry(data, slice).let {
            val entryText = it.toString()
            LogHub.logger().logLazy("LongshotStitchQueue", "offer") { "new current: ${entryText}" }
            stitchQueue.add(it)
        }
    }

    private data class StitchQueueEntry(
        val stitchData: LongshotStitchData,
        val stitchSlice: ScrollableLayer,
    ) {
        override fun toString(): String {
            return """
                |stitchData=${stitchData},
                |stitchSlice=${stitchSlice}
            """.trimMargin()
        }
    }

    private companion object {
        /**
         * 取倒数第 n 个元素，越界时返回 null
         */
        private fun <T> peekFromTop(list: List<T>, n: Int): T? = when {
            // n counts from the tail starting at 1; e.g. size 3 with n = 2 reads index 1, and n =
            // 4 returns null.
            n < 1 -> null
            n > list.size -> null
            else -> list[list.size - n]
        }

        private fun <T> peekSecond(list: List<T>): T? = peekFromTop(list, 2)
    }
}
