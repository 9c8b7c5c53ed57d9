/*
 * Helpers for android.graphics rectangles: ordering two points into a RectF, comparing rects after
 * rounding, interpolating, scaling about the center, fitting one rect into another through a
 * CENTER Matrix, and finding the zoom or offset one rect needs to cover another. Functions with a
 * readonly flag return a new RectF when it is true. Otherwise they overwrite the receiver and
 * return it. The RectUtils object forwards to the extensions as static methods.
 */
package app.geometry

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import log.LogHub
import kotlin.math.max
import kotlin.math.min

/**
 * Takes the min and max on each axis, so the result is ordered whatever the point order; for
 * example, (10,5) and (2,8) give left 2, top 5, right 10, bottom 8.
 */
fun rectFromPoints(p1: PointF, p2: PointF): RectF = RectF(
    min(p1.x, p2.x),
    min(p1.y, p2.y),
    max(p1.x, p2.x),
    max(p1.y, p2.y),
)

/**
 * Rounds each edge of both rects to the nearest integer and compares the results, so (0.4, 0,
 * 10.6, 5) matches (0, 0, 11, 5).
 */
fun RectF.isSameRoundedRect(other: RectF): Boolean {
    val a = Rect()
    round(a)
    val b = Rect()
    other.round(b)
    return a == b
}

/**
 * Starts from limiter intersected with dst. It stretches that area on the far side when the
 * receiver's left edge (else its right) or top edge (else its bottom) compares equal to dst's,
 * then clips it back to limiter. It fits dst into the area with centered uniform scaling and
 * shifts the fit by the center gap when the stated edge conditions hold.
 */
fun RectF.fitInLimiter(dst: RectF, limiter: RectF, readonly: Boolean): RectF {
    val ret = RectF(this)
    val show = RectF(limiter)
    // RectF.intersect leaves show unchanged when the two do not overlap, so in that case show
    // stays the whole limiter.
    show.intersect(dst)
    //保持原有边缘
    if (left.isEqualWithin(dst.left)) {
        val left = limiter.left - dst.left
        if (left.isNotEqualWithin(0f)) {
            show.right += left
        }
    } else if (right.isEqualWithin(dst.right)) {
        val right = dst.right - limiter.right
        if (right.isNotEqualWithin(0f)) {
            show.left -= right
        }
    }
    if (top.isEqualWithin(dst.top)) {
        val top = limiter.top - dst.top
        if (top.isNotEqualWithin(0f)) {
            show.bottom += top
        }
    } else if (bottom.isAlmostEqual(dst.bottom)) {
        val bottom = dst.bottom - limiter.bottom
        if (bottom.isNotEqualWithin(0f)) {
            show.top -= bottom
        }
    }
    show.intersect(limiter)
    // dst 按比例居中放入 show 后的区域
    val fitted = dst.mapRectToRect(show)
    val x = if (!dst.left.isLessWithin(show.left) && !dst.right.isNotEqualWithin(show.right)) {
        dst.centerX() - show.centerX()
    } else {
        0f
    }
    val y = if (!dst.top.isLessWithin(show.top) && !dst.bottom.isNotEqualWithin(show.bottom)) {
        dst.centerY() - show.centerY()
    } else {
        0f
    }
    ret.set(fitted)
    ret.offset(-x, -y)
    LogHub.debug("RectUtils", "inLimiter:in:$this,show:$fitted,dst:$dst,res:$ret")
    if (readonly) {
        return ret
    }
    set(ret)
    return this
}

fun isNullOrEmpty(rect: RectF?): Boolean = rect == null || rect.isEmpty()


/**
 * Writes into the receiver: fraction 0 gives src, 1 gives dst and 0.5 the midpoint of each edge.
 * The fraction is not clamped, so values outside 0..1 extrapolate.
 */
fun RectF.interpolate(
    src: RectF,
    dst: RectF,
    fraction: Float
) {
    this.set(
        src.left + (dst.left - src.left) * fraction,
        src.top + (dst.top - src.top) * fraction,
        src.right + (dst.right - src.right) * fraction,
        src.bottom + (dst.bottom - src.bottom) * fraction
    )
}

/**
 * 返回宽、高分别除以 size 后的较小值
 */
fun RectF.scaleFactor(size: Float): Float =
    min(safeDivide(width(), size), safeDivide(height(), size))

