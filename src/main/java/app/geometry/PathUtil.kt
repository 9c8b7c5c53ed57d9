/*
 * Provides helpers for drawn paths. They decide whether a stroke is too short, too small or too
 * open to keep, close an open stroke with a cubic curve back to its start, compute tight bounds
 * from the flattened path, and add rounded rectangles in the system's corner style. The corner
 * mode is read once into cachedSmoothRoundedMode and reused by addRoundRectToPath. Length and
 * end-gap checks go through PathMeasure, which covers the path's first contour. Bounds are built
 * by feeding Path.approximate points into expandRectToInclude.
 */
package app.geometry

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import com.oplus.graphics.OplusPath
import com.oplus.graphics.OplusPathAdapter
import com.oplus.screenshot.version.VersionCheck
import com.oplus.view.OplusSmoothRoundedManager
import log.LogHub
import kotlin.math.sqrt

/**
 * Path处理工具类
 *
 */
object PathUtil {
    private const val LOG_TAG = "PathUtil"

    private const val SMOOTH_ROUNDED_MODE_FULL = 1
    private const val SMOOTH_ROUNDED_MODE_SMOOTH = 0
    private const val SMOOTH_ROUNDED_MODE_NONE = -1

    /**
     * The lazy delegate computes the mode on first access and never refreshes it afterwards.
     */
    val cachedSmoothRoundedMode: Int by lazy {
        getSmoothRoundedMode()
    }

    /**
     * 判断路径是否应自动取消
     *
     * @param threshold Path宽高阈值（<=0表示不计算）
     * @param pathRectLengthThreshold Path长度阈值（<=0表示不计算）
     * @param twoEndsDistanceThreshold Path首尾距离阈值（<=0表示不计算）
     */
    @JvmStatic
    fun shouldAutoCancelPath(
        path: Path?, threshold: Float, pathRectLengthThreshold: Float,
        twoEndsDistanceThreshold: Float,
    ): Boolean {
        if (path == null) {
            LogHub.warn(LOG_TAG, "checkPathAutoCancel: path == null?")
            return true
        }
        // A threshold counts as set only when it exceeds 0 by at least about 1.5 default steps.
        // This check passes when the end-gap threshold is unset, or when the start-to-end distance
        // is below it.
        val firstCondition =
            !(FloatCompareUtil.isAboveByMultipleSteps(twoEndsDistanceThreshold, 0f) && !(getDistanceOfTwoEnds(
                path
            ) < twoEndsDistanceThreshold))
        // This check passes when the length threshold is unset, or when the measured length
        // exceeds it.
        val mRectFDiagLengthThresholdMet =
            !(FloatCompareUtil.isAboveByMultipleSteps(pathRectLengthThreshold, 0f) && !(PathMeasure(
                path, false
            ).length > pathRectLengthThreshold))
        val thirdCondition = if (FloatCompareUtil.isAboveByMultipleSteps(threshold, 0f)) {
            isPathLargerThan(path, threshold)
        } else {
            true
        }
        // The path is cancelled when any one check fails. For example, with a length threshold of
        // 50, a 30-long stroke returns true.
        val ret = !(firstCondition && mRectFDiagLengthThresholdMet && thirdCondition)
        LogHub.debugLazy(LOG_TAG) { "checkPathAutoCancel: return $ret" }
        return ret
    }

    @JvmStatic
    fun isPathLargerThan(path: Path, threshold: Float): Boolean {
        val bounds = RectF()
        path.computeBounds(bounds, false)
        val pathWidth = bounds.right - bounds.left
        val pathHeight = bounds.bottom - bounds.top
        // Both sides must strictly exceed the threshold, so a thin horizontal line fails however
        // long it is.
        return pathWidth > threshold && pathHeight > threshold
    }

    @JvmStatic
    fun getSmoothRoundedMode(): Int = if (VersionCheck.isVersionSupported(
            37, 1
        )
    ) {
        // Only after the first version check is the live system setting queried; otherwise the
        // mode is fixed by the version alone.
        when {
            OplusSmoothRoundedManager.isFullSmoothOn() -> SMOOTH_ROUNDED_MODE_FULL//全平滑
            OplusSmoothRoundedManager.isSmoothRadiusOn() -> SMOOTH_ROUNDED_MODE_SMOOTH//平滑
            else -> SMOOTH_ROUNDED_MODE_NONE//未开启
        }
    } else if (VersionCheck.isVersionSupported(
            33, 34
        )
    ) {
        SMOOTH_ROUNDED_MODE_SMOOTH
    } else {
        SMOOTH_ROUNDED_MODE_NONE
    }

