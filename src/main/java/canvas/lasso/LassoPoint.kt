package canvas.lasso

/**
 * Lasso 图形的轮廓点
 * 贝塞尔曲线采样点和起始点
 */
data class LassoPoint(
    val count: Int,
    val x: Float,
    val y: Float,
    val ctrlX: Float? = null,   // 二阶贝塞尔控制点 X，非曲线时为 null
    val ctrlY: Float? = null,   // 二阶贝塞尔控制点 Y，非曲线时为 null
    val lengthPos: Float = 0f,
)
