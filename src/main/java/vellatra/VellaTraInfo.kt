/*
 * Tracks one image's placement as a Matrix applied to config.imageRect, with drawImageRect holding
 * the mapped result; every transform change except setTransform recomputes it. Movement is judged
 * against a limit rect, config.baseRect or config.alternateRect. Damped scrolling slows moves that
 * leave a gap inside that rect, zoom-out below minScale is damped, and calculateTargetDrawRect
 * computes where the image should settle, matching the isInLimit test. initDefaultLayout must run
 * first, since it fills viewRect, imageRect, baseRect and minScale.
 */
package vellatra

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import app.geometry.MatrixUtil
import app.geometry.isAtLeastWithin
import app.geometry.isAtMostWithin
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.setting.StatusBarUtils
import log.LogHub

/**
 * VellaTraInfo
 * 用于管理和计算 VellaTra 相关的绘制信息，包括图片缩放、滚动、限制区域等。
 */
class VellaTraInfo(private val config: VellaTraConfig) {

    // 用于存储和计算矩阵变换相关的临时数据
    private val matrixValues = FloatArray(9)
    // 视图区域矩形
    private val viewRect = RectF()
    // 初始绘制区域矩形
    private val initialRect = RectF()
    // 图片变换矩阵
    private val transform = Matrix()
    // 图片实际绘制区域矩形
    private val drawImageRect = RectF()

    /**
     * 判断该矩形区域是否在限制区域内
     */
    val isInLimit: Boolean
        get() {
            // Per axis, an image no larger than the limit must be centered within 1px, and a
            // larger one must cover the limit fully. Against a limit spanning 67.5 to 1012.5, a
            // 1200px-wide image starting at 100 fails, because it leaves a gap on the left.
            val limitRect = getLimitRect()
            if (drawImageRect.width() <= limitRect.width()) {
                if (Math.abs(drawImageRect.centerX() - ((limitRect.left + limitRect.right) / 2.0f)) > 1.0) {
                    return false
                }
            } else if (drawImageRect.left > limitRect.left || drawImageRect.right < limitRect.right) {
                return false
            }
            if (drawImageRect.height() <= limitRect.height()) {
                if (Math.abs(drawImageRect.centerY() - ((limitRect.top + limitRect.bottom) / 2.0f)) > 1.0) {
                    return false
                }
            } else if (drawImageRect.top > limitRect.top || drawImageRect.bottom < limitRect.bottom) {
                return false
            }
            return true
        }

    /**
     * 返回初始绘制区域矩形
     */
    fun getInitialRect(): RectF = RectF(initialRect)

    /**
     * 返回图片实际绘制区域矩形
     */
    fun getDrawImageRect(): RectF = RectF(drawImageRect)

    /**
     * 返回变换矩阵
     */
    fun getTransform(): Matrix = Matrix(transform)

    /**
     * 返回视图区域矩形
     */
    fun getViewRect(): RectF = RectF(viewRect)

    /**
     * 返回矩阵的 9 个值
     */
    fun getMatrixValues(): FloatArray {
        // Returns the internal array, not a copy; later reads of scale overwrite it.
        transform.getValues(matrixValues)
        return matrixValues
    }

    /**
     * 返回当前缩放比例
     */
    val scale: Float
        get() {
            // Reads only the X scale, so it assumes the uniform scale that setScaleAndTranslate
            // writes.
            transform.getValues(matrixValues)
            return matrixValues[Matrix.MSCALE_X]
        }

    /**
     * 返回当前滚动的偏移量 Y
     */
    val scrollOffsetY: Float
        get() {
            // This is how far the image top sits above baseRect.top, in unscaled image units: base
            // top 200, draw top -400 and scale 2 give 300. baseRect is used even when the
            // alternate rect is active.
            val scale = this.scale
            if (scale <= 0) {
                LogHub.logWarn(TAG, "calculateScrollOffsetY: invalid scale=$scale")
                return 0f
            }
            return (config.baseRect.top - drawImageRect.top) / scale
        }

    /**
     * 返回图片绘制区域底部位置
     */
    val drawImageBottom: Float
        get() = drawImageRect.bottom