    /**
     * 用三次贝塞尔曲线连接路径终点与起点，使路径闭合
     */
    @JvmStatic
    fun closeWithBezierCurve(src: Path?): Path? {
        LogHub.debug(LOG_TAG, "getBesselClosedPath")
        if (src == null) {
            LogHub.warn(LOG_TAG, "getBesselClosedPath: path == null?")
            return null
        }
        // res is the same object as src, so the caller's path itself gets the closing curve.
        val res: Path = src
        val pathMeasure = PathMeasure(src, false)
        val semiPartLength: Float
        val length = pathMeasure.length
        val startPos = FloatArray(2)
        val endPos = FloatArray(2)
        val endTan = FloatArray(2)
        val secondTan = FloatArray(2)
        val dx: Float
        val dy: Float
        run {
            pathMeasure.getPosTan(0f, startPos, null)
            pathMeasure.getPosTan(length, endPos, endTan)
            // The start tangent is sampled 10 units along the path; getPosTan pins that distance
            // to the path length on shorter paths.
            pathMeasure.getPosTan(10f, null, secondTan)
            dx = endPos[0] - startPos[0]
            dy = endPos[1] - startPos[1]
            // Each control point sits a quarter of the straight end-to-start gap away. For
            // example, an end 50 units from the start puts each control point 12.5 units out.
            semiPartLength = sqrt(dx * dx + dy * dy) / 4
        }
        //夹着首尾的两个控制点
        val endEndControl = floatArrayOf(
            endPos[0] + endTan[0] * semiPartLength, endPos[1] + endTan[1] * semiPartLength
        )
        val endStartControl = floatArrayOf(
            startPos[0] - secondTan[0] * semiPartLength, startPos[1] - secondTan[1] * semiPartLength
        )
        // The first control point continues past the end along the end tangent, and the second
        // approaches the start against its tangent, so the join follows both ends' directions.
        res.cubicTo(
            endEndControl[0], endEndControl[1], endStartControl[0], endStartControl[1], startPos[0],
            startPos[1]
        )
        res.close()
        return res
    }

    /**
     * 获取线段首尾两点间的距离
     */
    private fun getDistanceOfTwoEnds(path: Path?): Float {
        LogHub.debug(LOG_TAG, "getDistanceOfTwoEnds")
        if (path == null) {
            LogHub.warn(LOG_TAG, "getDistanceOfTwoEnds: path == null?")
            return 0f
        }
        val pathMeasure = PathMeasure(path, false)
        val length = pathMeasure.length
        val pos = FloatArray(2)
        val endPos = FloatArray(2)
        pathMeasure.getPosTan(0f, pos, null)
        pathMeasure.getPosTan(length, endPos, null)
        val dx = endPos[0] - pos[0]
        val dy = endPos[1] - pos[1]
        return sqrt(dx * dx + dy * dy)
    }

    /**
     * 从路径的近似点中计算包围盒
     */
    @JvmStatic
    fun getExactBounds(path: Path?, out: RectF?): RectF? {
        if (path == null) {
            LogHub.warn(LOG_TAG, "getExactBounds: path == null?")
            return null
        }

        if (path.isEmpty) {
            LogHub.warn(LOG_TAG, "getExactBounds: path is empty")
            return null
        }
        // When out is given it is overwritten and returned; otherwise a new rect is allocated.
        val res = out ?: RectF()
        res.set(
            Float.MAX_VALUE, Float.MAX_VALUE, 0f, 0f
        )// res.left = Float.MAX_VALUE, right = 0f, bottom = 0f, top = Float.MAX_VALUE
        var t: Float
        var x: Float
        var y: Float
        // approximate returns flattened triples of (fraction along path, x, y) within 0.5 units of
        // error, so nPoints is the array size divided by 3.
        val segments = path.approximate(0.5f)
        val nPoints = segments.size / 3

        var lastT = -1.0f
        var lastX = -1.0f
        var lastY = -1.0f
        for (i in 0 until nPoints) {
            t = segments[i * 3]
            x = segments[i * 3 + 1]
            y = segments[i * 3 + 2]

            // 过滤掉 t 相等, 或者 x 和 y 都相等的点
            if (FloatCompareUtil.isNotEqualWithin(t, lastT)) {
                if (FloatCompareUtil.isNotEqualWithin(x, lastX)
                    || FloatCompareUtil.isNotEqualWithin(y, lastY)
                ) {
                    expandRectToInclude(res, x, y)
                    lastT = t
                    lastX = x
                    lastY = y
                }
            }
        }
        LogHub.debugLazy(LOG_TAG) { "getExactBounds:compute rectF: $res" }
        return res
    }
    /**
     * 按系统平滑圆角模式向路径添加圆角矩形
     */
    @JvmStatic
    fun addRoundRectToPath(r: RectF, radius: Float, smoothRatio: Float, path: Path) {
        // The full and smooth modes write through different wrapper types onto the same path. Any
        // other mode adds a plain rounded rect and ignores smoothRatio; every branch adds the rect
        // clockwise.
        when (cachedSmoothRoundedMode) {
            SMOOTH_ROUNDED_MODE_FULL -> {//全平滑
                val oplusPath = OplusPathAdapter(path, cachedSmoothRoundedMode)
                oplusPath.addSmoothRoundRect(r, radius, radius, smoothRatio, Path.Direction.CW)
            }
            SMOOTH_ROUNDED_MODE_SMOOTH -> {//平滑
                val oplusPath = OplusPath(path)
                oplusPath.addSmoothRoundRect(r, radius, radius, smoothRatio, Path.Direction.CW)
            }
            else -> path.addRoundRect(r, radius, radius, Path.Direction.CW)
        }
    }
    /**
     * 计算包围盒
     */
    private fun expandRectToInclude(res: RectF, x: Float, y: Float) {
        // Each edge is tested on its own, so a single point can widen the rect on both axes.
        if (x < res.left) {
            res.left = x
        }
        if (x > res.right) {
            res.right = x
        }
        if (y < res.top) {
            res.top = y
        }
        if (y > res.bottom) {
            res.bottom = y
        }
    }
}
