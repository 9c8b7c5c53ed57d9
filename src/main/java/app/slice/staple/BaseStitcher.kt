/*
 * Base for staplers that read and write all shared stitching state through a SliceStapleDelegate:
 * the pipeline material, current slice, accumulated height, scroll response, tile info and the
 * default fallback stapler. Every property is a getter, so each access reads the delegate again,
 * and assigning lastSliceImage writes delegate.slice. Extension helpers on PipelineMaterial
 * compute the scrollable area on screen and how much of it is covered at the top and bottom. They
 * use the scroll config's cover rates when set, or else the status or navigation bar height.
 */
package app.slice.staple

import android.graphics.Rect
import app.log.Logger2
import com.oplus.screenshot.OplusLanreVanResponse
import ui.longshot.ScrollableLayer as IScreenImageSlice
import log.LogHub
import pipeline.PipelineMaterial
import app.device.utils.AndroidFactory.copyRect
import kotlin.math.roundToInt

/**
 * 抽象的原子缝合类
 */
abstract class BaseStitcher(private val delegate: SliceStapleDelegate): SliceStapler {
    /**
     * 获得管线运行材料[PipelineMaterial]
     */
    protected val captureContext: PipelineMaterial
        get() = delegate.material

    /**
     * 获得输出当前分片[IScreenImageSlice]，若尚无分片，为null
     */
    protected var lastSliceImage: IScreenImageSlice?
        get() = delegate.slice
        set(value) {
            delegate.slice = value
        }

    /** 当前已缝合的图片高度 */
    protected val height: Int
        get() = delegate.accumulatedHeight

    /**
     * 本次滚动截屏数据[OplusLanreVanResponse]
     */
    protected val scrollResponse: OplusLanreVanResponse
        get() = delegate.response

    /**
     * 获得默认分片缝合实例
     */
    protected val nextStapler: SliceStapler
        get() = delegate.useDefaultStapler()

    protected abstract val tag: String

    protected val tileInfo
        get() = delegate.tileInfo

    /**
     * 获取屏幕全屏模式下BoundsInScreen
     *
     * 1. 取出会话区域为初始值，并扣除导航栏高度和底部挖孔高度。
     *
     * 2. 根据WindowBounds及BoundsInWindow的偏移修正左上角值x,y。
     *
     * 3. 将修正的左上角值x,y与BoundsInWindow宽w/高h比较，修正边界右下角值。
     */
    fun PipelineMaterial.getBoundsInScreen(): Rect {
        // Example: a 1080x2400 screen with a 120 px navigation bar gives bottom 2280. With
        // windowBounds.top 0 and boundsInWindow.top 200, top becomes max(0, 200) = 200. With a
        // boundsInWindow height of 1500, bottom becomes min(2280, 1700) = 1700.
        val response = scrollResponse
        val navigationBarHeight = sessionHelper.navigationBarHeight
        // Held at 0 here, so only the navigation bar height is subtracted from the bottom.
        val displayCutDepth = 0
        Logger2.debugLazy(LogHub.longshotLogger, tag, "getBoundsInScreen") {
            "navigationBarHeight=$navigationBarHeight, bottomDisplayCut=$displayCutDepth"
        }
        val boundsInScreen = session.screenRectCopy
        boundsInScreen.bottom -= navigationBarHeight + displayCutDepth
        // 修正左上角x,y位移
        boundsInScreen.left = boundsInScreen.left.coerceAtLeast(boundsInScreen.left + response.windowBounds.left + response.boundsInWindow.left)
        boundsInScreen.top = boundsInScreen.top.coerceAtLeast(boundsInScreen.top + response.windowBounds.top + response.boundsInWindow.top)
        // 再计算右下角边界（窗口小的话，那么以窗口计算）。
        boundsInScreen.right = boundsInScreen.right.coerceAtMost(boundsInScreen.left + response.boundsInWindow.width())
        boundsInScreen.bottom = boundsInScreen.bottom.coerceAtMost(boundsInScreen.top + response.boundsInWindow.height())

        Logger2.debugLazy(LogHub.longshotLogger, tag, "getBoundsInScreen") {
            "windowBounds=${response.windowBounds}, boundsInWindow=${response.boundsInWindow}, boundsInScreen=$boundsInScreen"
        }
        return boundsInScreen
    }

    /**
     * 计算顶部覆盖布局的高度
     * @param boundsInScreen 滚动区域
     * @return 顶部覆盖布局的高度
     */
    fun PipelineMaterial.getTopOverLayoutHeight(boundsInScreen: Rect): Int {
        // Example: rate 0.05 on a 2400 px screen gives 120; with scroll top 80 the result is 40,
        // and with top 200 the result of -80 is clamped to 0. A null rate uses the status bar
        // height.
        val rate = scrollConfigs.getScrollConfig().topCoverRate
        val topCoverHeight =
            rate?.let { r -> (session.screenRectCopy.height() * r).roundToInt() }
                ?: sessionHelper.statusBarHeight
        val result = topCoverHeight - boundsInScreen.top
        val finalResult = result.coerceAtLeast(0)

        Logger2.debugLazy(LogHub.longshotLogger, tag, "getTopOverLayoutHeight") {
            "result=$finalResult, topCoverRate=$rate, topCoverHeight=$topCoverHeight, boundsInScreen=$boundsInScreen"
        }
        return finalResult
    }

    /**
     * 计算底部覆盖布局的高度
     * @param boundsInScreen 滚动区域
     * @return 底部覆盖布局高度，为0表示没有覆盖
     */
    fun PipelineMaterial.getBottomOverLayoutHeight(boundsInScreen: Rect): Int {
        val windowBounds = session.screenRectCopy
        // A scroll area reaching below the screen rect's bottom is treated as uncovered.
        if (windowBounds.bottom < boundsInScreen.bottom) {
            return 0
        }
        val rate = scrollConfigs.getScrollConfig().bottomCoverRate
        val bottomCoverHeight =
            rate?.let { r -> (windowBounds.height() * r).roundToInt() }
                ?: sessionHelper.navigationBarHeight
        // 窗口以内部分高度
        var result = bottomCoverHeight - (windowBounds.bottom - boundsInScreen.bottom)
        val finalResult = result.coerceAtLeast(0)
        Logger2.debugLazy(LogHub.longshotLogger, tag, "getBottomOverLayoutHeight") {
            "result=$finalResult, bottomCoverRate=$rate, bottomCoverHeight=$bottomCoverHeight, boundsInScreen=$boundsInScreen"
        }
        return finalResult
    }
}
