/*
 * A mutable holder of rects and scale bounds that is shared by reference; the rects are filled in
 * place, and maxScale can be written only from inside the class.
 */
package vellatra

import android.graphics.Rect
import android.graphics.RectF

class VellaTraConfig {
    // 图片原始尺寸矩形
    val imageRect = RectF()
    // 基础状态下的绘制矩形
    val baseRect = RectF()
    // 备用绘制矩形（用于特殊情况）
    val alternateRect = RectF()
    // 系统UI占用空间
    val systemInsets = Rect()
    // 最大缩放比例
    var maxScale = 2.0f
        private set
    // 最小缩放比例
    var minScale = 1.0f
    // 缩放比例的绝对下限，低于最小缩放比例时阻尼计算的终点
    val dampingFactor = 0.25f
    // 是否使用备用绘制矩形
    var isUseAlternateRect = false

    companion object
}
