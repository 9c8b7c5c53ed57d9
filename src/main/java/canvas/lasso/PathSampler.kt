package canvas.lasso

import android.graphics.Path
import android.graphics.RectF

/**
 * 路径采样器
 */
interface PathSampler {

    /**
     * 收集采样点到目标列表
     */
    fun collectSamples(
        path: Path?,
        contourBounds: RectF,
        maskSize: Int,
        samples: List<Float>?
    )
}
