package app.overlay

import android.graphics.Canvas

/**
 * 画布图层接口
 */
interface CanvasLayer {
    /**
     * 更新图层状态
     * @param forceUpdate 是否强制更新
     * @param state 图层状态
     */
    fun updateState(forceUpdate: Boolean, state: LayerState)

    /**
     * 在画布上绘制图层内容
     * @param canvas 当前绑定的画布
     * @param action 交互信息
     */
    fun drawOn(canvas: Canvas, action: ActionInfo)
}
