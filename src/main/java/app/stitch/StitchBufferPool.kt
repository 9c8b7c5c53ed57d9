/*
 * Keeps a pool of screen-sized ARGB_8888 bitmaps that act as scratch buffers for the native match
 * and stitch calls. Each buffer is tracked in three places: bitmaps holds every buffer,
 * idleBitmaps the free ones, and usedBitmaps the ones lent out. requireBitmap reuses an idle
 * buffer or allocates a new one, and releaseBitmap hands it back. The pool therefore grows with
 * concurrent demand and only shrinks when release() recycles everything. match and stitch each
 * borrow two buffers and return them in a finally block. The compare methods call native code
 * directly without any buffers. All access to the pool state is guarded by the usedBitmaps
 * monitor.
 */
package app.stitch

import android.graphics.Bitmap
import android.graphics.Rect
import app.device.utils.BitmapUtils
import com.oplus.screenshot.longshot.stitch.NativeResult
import com.oplus.screenshot.longshot.stitch.NativeStitch
import java.util.concurrent.ConcurrentLinkedQueue
import log.LogHub

/**
 * Every buffer matches screenRect's size. initialCount buffers are allocated up front as idle
 * ones, so the first match or stitch call does not allocate.
 */
class StitchBufferPool(screenRect: Rect, initialCount: Int = 2) {
    /**
     * Tracks every buffer allocated since the last release(), including lent ones, so release()
     * can recycle them all.
     */
    private val bitmaps = mutableSetOf<Bitmap>()
    private val idleBitmaps = ConcurrentLinkedQueue<Bitmap>()
    /**
     * Also serves as the lock that guards allocation, lending and returning of buffers.
     */
    private val usedBitmaps = mutableSetOf<Bitmap>()
    private val width = screenRect.width()
    private val height = screenRect.height()

    init {
        repeat(initialCount) {
            allocateBitmap(addToUsed = false)
        }
    }

    /**
     * Runs unlocked from init while the object is being constructed, and otherwise only inside
     * requireBitmap's lock.
     */
    private fun allocateBitmap(addToUsed: Boolean): Bitmap {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            .also {
                bitmaps.add(it)
                if (addToUsed) {
                    usedBitmaps.add(it)
                } else {
                    idleBitmaps.offer(it)
                }
            }
    }

    private fun logState(tag: String) {
        LogHub.longshotLogger.verboseLazy(BUFFER_TAG, tag) {
            "all=${bitmaps.size}, idle=${idleBitmaps.size}, used=${usedBitmaps.size}"
        }
    }

    /**
     * Puts the buffer back at the end of the idle queue. The caller must not touch it afterwards,
     * because the next requireBitmap may hand it to another call.
     */
    fun releaseBitmap(buffer: Bitmap) {
        synchronized(usedBitmaps) {
            logState("complete-start")
            usedBitmaps.remove(buffer)
            idleBitmaps.offer(buffer)
            logState("complete-end")
        }
    }

    fun match(
        lastImg: Bitmap?,
        currentImg: Bitmap?,
        lastTop: Int,
        lastBottom: Int,
        lastTotal: Int,
        currentTop: Int,
        currentBottom: Int,
        currentTotal: Int,
        searchTopHintPos: Int,
        rotation: Int,
        lastDecimalPos: Int,
        currentDecimalPos: Int,
        result: NativeResult?,
        startPos: Int,
        X: Int,
        fakeScene: String?
    ) {
        // Starting from the default two idle buffers, this call leaves idle 0 and used 2. A
        // concurrent call at that point allocates two more, raising the total to 4.
        val stitch = requireBitmap()
        val resultBmp = requireBitmap()
        try {
            NativeStitch.nativeMatch(
                lastImg,
                currentImg,
                lastTop,
                lastBottom,
                lastTotal,
                currentTop,
                currentBottom,
                currentTotal,
                searchTopHintPos,
                rotation,
                lastDecimalPos,
                currentDecimalPos,
                result,
                startPos,
                X,
                fakeScene,
                stitch,
                resultBmp
            )
        } finally {
            // Returning the buffers in finally keeps them available even when the native call
            // throws.
            releaseBitmap(stitch)
            releaseBitmap(resultBmp)
        }
    }