    /**
     * 初始化背景绘制矩形
     * @param context 上下文
     * @param systemInsets 系统 UI 占用空间
     * @param viewWidth 视图宽度
     * @param viewHeight 视图高度
     * @param statusBarOffset 状态栏偏移量
     */
    fun initDefaultLayout(context: Context, systemInsets: Rect, viewWidth: Int, viewHeight: Int, statusBarOffset: Int) {
        // The image is fitted, keeping aspect and centered, between this top and the view bottom
        // minus the bottom inset; the fitted rect becomes baseRect, and its width ratio becomes
        // minScale. Example: view 1080x2400, top 200, inset 100 gives a 1080x2100 target, scale
        // min(1, 0.875) = 0.875, and a fitted rect of 67.5,200 to 1012.5,2300. The transform is
        // then reset, so drawing starts at scale 1, not at the fitted rect.
        val top = StatusBarUtils.getStatusBarHeight(context).toFloat() + statusBarOffset +
                context.resources.getDimension(CouiDimenResourceIds.mark_title_margin_img)
        config.systemInsets.set(systemInsets)
        viewRect.set(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        config.imageRect.set(viewRect)
        initialRect.set(config.imageRect)
        val targetRect = RectF(0f, top, config.imageRect.right, config.imageRect.bottom - config.systemInsets.bottom)

        transform.reset()
        transform.setRectToRect(config.imageRect, targetRect, Matrix.ScaleToFit.CENTER)
        transform.mapRect(initialRect)
        config.minScale = (initialRect.width() / config.imageRect.width())
        LogHub.logInfo(TAG, "initDefault: ${config.imageRect} ,$initialRect,${config.minScale}")

        config.baseRect.set(initialRect)

        transform.reset()
        updateDrawImageRect()
    }

    /**
     * 设置缩放和平移
     * @param scale 缩放比例
     * @param translateX X轴平移量
     * @param translateY Y轴平移量
     */
    fun setScaleAndTranslate(scale: Float, translateX: Float, translateY: Float) {
        // Reads the current values first so the skew and perspective entries are kept, and only
        // scale and translation are replaced.
        transform.getValues(matrixValues)
        matrixValues[Matrix.MSCALE_X] = scale
        matrixValues[Matrix.MSCALE_Y] = scale
        matrixValues[Matrix.MTRANS_X] = translateX
        matrixValues[Matrix.MTRANS_Y] = translateY
        transform.setValues(matrixValues)
        updateDrawImageRect()
    }

    /**
     * 更新图片绘制区域矩形
     */
    fun updateDrawImageRect() {
        // Must run after any change to the transform or imageRect, or drawImageRect and everything
        // read from it go stale.
        transform.mapRect(drawImageRect, config.imageRect)
    }

    /**
     * 对齐到矩形
     * @param targetRect 目标矩形
     */
    fun fitToRect(targetRect: RectF) {
        // Replaces the whole transform, so any earlier scroll or zoom is discarded.
        transform.reset()
        transform.setRectToRect(config.imageRect, targetRect, Matrix.ScaleToFit.CENTER)
        updateDrawImageRect()
    }

    /**
     * 设置视图尺寸
     * @param newWidth 新宽度
     * @param newHeight 新高度
     */
    fun setViewSize(newWidth: Int, newHeight: Int) {
        // Writes into the config, so other infos on the same config see the new size only on their
        // next updateDrawImageRect; viewRect is left unchanged.
        config.imageRect.set(0f, 0f, newWidth.toFloat(), newHeight.toFloat())
        updateDrawImageRect()
    }

    /**
     * 设置变换矩阵（不更新绘制区域）
     */
    fun setTransform(matrix: Matrix) {
        // drawImageRect stays stale until updateDrawImageRect is called.
        transform.set(matrix)
    }

    /**
     * 应用缩放和滚动
     * @param focusX 焦点X坐标
     * @param focusY 焦点Y坐标
     * @param scaleFactor 缩放因子
     * @param dx X轴滚动量
     * @param dy Y轴滚动量
     * @return 是否实际修改了绘制区域
     */
    fun applyScaleAndScroll(focusX: Float, focusY: Float, scaleFactor: Float, dx: Float, dy: Float): Boolean {
        // The scroll is applied first without limits, then the scale step. Each part is skipped
        // when negligible: under 1px on both axes, or a factor within 0.002 of 1. Returns true
        // when anything moved.
        val hasTranslation = !isNegligibleScroll(dx, dy)
        val hasScale = !isScaleUnchanged(scaleFactor)
        if (!hasTranslation && !hasScale) {
            return false
        }
        if (hasTranslation) {
            scrollDrawImageRectUnlimited(dx, dy)
        }

        val currentScale = scale
        if (currentScale <= 0) {
            LogHub.logWarn(TAG, "applyScaleWithScroll: invalid currentScale=$currentScale")
            return hasTranslation
        }
        if (!hasScale) {
            return hasTranslation
        }

        val targetScale = currentScale * scaleFactor
        var actualScaleFactor = scaleFactor
        //如果已经超过上限，禁止继续缩放。
        if (targetScale > config.maxScale) {
            LogHub.logInfo(TAG, "applyScaleWithScroll: scale above max (${config.maxScale}), only scroll")
            return hasTranslation
        } else if (targetScale < config.minScale) {
            actualScaleFactor = computeDampedScaleFactor(currentScale, scaleFactor, targetScale)
            LogHub.logInfo(
                TAG,
                "applyScaleWithScroll: scale below min, dampedFactor=$actualScaleFactor (scaleFactor=$scaleFactor)"
            )
        }
        with(MatrixUtil) { transform.postScaleAround(actualScaleFactor, actualScaleFactor, focusX, focusY) }
        updateDrawImageRect()
        return true
    }

    fun scrollDrawImageRectUnlimited(dx: Float, dy: Float) {
        // Moves with no limit check; zero deltas skip the update and the log.
        if (dx != 0f || dy != 0f) {
            with(MatrixUtil) { transform.postTranslateIfNeeded(dx, dy) }
            updateDrawImageRect()
            LogHub.logInfo(
                TAG,
                "scrollDrawImageRectUnlimited: dx=$dx, dy=$dy, newRect=$drawImageRect"
            )
        }
    }

    /**
     * Pair(滚动dx,滚动dy)
     */
    fun scrollDrawImageRectWithDamping(dx: Float, dy: Float, dynamicDamping: Float): Pair<Float, Float> {
        // Horizontal movement is allowed only while the image sticks out past the view's left or
        // right edge; vertical movement always goes through applyDamping. The damped deltas are
        // applied unclamped and returned.
        if (isNegligibleScroll(dx, dy)) {
            return 0f to 0f
        }

        val limitRect = getLimitRect()

        // 横向仅在图片超出视图范围时才允许滚动
        var adjustedDx = 0f
        if (drawImageRect.left < 0f || drawImageRect.right > viewRect.right) {
            adjustedDx = applyDamping(dx, drawImageRect.left, drawImageRect.right, limitRect.left, limitRect.right, dynamicDamping)
        }

        val adjustedDy = applyDamping(dy, drawImageRect.top, drawImageRect.bottom, limitRect.top, limitRect.bottom, dynamicDamping)

        scrollDrawImageRectUnlimited(adjustedDx, adjustedDy)
        return adjustedDx to adjustedDy
    }

    /**
     * 从另一个 VellaTraInfo 复制视图、初始、绘制区域矩形与变换矩阵
     * @param other 来源 VellaTraInfo
     */
    fun copyFrom(other: VellaTraInfo) {
        // Does not copy the config, which callers share, or the matrixValues scratch array.
        viewRect.set(other.viewRect)
        initialRect.set(other.initialRect)
        transform.set(other.transform)
        drawImageRect.set(other.drawImageRect)
    }

    /**
     * 使用新的缩放比例重新计算缩放目标 Rect
     */
    fun calculateTargetDrawRect(): RectF {
        // Works on a copy and never touches the transform. If the scale passes isAtLeastWithin
        // against maxScale, or isAtMostWithin against minScale, the rect is first rebuilt at that
        // bound around its current center.
        var currentRect = getDrawImageRect()
        var currentScale = scale
        var updateScale: Float? = null
        if (currentScale.isAtLeastWithin(config.maxScale)) {
            updateScale = config.maxScale
        } else if (currentScale.isAtMostWithin(config.minScale)) {
            updateScale = config.minScale
        }

        LogHub.logInfo(TAG, "calculateTargetDrawImageRectInLimit: $currentScale =$updateScale")
        if (updateScale != null) {
            LogHub.logInfo(
                TAG,
                "calculateTargetDrawImageRectInLimit: update scale from $currentScale to $updateScale"
            )

            // 根据给定比例计算新的宽度和高度
            val newWidth = config.imageRect.width() * updateScale
            val newHeight = config.imageRect.height() * updateScale
            // 获取矩形中心点
            val centerX = currentRect.centerX()
            val centerY = currentRect.centerY()

            // 基于中心点计算新矩形边界
            val halfNewWidth = newWidth / 2f
            val halfNewHeight = newHeight / 2f
            currentRect.set(
                centerX - halfNewWidth,   // left
                centerY - halfNewHeight,  // top
                centerX + halfNewWidth,   // right
                centerY + halfNewHeight   // bottom
            )
        }
        // Each axis is centered when it fits and otherwise snapped on the side that has a gap.
        // With a limit of 67.5 to 1012.5, an 800px rect centered at 400 shifts by 140. With a
        // vertical limit of 200 to 2300, a rect from -500 to 2100 shifts down by 200.
        val limitRect = getLimitRect()
        if (currentRect.width() <= limitRect.width()) {
            val offsetX = (limitRect.left + limitRect.right) / 2f - currentRect.centerX()
            currentRect.offset(offsetX, 0f)
        } else if (currentRect.left > limitRect.left) {
            val offsetX = limitRect.left - currentRect.left
            currentRect.offset(offsetX, 0f)
        } else if (currentRect.right < limitRect.right) {
            val offsetX = limitRect.right - currentRect.right
            currentRect.offset(offsetX, 0f)
        }
        if (currentRect.height() <= limitRect.height()) {
            val offsetY = (limitRect.top + limitRect.bottom) / 2f - currentRect.centerY()
            currentRect.offset(0f, offsetY)
        } else if (currentRect.top > limitRect.top) {
            val offsetY = limitRect.top - currentRect.top
            currentRect.offset(0f, offsetY)
        } else if (currentRect.bottom < limitRect.bottom) {
            val offsetY = limitRect.bottom - currentRect.bottom
            currentRect.offset(0f, offsetY)
        }
        return currentRect
    }

    /**
     * 获取当前绘制限制矩形
     */
    private fun getLimitRect(): RectF {
        // Returns the config's own instance, not a copy.
        return if (config.isUseAlternateRect) config.alternateRect else config.baseRect
    }

    /**
     * 计算缩放因子的阻尼值，避免缩放超出范围
     */
    private fun computeDampedScaleFactor(currentScale: Float, scaleFactor: Float, targetScale: Float): Float {
        // Below minScale, the deeper the target, the less of the shrink is kept. ratio runs from 0
        // at minScale to 1 at dampingFactor, the kept share falls from 1 to 0.35, and the scale is
        // floored at dampingFactor. Example: minScale 0.875, current 0.9, factor 0.9 gives target
        // 0.81, ratio 0.104, damping 0.932, new scale 0.816, so the result is about 0.907.
        // Zoom-in, a non-positive scale, or minScale not above dampingFactor return the factor
        // unchanged.
        if (scaleFactor >= 1f || currentScale <= 0f) {
            return scaleFactor
        }
        val denominator = config.minScale - config.dampingFactor
        if (!(denominator > 0f)) {
            return scaleFactor
        }

        val ratio = ((config.minScale - targetScale) / denominator).coerceIn(0f, 1f)
        val damping = lerp(1f, 0.35f, ratio)
        val dampedScale = ((1f - (1f - scaleFactor) * damping) * currentScale).coerceAtLeast(config.dampingFactor)
        return dampedScale / currentScale
    }

    /**
     * 判断滚动量是否小到可以忽略
     */
    private fun isNegligibleScroll(dx: Float, dy: Float): Boolean {
        return Math.abs(dx) < 1f && Math.abs(dy) < 1f
    }

    /**
     * 判断缩放因子是否近似为 1
     */
    private fun isScaleUnchanged(scaleFactor: Float): Boolean {
        return Math.abs(1f - scaleFactor) < 0.002f
    }

    /**
     * 线性插值
     */
    private fun lerp(start: Float, end: Float, fraction: Float): Float {
        return start + (end - start) * fraction
    }

    /**
     * 根据滚动后的越界距离对滚动量应用阻尼
     */
    private fun applyDamping(
        delta: Float,
        start: Float,
        end: Float,
        limitStart: Float,
        limitEnd: Float,
        dynamicDamping: Float
    ): Float {
        // The overshoot is the gap the move would open inside the limit, measured after the move,
        // so a move that shrinks an existing gap is also slowed. Example: limit 200 to 2300, image
        // top 150, dy 100 gives an overshoot of 50 and a factor of 2100/2150, returning about
        // 97.7. The factor never drops below dynamicDamping.
        if (delta == 0f) return 0f
        val movedStart = start + delta
        val movedEnd = end + delta
        val overshoot = if (movedStart > limitStart) {
            movedStart - limitStart
        } else if (movedEnd < limitEnd) {
            limitEnd - movedEnd
        } else {
            0f
        }
        if (overshoot <= 0f) {
            return delta
        }
        val visibleSize = (limitEnd - limitStart).takeIf { it > 0f } ?: (end - start)
        return delta * (visibleSize / (overshoot + visibleSize)).coerceIn(dynamicDamping, 1f)
    }

    private companion object {
        private const val TAG = "VellaTraInfo"
    }

}
