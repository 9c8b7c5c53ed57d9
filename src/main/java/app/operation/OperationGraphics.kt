/*
 * Holds the clip region of one operation in bitmap coordinates as bounds, a path and a type code,
 * plus a list of points.
 */
package app.operation

import android.graphics.Path
import android.graphics.RectF

class OperationGraphics {

    /**
     * 相对于原始图的区域
     */
    val clipBounds: RectF

    val clipPath: Path

    val clipType: Int

    val points: MutableList<Float> = mutableListOf()

    /**
     * Builds a rectangular clip path wound counterclockwise from the given bounds.
     */
    constructor(clipInBitmap: RectF, clipType: Int) {
        this.clipBounds = RectF(clipInBitmap)
        clipPath = Path().also {
            it.addRect(clipInBitmap, Path.Direction.CCW)
        }
        this.clipType = clipType
    }

    constructor(clipInBitmap: RectF, clipPath: Path, clipType: Int) {
        this.clipBounds = RectF(clipInBitmap)
        // Bounds and path are copied, so later changes to the caller's objects do not reach this
        // instance.
        this.clipPath = Path(clipPath)
        this.clipType = clipType
    }

    constructor(other: OperationGraphics) {
        clipBounds = RectF(other.clipBounds)
        clipPath = Path(other.clipPath)
        clipType = other.clipType
        // points is copied here but takes no part in equals or hashCode.
        points += other.points
    }

    fun describe(): String {
        return "OperationGraphics($clipBounds, $clipPath, $clipType)"
    }

    override fun equals(o: Any?): Boolean {
        return o is OperationGraphics && clipBounds == o.clipBounds && clipType == o.clipType && clipPath == o.clipPath
    }

    override fun hashCode(): Int {
        return clipBounds.hashCode() + clipType + clipPath.hashCode()
    }

    override fun toString(): String {
        return "OperationGraphics#${hashCode()}(clipInBitmap=$clipBounds, clipPath=$clipPath, clipType=$clipType)"
    }

}