    fun stitch(
        lastImg: Bitmap?,
        currentImg: Bitmap?,
        lastTop: Int,
        lastBottom: Int,
        lastTotal: Int,
        lastDecimalPos: Int,
        noVerifyTop: Int,
        noVerifyBottom: Int,
        currentTop: Int,
        currentBottom: Int,
        currentTotal: Int,
        currentDecimalPos: Int,
        removedCount: Int,
        result: NativeResult?,
        rotation: Int,
        bestDeltaY: Int,
        id: String?
    ) {
        // Borrows two buffers in the same way as match and returns them in the same finally
        // pattern.
        val bigBitmap = requireBitmap()
        val resultBmp = requireBitmap()
        try {
            NativeStitch.nativeStitch(
                lastImg,
                currentImg,
                lastTop,
                lastBottom,
                lastTotal,
                lastDecimalPos,
                noVerifyTop,
                noVerifyBottom,
                currentTop,
                currentBottom,
                currentTotal,
                currentDecimalPos,
                removedCount,
                result,
                rotation,
                bestDeltaY,
                id,
                bigBitmap,
                resultBmp
            )
        } finally {
            releaseBitmap(bigBitmap)
            releaseBitmap(resultBmp)
        }
    }

    fun compareImages(
        bitmap1: Bitmap?,
        bitmap2: Bitmap?,
        height1: Int,
        height2: Int,
        width: Int,
        startX: Int,
        endX: Int,
        stepX: Int,
        stepY: Int,
        minDeviation: Int,
        maxDeviation: Int,
        proportion: Int,
        minMatched: Int,
        result: NativeResult?,
        format: Int,
        threads: Int,
        tag: String?
    ) {
        // Uses no pool buffers, so it needs no locking and has no release step.
        NativeStitch.nativeCompare(
            bitmap1, bitmap2, height1, height2, width, startX, endX, stepX, stepY,
            minDeviation, maxDeviation, proportion, minMatched, result, format, threads, tag
        )
    }

    /**
     * Passes the same height for both images to compareImages.
     */
    fun matchImages(
        bitmap1: Bitmap?,
        bitmap2: Bitmap?,
        height: Int,
        width: Int,
        startX: Int,
        endX: Int,
        stepX: Int,
        stepY: Int,
        minDeviation: Int,
        maxDeviation: Int,
        proportion: Int,
        minMatched: Int,
        result: NativeResult?,
        format: Int,
        threads: Int,
        tag: String?
    ) = compareImages(
        bitmap1, bitmap2, height, height, width, startX, endX, stepX, stepY,
        minDeviation, maxDeviation, proportion, minMatched, result, format, threads, tag
    )

    /**
     * Recycles lent buffers as well as idle ones, so it should only run when no match or stitch
     * call is in progress. Afterwards the pool is empty, and requireBitmap allocates new buffers
     * again.
     */
    fun release() {
        synchronized(usedBitmaps) {
            LogHub.longshotLogger.infoWithSubTag(BUFFER_TAG, "release", "start")
            // Counted before the sets are cleared, so the log reports how many buffers were
            // recycled.
            val recycleNum = bitmaps.size
            usedBitmaps.clear()
            idleBitmaps.clear()
            bitmaps.forEach(BitmapUtils::recycleBitmap)
            bitmaps.clear()
            LogHub.longshotLogger.infoWithSubTag(BUFFER_TAG, "release", "end, recycle $recycleNum buffers")
        }
    }

    fun requireBitmap(): Bitmap {
        synchronized(usedBitmaps) {
            logState("require-start")
            // poll gives null when no idle buffer is left. A new buffer is then allocated and
            // marked as used straight away.
            val result = idleBitmaps.poll()?.also {
                    usedBitmaps.add(it)
                }
                ?: allocateBitmap(addToUsed = true)
            logState("require-end")
            return result
        }
    }

    private companion object {
        private const val BUFFER_TAG = "LongshotStitchBuffer"
    }
}