fun RectF.scaleFactorBetween(dst: RectF): Float =
    min(safeDivide(width(), dst.width()), safeDivide(height(), dst.height()))

fun RectF.isDifferentRounded(other: RectF): Boolean = !isSameRoundedRect(other)

/**
 * 以中心点为基准缩放 rect。
 */
fun RectF.scaleAroundCenter(scaleX: Float, scaleY: Float) {
    // A factor that compares equal to 1 leaves its axis untouched; otherwise the size is rescaled
    // about the center, so left 0, right 100 with scaleX 0.5 gives 25..75.
    if (scaleX.isNotEqualWithin(1f)) {
        val cx = centerX()
        val hw = width() * scaleX / 2f
        left = cx - hw
        right = cx + hw
    }
    if (scaleY.isNotEqualWithin(1f)) {
        val cy = centerY()
        val hh = height() * scaleY / 2f
        top = cy - hh
        bottom = cy + hh
    }
}


/**
 * The CENTER matrix scales uniformly to fit inside limiter and centers the result, so 0,0,100,50
 * mapped into 0,0,200,200 gives 0,50,200,150.
 */
fun RectF.mapRectToRect(
    limiter: RectF,
    readonly: Boolean = true
): RectF {
    val matrix = Matrix()
    matrix.reset()
    matrix.setRectToRect(this, limiter, Matrix.ScaleToFit.CENTER)
    val ret = RectF(this)
    matrix.mapRect(ret)
    if (readonly) {
        return ret
    }
    set(ret)
    return this
}


fun RectF.toRect(): Rect {
    val rect = Rect()
    round(rect)
    return rect
}

fun Rect.toRectF(): RectF {
    return RectF(this)
}

/** 求缩放比以能覆盖其他 rect */
fun zoomRatio(src: RectF, dst: RectF): Float {
    // An empty src is checked first, so two empty rects give 1. Otherwise the ratio never drops
    // below 1, and only an axis where src is smaller than dst can raise it.
    if (src.isEmpty) {
        return 1f
    }
    if (dst.isEmpty) {
        return 0f
    }
    var ratio = 1f
    if (src.width() < dst.width()) {
        val xScale = safeDivide(dst.width(), src.width())
        ratio = max(xScale, ratio)
    }
    if (src.height() < dst.height()) {
        val yScale = safeDivide(dst.height(), src.height())
        ratio = max(yScale, ratio)
    }
    return ratio
}

/** 返回需要 offset 的 PointF；为空表示无需 offset（已包含）。 */
fun offsetToContain(src: RectF, dst: RectF): PointF? {
    // On each axis, when src is smaller than dst, the offset moves src's center onto dst's.
    // Otherwise it is how far dst sticks out past src on the side its center lies; src 0,0,100,100
    // and dst 50,50,120,80 give (20, 0).
    if (src.contains(dst)) return null
    val offsetX: Float = if (src.centerX() - dst.centerX() > 0) {
        if (src.width() < dst.width())
            -(src.centerX() - dst.centerX())
        else
            min(dst.left - src.left, 0f)

    } else {
        if (src.width() < dst.width())
            -(src.centerX() - dst.centerX())
        else
            max(dst.right - src.right, 0f)

    }
    val offsetY: Float = if (src.centerY() - dst.centerY() > 0) {
        if (src.height() < dst.height())
            -(src.centerY() - dst.centerY())
        else
            min(dst.top - src.top, 0f)

    } else {
        if (src.height() < dst.height())
            -(src.centerY() - dst.centerY())
        else
            max(dst.bottom - src.bottom, 0f)

    }
    return PointF(offsetX, offsetY)
}

/** The call form the animation and preview callers use. */
object RectUtils {
    @JvmStatic fun toRect(rect: RectF): Rect = rect.toRect()
    @JvmStatic fun toRectF(rect: Rect): RectF = rect.toRectF()
    @JvmStatic fun interpolate(out: RectF, src: RectF, dst: RectF, fraction: Float) = out.interpolate(src, dst, fraction)
    /**
     * Fully qualified so the call reaches the top-level function rather than recursing into this
     * member of the same name.
     */
    @JvmStatic fun rectFromPoints(p1: PointF, p2: PointF): RectF = app.geometry.rectFromPoints(p1, p2)
    @JvmStatic fun scaleAroundCenter(rect: RectF, scaleX: Float, scaleY: Float) = rect.scaleAroundCenter(scaleX, scaleY)
}
