/*
 * Turns a lasso stroke into a closed region: a move-to followed by quadratic segments. On the main
 * thread, startLasso and quadToPoint extend lassoPath and push each point into an unlimited
 * channel. One coroutine per channel drains that channel on the IO dispatcher. It rebuilds the
 * path, stamps each point with its index and arc length, files each segment in a two-level sparse
 * grid, and checks it against earlier segments to track the first and last crossing points. When
 * generateClosedPath() sends the end marker, the consumer either closes the whole path with a
 * Bezier curve or cuts out the loop between the crossings, clips it to the rect given to
 * startPointChannel, and hands the path, its bounds and a numeric reason to callback on the main
 * thread. reset() clears the shared state and drops the channel so the next stroke starts a fresh
 * consumer.
 */
package canvas.lasso

import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.SparseArray
import app.geometry.FloatCompareUtil as FloatUtil
import app.geometry.PathUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel
import log.TimeSpendLogger
import log.debugLazyWithSubTag
import log.debugWithSubTag
import log.infoLazyWithSubTag
import app.dimens2.DimenIds
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * radius drives every distance threshold below. recordPoints both fills the flat sample list and
 * caps the stroke at 1028 points. autoClose lets a closed, drained channel end the stroke even
 * without an end marker.
 */
class LassoPathParser(
    private val context: Context,
    val callback: PathSampler,
    val lassoPath: Path = Path(),
    private val radius: Float,
    private val recordPoints: Boolean = false,
    private val autoClose: Boolean = true
) {
    /**
     * One channel message. A move-to carries no control point, and an end marker only sets isEnd;
     * its coordinates are ignored.
     */
    private data class ParserPointArgs(
        val x: Float = 0.0f,
        val y: Float = 0.0f,
        val ctrlX: Float? = null,
        val ctrlY: Float? = null,
        val isEnd: Boolean = false,
        val isMoveTo: Boolean = false,
    )

    /**
     * Stays null unless recordPoints is set. Each move-to appends x,y and each quad appends
     * x,y,ctrlX,ctrlY, so the control point comes after the end point, unlike Path.quadTo. The
     * list is passed to the callback as it is.
     */
    private var sampledPoints: MutableList<Float>? = null

    /**
     * Earliest crossing point found so far, meaning the one with the smallest count. The IO
     * consumer writes it and generateCutPath reads it.
     */
    @Volatile
    private var firstCusp: LassoPoint? = null
    /**
     * Latest start point of a segment that crossed an earlier one, meaning the one with the
     * largest count.
     */
    @Volatile
    private var lastCusp: LassoPoint? = null
    /**
     * Divisor in isAreaComputeOk; it stays 0 until setSourceBitmapRect supplies a width.
     */
    private var bitmapWidth: Float = 0f
    /**
     * Null until the first point or startPointChannel arrives. generateClosedPath() and reset()
     * set it back to null, so the next point creates a new channel and a new consumer.
     */
    @Volatile
    private var pointChannel: Channel<ParserPointArgs>? = null

    private val pathMeasure = PathMeasure()
    /**
     * Once set, recordPathPoint drops further points and generatedEnd reports reason 2 with no
     * path.
     */
    private var limitReached = false

    /**
     * π·radius. For radius 10 this is about 31.4; it also serves as maxDistance, and half of it
     * (about 15.7) is the arc-length gap ignored in isLengthPosClose.
     */
    private val circumference = (radius * Math.PI).toFloat()
    private val maxDistance = circumference
    private val diameter = radius * 2
    /**
     * radius·√2/2, about 7.07 for radius 10, and passed into every LassoSegment.
     */
    private val cornerOffset = radius * SQRT2 / 2
    /**
     * Resolved to pixels once at construction and scaled per call in isAreaComputeOk.
     */
    private val areaExtendExclusion = context.resources.getDimension(DimenIds.editor_area_extend_exclusion_rect)

    /**
     * Handles one message and returns true only when the stroke ends, which stops the consumer's
     * while loop; receive suspends until a message is available.
     */
    private suspend fun handleChannelLoop(
        channel: Channel<ParserPointArgs>,
        info: ParserInfo
    ): Boolean {
        val receive = channel.receive()
        // isClosedForReceive is only true once the channel is closed and drained. Without
        // autoClose, only an isEnd message finishes the stroke.
        val isChannelClosed = autoClose && channel.isClosedForReceive
        debugLazyWithSubTag(
            TAG,
            "handlePathPoint"
        ) { "receive $receive" }
        if (isChannelClosed || receive.isEnd) {
            debugWithSubTag(
                TAG,
                "handlePathPoint",
                "end"
            )
            generatedEnd(info)
            // Discards anything still buffered after the end, so no further points reach info.
            channel.cancel()
            return true
        }
        recordSampledPoint(receive)

        // A move-to resets info.path, so only the latest subpath is measured and closed. A
        // non-move message lacking either control coordinate is skipped and never becomes a
        // LassoPoint.
        if (receive.isMoveTo) {
            info.path.reset()
            info.path.moveTo(receive.x, receive.y)
        } else {
            val ctrlX = receive.ctrlX
            if (ctrlX == null) return false
            val ctrlY = receive.ctrlY
            if (ctrlY == null) return false
            info.path.quadTo(ctrlX, ctrlY, receive.x, receive.y)
        }

        // Runs after info.path was extended, so the length measured in createPoint includes this
        // segment.
        addPoint(info, receive.x, receive.y, receive.ctrlX, receive.ctrlY)
        return false
    }

    /**
     * The path bounds must be non-empty and strictly wider and taller than the exclusion, which is
     * rect width × areaExtendExclusion / bitmapWidth. For example, rect width 500, dimension 20
     * and bitmap width 1000 give 10, so a 12×8 path fails.
     */
    private fun isAreaComputeOk(path: Path?, rect: RectF): Boolean {
        val bounds = RectF()
        path?.computeBounds(bounds, false)
        val exclusion = FloatUtil.safeDivide(rect.width() * areaExtendExclusion, bitmapWidth)
        infoLazyWithSubTag(
            TAG,
            "isAreaComputeOk"
        ) { "changeClipType: from lasso to lasso;$exclusion,${bounds.width()} -${bounds.height()}" }
        val isAreaOk = !bounds.isEmpty &&
            bounds.width() > exclusion &&
            bounds.height() > exclusion
        infoLazyWithSubTag(
            TAG,
            "isAreaComputeOk"
        ) { "isAreaOk:$isAreaOk" }
        return isAreaOk
    }

    /**
     * Creates at most one channel and starts exactly one consumer coroutine for it. The rect
     * values are copied into maxRect; without a rect, maxRect stays empty, clipping then empties
     * the path, and the result is reason 4.
     */
    private fun obtainPointChannelIfNeeded(rect: RectF? = null) {
        if (pointChannel == null) {
            val pointChannel = Channel<ParserPointArgs>(capacity = Channel.UNLIMITED)
            pointChannel
                .also { this.pointChannel = it }.also {
                    val maxRect = RectF()
                    if (rect != null) {
                        maxRect.set(rect)
                    }
                    val info =
                        ParserInfo(Path(), maxRect)
                    debugWithSubTag(
                        TAG,
                        "obtainPointChannelIfNeeded",
                        "create channel"
                    )
                    CoroutineScope(Dispatchers.IO)
                        .launch {
                            debugWithSubTag(
                                TAG,
                                "handlePathPoint",
                                "start handle"
                            )
                            // Keeps pulling messages until handleChannelLoop reports the end.
                            while (!handleChannelLoop(
                                    it,
                                    info
                                )
                            );
                        }
                }
        }
    }

    /**
     * Per-stroke state owned by the consumer coroutine. equals and hashCode compare only path and
     * maxRect, not the points or the index.
     */
    private class ParserInfo(val path: Path, val maxRect: RectF) {
        var pointCount = 0
        /**
         * The outer key is an x cell and the inner key a y cell; each cell holds the set of
         * segments filed under it.
         */
        val segmentIndex = SparseArray<SparseArray<MutableSet<LassoSegment>>>()
        /**
         * Each point is appended with count equal to its list index, which registerSegment and
         * generateCutPath rely on.
         */
        val points = mutableListOf<LassoPoint>()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ParserInfo) return false

            if (path != other.path) return false
            if (maxRect != other.maxRect) return false

            return true
        }

        override fun hashCode(): Int {
            var result = path.hashCode()
            result = 31 * result + maxRect.hashCode()
            return result
        }

        override fun toString(): String {
            return "ParserInfo(path=$path, maxRect=$maxRect)"
        }
    }

    /**
     * Starts both the caller-visible lassoPath and the parser's copy; it reuses an existing
     * channel if one is already open.
     */
    fun startLasso(x: Float, y: Float) {
        lassoPath.moveTo(x, y)
        recordPathPoint(x, y, isStart = true)
    }

    /**
     * The parameter order is end point first, then control point, while lassoPath.quadTo takes the
     * control point first.
     */
    fun quadToPoint(x: Float, y: Float, ctrlX: Float, ctrlY: Float) {
        lassoPath.quadTo(ctrlX, ctrlY, x, y)
        recordPathPoint(
            x,
            y,
            ctrlX,
            ctrlY
        )
    }

    private fun recordPathPoint(
        x: Float,
        y: Float,
        ctrlX: Float? = null,
        ctrlY: Float? = null,
        isStart: Boolean = false
    ) {
        // After the limit, lassoPath still grows through startLasso/quadToPoint, but the parser no
        // longer sees the new points.
        if (limitReached) {
            return
        }
        obtainPointChannelIfNeeded()
        val args = ParserPointArgs(x, y, ctrlX, ctrlY, isMoveTo = isStart)
        // pointChannel is read inside the launched block, so if it was nulled before the block
        // runs, the send is skipped.
        CoroutineScope(Dispatchers.Main).launch {
            debugLazyWithSubTag(
                TAG,
                "recordPathPoint"
            ) {
                "send $args"
            }
            pointChannel?.send(
                args
            )
        }
    }

    private fun addPoint(
        info: ParserInfo,
        x: Float,
        y: Float,
        ctrlX: Float?,
        ctrlY: Float?
    ) {
        val currentPoint =
            createPoint(info, x, y, ctrlX, ctrlY)
        debugLazyWithSubTag(
            TAG,
            "recordPathPoint"
        ) {
            "currentPoint=$currentPoint"
        }
        registerSegment(
            info,
            currentPoint
        )
    }

    /**
     * The segment is filed before the search, so it can find itself; isSegmentPosClose then skips
     * it because their counts differ by 0.
     */
    private fun indexAndCheckSegment(
        info: ParserInfo,
        currentPoint: LassoPoint,
        currentSegment: LassoSegment
    ) {
        indexSegmentByAxes(
            info,
            currentSegment
        )
        checkSegmentIntersections(
            info,
            currentPoint,
            currentSegment
        )
    }

    /**
     * Measures the whole rebuilt subpath, so lengthPos is the arc length from the last move-to up
     * to this point. The limits (length ≥ 50000, or 1028 points when recording) only affect later
     * points and the final result; the current point is still added.
     */
    private fun createPoint(
        info: ParserInfo,
        x: Float,
        y: Float,
        ctrlX: Float?,
        ctrlY: Float?
    ): LassoPoint {
        pathMeasure.setPath(
            info.path,
            false
        )

        val length = pathMeasure.length
        if (length >= 50000f) {
            limitReached = true
        }
        if (recordPoints && info.pointCount >= 1028) {
            limitReached = true
        }
        val currentPoint =
            LassoPoint(
                info.pointCount,
                x,
                y,
                ctrlX,
                ctrlY,
                length
            )

        info.points.add(currentPoint)
        info.pointCount++
        return currentPoint
    }

    private fun registerSegment(
        info: ParserInfo,
        currentPoint: LassoPoint
    ) {
        // Point 0 forms no segment. Every later point is joined to the point just before it in
        // info.points.
        if (currentPoint.count >= 1) {
            if (info.points.size > currentPoint.count) {
                val segment =
                    LassoSegment(
                        info.points[currentPoint.count - 1],
                        currentPoint,
                        cornerOffset
                    )
                debugLazyWithSubTag(
                    TAG,
                    "registerLassoSegment"
                ) {
                    "currentSegment=$segment"
                }
                indexAndCheckSegment(
                    info,
                    currentPoint,
                    segment

                )
            }
        }
    }

    /**
     * Adds the segment to every cell in xRange × yRange; for example, 2..3 × 5..5 files it under
     * (2,5) and (3,5). New rows and sets are written back with put, and the set ignores repeats.
     */
    private fun indexSegment(
        array: SparseArray<SparseArray<MutableSet<LassoSegment>>>?,
        xRange: IntRange,
        yRange: IntRange,
        segment: LassoSegment
    ) {
        if (array == null) return
        xRange.forEach { x ->
            val sub = array[x] ?: SparseArray()
            yRange.forEach { y ->
                val segments = (sub[y] ?: mutableSetOf())
                segments.add(segment)
                sub.put(y, segments)
            }
            array.put(x, sub)
        }
    }

    private fun indexSegmentByAxes(
        info: ParserInfo,
        segment: LassoSegment,
    ) {
        // Filing uses the near ranges while lookup in checkSegmentIntersections uses the far
        // ranges, both taken from LassoSegment.
        val xNearRange = segment.getNearRange(Axis.AXIS_X)
        val yNearRange = segment.getNearRange(Axis.AXIS_Y)
        indexSegment(
            info.segmentIndex,
            xNearRange,
            yNearRange,
            segment,
        )
    }

    private fun resetCandidates() {
    }

    /**
     * cancel drops any buffered messages before the reference is cleared.
     */
    private fun cancelChannels() {
        pointChannel?.cancel()
        pointChannel?.close()
        pointChannel = null
    }

    /**
     * Keeps the crossing with the lowest end count as firstCusp and the highest start count as
     * lastCusp. For example, if segment 3→4 is crossed by 20→21, firstCusp is point 4 and lastCusp
     * is point 20, and generateCutPath draws 4..20.
     */
    private fun updateFirstAndSecondCusp(
        prevSegment: LassoSegment,
        currentSegment: LassoSegment
    ) {
        val prevSegmentEndPoint =
            prevSegment.endPoint
        if (firstCusp == null ||
            firstCusp!!.count > prevSegmentEndPoint.count
        ) {
            firstCusp = prevSegmentEndPoint
            debugLazyWithSubTag(
                TAG,
                "updateFirstAndSecondCusp"
            ) {
                "update firstPathCusp=$firstCusp"
            }
        }

        val currentSegmentStartPoint =
            currentSegment.startPoint
        if (lastCusp != null && lastCusp!!.count >= currentSegmentStartPoint.count) {
        } else {
            lastCusp = currentSegmentStartPoint
            debugLazyWithSubTag(
                TAG,
                "updateFirstAndSecondCusp"
            ) {
                "update lastPathCusp=$lastCusp"
            }
        }
    }

    /**
     * Closes the whole path directly when no crossing was found, when the first crossing lies more
     * than maxDistance of arc length past the start, or when the last one lies more than
     * maxDistance before the end. For radius 10, a first crossing at length 50 exceeds 31.4.
     */
    private fun isClosureNeeded(info: ParserInfo): Boolean {
        val bothNull =
            run { firstCusp == null && lastCusp == null }
        val firstTooFarFromTheStart =
            run { firstCusp != null && firstCusp!!.lengthPos > maxDistance }
        val lastTooFarFromTheEnd =
            run { lastCusp != null && (info.points.last().lengthPos - lastCusp!!.lengthPos) > maxDistance }

        return bothNull || firstTooFarFromTheStart || lastTooFarFromTheEnd
    }

    /**
     * Scans the far-range cells in order and returns at the first cell whose set yields an
     * intersection, so later cells are not checked.
     */
    private fun findIntersectingSegment(
        array: SparseArray<SparseArray<MutableSet<LassoSegment>>>?,
        xRange: IntRange,
        yRange: IntRange,
        currentPoint: LassoPoint,
        currentSegment: LassoSegment
    ) {
        if (array == null) return
        run {
            xRange.forEach { x ->
                val next = array[x]
                if (next != null) {
                    resetCandidates()
                    yRange.forEach { y ->
                        val segmentSet = next[y]
                        if (segmentSet != null && checkSegmentCusp(
                                segmentSet,
                                currentPoint,
                                currentSegment
                            )
                        ) {
                            return
                        }
                    }
                }
            }
        }
    }

    private fun checkSegmentIntersections(
        info: ParserInfo,
        currentPoint: LassoPoint,
        currentSegment: LassoSegment
    ) {
        val xFarRange = currentSegment.getFarRange(
            Axis.AXIS_X
        )
        val yFarRange = currentSegment.getFarRange(
            Axis.AXIS_Y
        )
        findIntersectingSegment(
            info.segmentIndex,
            xFarRange,
            yFarRange,
            currentPoint,
            currentSegment
        )
    }

    /**
     * Ignores segments whose end count is within 2 of the current point; these are the current and
     * adjacent segments that share endpoints. At count 10, a segment ending at 8 is skipped and
     * one ending at 7 is tested.
     */
    private fun isSegmentPosClose(
        currentPoint: LassoPoint,
        segment: LassoSegment
    ) = run {
        if (abs(segment.endPoint.count - currentPoint.count) < 3) {
            debugLazyWithSubTag(
                TAG,
                "checkSegmentPosDiff"
            ) {
                "too less count diff, ignore $segment"
            }
            true
        } else {
            false
        }
    }

    /**
     * Ignores segments whose end lies less than circumference/2 of arc length from the current
     * segment's start; for radius 10 that is about 15.7.
     */
    private fun isLengthPosClose(
        currentSegment: LassoSegment,
        segment: LassoSegment
    ) = run {
        if (abs(segment.endPoint.lengthPos - currentSegment.startPoint.lengthPos)
            < circumference / 2
        ) {
            debugLazyWithSubTag(
                TAG,
                "checkSegmentLengthPosDiff"
            ) {
                "too less length pos diff, ignore $segment"
            }
            true
        } else {
            false
        }
    }

    private fun isNeighborClose(
        currentPoint: LassoPoint,
        currentSegment: LassoSegment,
        segment: LassoSegment?
    ) = segment != null && (isSegmentPosClose(
        currentPoint,
        segment
    ) || isLengthPosClose(currentSegment, segment))

    /**
     * Tests every non-neighbour segment in the set and updates the cusps for each one that
     * crosses; it returns whether any did.
     */
    private fun checkSegmentCusp(
        matchSegments: Set<LassoSegment>,
        currentPoint: LassoPoint,
        currentSegment: LassoSegment
    ): Boolean {
        debugLazyWithSubTag(
            TAG,
            "checkSegmentCusp"
        ) {
            "currentPoint=$currentPoint currentSegment=$currentSegment"
        }
        var isHandled = false
        matchSegments.forEach loop@{ otherSegment ->
            if (isNeighborClose(
                    currentPoint,
                    currentSegment,
                    otherSegment
                )
            )
                return@loop
            if (!isNeighborClose(
                    currentPoint,
                    currentSegment,
                    otherSegment
                )
            ) {
            } else {
                return@loop
            }
            if (!currentSegment.intersects(otherSegment)) {
            } else {
                debugLazyWithSubTag(
                    TAG,
                    "checkSegmentCusp"
                ) { "currentSegment intersectedWith $otherSegment" }
                updateFirstAndSecondCusp(otherSegment, currentSegment)
                isHandled = true
            }
        }
        return isHandled
    }

    //////////////////////////////// Lasso 处理 ////////////////////////////////

    fun reset() {
        // bitmapWidth is kept across resets; everything tied to the stroke is cleared and the
        // channel is dropped.
        lassoPath.reset()
        limitReached = false
        firstCusp = null
        lastCusp = null
        sampledPoints = null
        cancelChannels()
    }

    /**
     * A null width leaves the previous value in place.
     */
    fun setSourceBitmapRect(initBitmapWidth: Float?, ) {
        if (initBitmapWidth == null) {

            debugWithSubTag(TAG, "setSourceBitmapRect", "initBitmapWidth is null")
            return
        }
        bitmapWidth = initBitmapWidth
    }


    /**
     * Intersects in place, so an empty rect leaves an empty path.
     */
    private fun clipToRect(path: Path, rect: RectF) {
        val rectPath = Path()
        rectPath.addRect(rect, Path.Direction.CCW)
        path.op(rectPath, Path.Op.INTERSECT)
    }

    /**
     * Has an effect only when no channel exists yet, so it must run before the first point for
     * maxRect to be set.
     */
    fun startPointChannel(rect: RectF) {
        obtainPointChannelIfNeeded(rect)
    }

    //////////////////////////////// Path 生成 ////////////////////////////////

    private fun isPathTooSmall(path: Path, spaceExclusion: Float = diameter): Boolean {
        // spaceExclusion defaults to diameter; the take-apart check passes -1 instead.
        return PathUtil.shouldAutoCancelPath(
            path,
            radius,
            circumference,
            spaceExclusion
        )
    }

    /**
     * Tries a direct Bezier close first when isClosureNeeded holds and the path is not too small.
     * It returns null if even the -1 check fails. Otherwise it cuts between the cusps, closes the
     * cut with a Bezier curve when it is large enough, returns it open when it is not, and returns
     * null when there is no cut.
     */
    private fun generateClosedPath(info: ParserInfo): Path? {
        // # directly close
        if (isClosureNeeded(info)) {

            if (!isPathTooSmall(
                    info.path
                )
            ) {
                debugWithSubTag(
                    TAG,
                    "generateClosedPath",
                    "directly close"
                )
                return PathUtil.closeWithBezierCurve(info.path)
            } else {
                debugWithSubTag(
                    TAG,
                    "generateClosedPath",
                    "directly not close"
                )
            }
        }

        // # take apart close
        // original path is too small
        if (isPathTooSmall(
                info.path,
                -1f
            )
        ) {
            debugWithSubTag(
                TAG,
                "generateClosedPath",
                "too short path or too small space"
            )
            return null
        }

        val cutPath = generateCutPath(info)
        if (cutPath != null) {
            if (!isPathTooSmall(
                    cutPath
                )
            ) {
                debugWithSubTag(
                    TAG,
                    "generateClosedPath",
                    "use cut path and bessel closed"
                )
                return PathUtil.closeWithBezierCurve(
                    cutPath
                )
            } else {
                debugWithSubTag(
                    TAG,
                    "generateClosedPath",
                    "use cut path"
                )
                return cutPath
            }
        }
        debugWithSubTag(
            TAG,
            "generateClosedPath",
            "not close"
        )
        return null
    }

    private fun generateCutPath(info: ParserInfo): Path? {
        infoLazyWithSubTag(
            TAG,
            "generateCutPath"
        ) {
            "currentPointCount=${info.pointCount}, firstCusp=$firstCusp, lastPathCusp=$lastCusp"
        }
        // A cut needs at least one point and both cusps.
        if (info.pointCount < 1) return null

        val firstCusp =
            firstCusp ?: return null
        val lastCusp =
            lastCusp ?: return null

        val logger = TimeSpendLogger(
            TAG,
            "generateCutPath"
        )
        logger.start()
        val cutPath =
            Path()
        cutPath.moveTo(
            firstCusp.x,
            firstCusp.y
        )
        // Indexes info.points directly by count. If firstCusp.count ≥ lastCusp.count the range is
        // empty and the cut holds only the move-to; points without a control point are skipped.
        for (i in (firstCusp.count + 1)..lastCusp.count) {
            val point = info.points[i]
            val ctrlX = point.ctrlX
            val ctrlY = point.ctrlY
            if (ctrlX != null && ctrlY != null) {
                cutPath.quadTo(
                    ctrlX,
                    ctrlY,
                    point.x,
                    point.y
                )
            }
        }
        logger.end()
        return cutPath
    }

    //////////////////////////////// @channel 处理 ////////////////////////////////

    private suspend fun generatedEnd(info: ParserInfo) {
        // Reason codes: 2 means the limit was hit, 3 means no path was produced, 0 means success,
        // 4 means the area was too small after clipping, and 1 means timeout.
        if (limitReached) {
            CoroutineScope(Dispatchers.Main).launch {
                callback.collectSamples(
                    null,
                    RectF(),
                    2,
                    null
                )
            }
            return
        }
        var reason = 3
        var path: Path? = null
        val bounds = RectF()
        try {


            // Gives path generation, clipping and the area check 1000 ms; on timeout, path is
            // discarded and reason becomes 1.
            withTimeout(1000) {
                debugWithSubTag(
                    TAG,
                    "generateClosedPath",
                    "end complete"
                )
                path = generateClosedPath(info)
                path?.let {
                    clipToRect(it, info.maxRect)

                    if (isAreaComputeOk(it, info.maxRect)) {
                        reason = 0
                        PathUtil.getExactBounds(it, bounds)
                    } else {
                        reason = 4
                        path = null
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            reason = 1
            path = null

            debugWithSubTag(
                TAG,
                "generateClosedPath",
                "timeout, use origin"
            )
        }
        // Always reports on the main thread, passing the same sampledPoints list instance.
        CoroutineScope(Dispatchers.Main).launch {
            callback.collectSamples(
                path,
                bounds,
                reason,
                sampledPoints
            )
        }
    }

    /**
     * Sends the end marker, then closes and clears the channel, so the consumer finishes this
     * stroke and the next point starts a new one.
     */
    fun generateClosedPath() {
        CoroutineScope(Dispatchers.Main).launch {
            debugWithSubTag(
                TAG,
                "generateClosedPath",
                "notify end"
            )
            pointChannel?.send(ParserPointArgs(isEnd = true))
            pointChannel?.close()
            pointChannel = null

        }
    }

    companion object {
        /**
         * Sub-tag shared by every log call in this class.
         */
        private const val TAG = "LassoPathParser"

        private val SQRT2 = sqrt(2f)
    }

    /**
     * Mirrors handleChannelLoop's filter: non-move messages missing a control coordinate add
     * nothing.
     */
    private fun recordSampledPoint(args: ParserPointArgs) {
        if (!recordPoints) {
            return
        }
        if (sampledPoints == null) {
            sampledPoints = mutableListOf()
        }
        val samples = sampledPoints ?: return
        if (args.isMoveTo) {
            samples.add(args.x)
            samples.add(args.y)
            return
        }
        val ctrlX = args.ctrlX ?: return
        val ctrlY = args.ctrlY ?: return
        samples.add(args.x)
        samples.add(args.y)
        samples.add(ctrlX)
        samples.add(ctrlY)
    }
}
