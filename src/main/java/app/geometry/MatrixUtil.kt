/*
 * Extension helpers on Matrix map points and rects through the inverse of a matrix and append a
 * scale about a pivot or a translation after the existing transform. Every helper shares one
 * scratch matrix, tempMatrix, and resets it before each use, so no state carries between calls.
 */
package app.geometry

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

/**
 * Matrix相关方法收敛，减少CreateMatrrix个数
 *
 */
object MatrixUtil {
    private val tempMatrix = Matrix()

    /**
     * 通过矩阵逆变换，将源坐标点映射回内容坐标点系
     */
    @JvmStatic
    fun Matrix.mapPointInverse(x: Float, y: Float): PointF {
        tempMatrix.reset()
        // When the matrix cannot be inverted, the point comes back unchanged.
        if (invert(tempMatrix)) {
            val edT = floatArrayOf(x, y)
            tempMatrix.mapPoints(edT)
            return PointF(edT[0], edT[1])
        } else {
            return PointF(x, y)
        }
    }

    /**
     * 通过矩阵逆变换，将源坐标矩形映射回内容坐标矩形系
     */
    @JvmStatic
    fun Matrix.mapRectInverse(transformRect: RectF) {
        tempMatrix.reset()
        // A non-invertible matrix leaves transformRect untouched, and otherwise the rect is
        // overwritten in place.
        if (invert(tempMatrix)) {
            tempMatrix.mapRect(transformRect)
        }
    }

    /**
     * 在指定点对坐标矩阵进行缩放
     */
    @JvmStatic
    fun Matrix.postScaleAround(sx: Float, sy: Float, px: Float, py: Float) {
        // An exact identity scale returns early, so the matrix is left untouched.
        if (sx == 1F && sy == 1F) {
            return
        }
        tempMatrix.reset()
        tempMatrix.postScale(sx, sy, px, py)
        // postConcat applies the scale after the matrix's current transform.
        postConcat(tempMatrix)
    }

    /**
     * 对坐标矩阵进行平移
     */
    @JvmStatic
    fun Matrix.postTranslateIfNeeded(dx: Float, dy: Float) {
        // A zero translation returns early, leaving the matrix as it is.
        if (dx == 0F && dy == 0F) {
            return
        }
        tempMatrix.reset()
        tempMatrix.postTranslate(dx, dy)
        postConcat(tempMatrix)
    }
}
