/*
 * Bundles a Path with an integer type (printed as binary) and a line width, and compares instances
 * on all three values. The copy constructor copies the other path's contents into this instance's
 * own fresh Path.
 */
package app.overlay

import android.graphics.Path

/**
 * 包装Path类，增加绘图类型、线宽
 *
 * pathType 绘图类型
 *
 * path 轮廓
 */
class OperationPath(val pathType: Int, val lineWidth: Float) {
    constructor(other: OperationPath) : this(other.pathType, other.lineWidth) {
        this.path.set(other.path)
    }

    var path: Path = Path()

    override fun equals(other: Any?): Boolean {
        if (other is OperationPath) {
            return pathType == other.pathType && lineWidth == other.lineWidth && path == other.path
        }
        return false
    }

    override fun hashCode(): Int {
        // Sums the component hashes so that instances which are equal here also hash alike.
        return pathType + lineWidth.hashCode() + path.hashCode()
    }

    override fun toString(): String {
        return "OperationPath(pathType=${Integer.toBinaryString(pathType)}, lineWidth=$lineWidth, path=$path)"
    }
}
