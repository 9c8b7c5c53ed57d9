/*
 * Derives the screenshot and scroll rectangles used for stitching from the session's screen rect,
 * the system bar insets and the gesture configuration. refresh first refreshes the session helper
 * and rebuilds defaultScrollViewRect from it. It then runs a copy through computeStitchRects with
 * firstScroll false and stores the pair, so scrollViewRect and screenShotRect rely on
 * loadDefaultScrollViewRect having run first. A stitch pass copies the view rect and trims its
 * left and right by the horizontal range. It then applies the configured view insets, sets both
 * rects of the pair to the result, and finally either shrinks the scroll rect or expands the shot
 * rect vertically.
 */
package app.scroll.config

import android.graphics.Rect
import app.device.utils.AndroidFactory
import app.log.Logger2
import compat.ResolutionAdapter
import log.LogHub
import pipeline.PipelineMaterial
import screenshot.extend.applyInsets
import app.device.utils.AndroidFactory.copyRect
import app.buildinfo.Bounds
import screenshot.extend.offsetEdges
import kotlin.math.roundToInt

class ScrollRectCalculator(private val material: PipelineMaterial) {

    private var screenShotRect = Rect()
    var scrollViewRect = Rect()
    var defaultScrollViewRect = Rect()

    val maxScrollHeight: Int
        get() = material.session.minScrollBottom
    val shotHeight: Int
        get() = material.session.minScrollHeight

    val screenRect: Rect
        get() = material.session.screenRectCopy

    val scrollViewRectCopy: Rect
        get() = copyRect(scrollViewRect)

    val defaultScrollViewRectCopy: Rect
        get() = copyRect(defaultScrollViewRect)

    val scaleRate: Float
        get() = material.scrollConfigs.getGestureConfig().scrollAtX

    fun refresh() {
        material.sessionHelper.refresh()
        loadDefaultScrollViewRect(material.sessionHelper)
        val (screenRect, scrollRect) = computeStitchRects(defaultScrollViewRectCopy, firstScroll = false)
        scrollViewRect = scrollRect
        screenShotRect = screenRect
    }

    fun isScreenAdapted(): Boolean {
        return material.scrollConfigs.getGestureConfig().forceFixScrollRange
    }

    fun isOverlayMode(): Boolean {
        return material.scrollConfigs.getGestureConfig().scrollHover
    }

    /**
     * 根据 [systemBarConfigs] 和纵向裁剪比例计算默认滚动区域 [defaultScrollViewRect]
     */
    fun loadDefaultScrollViewRect(systemBarConfigs: SystemBarConfigs) {
        val statusBarInset: Int
        val navigationBarInset: Int
        // In folded landscape both bar insets are dropped, so the default rect spans the whole
        // screen height.
        if (systemBarConfigs.isFoldLandscapeInCondition) {
            statusBarInset = 0
            navigationBarInset = 0
        } else {
            statusBarInset = systemBarConfigs.statusBarInset
            navigationBarInset = systemBarConfigs.navigationBarInset
        }
        Logger2.debugLazy(LogHub.longshotLogger, "ScrollRectConfigs", "loadDefaultScrollViewRect") {
            "statusBarHeight=$statusBarInset, navigationBarHeight=$navigationBarInset"
        }
        val width = screenRect.width()
        val height = screenRect.height() - statusBarInset - navigationBarInset
        // 根据滚动纵向裁剪比例计算高度裁剪值
        // bounds 纵向裁剪比例
        val verticalBounds = material.scrollConfigs.getGestureConfig().scrollRange ?: Bounds.UNIT
        // start and end are fractions of the bar-free height, both measured from below the status
        // bar. With height 2000, status inset 100, start 0.1 and end 0.9, the rect runs from 300
        // to 1900 before ResolutionAdapter.adaptFloat adjusts the values.
        val insetTop = ResolutionAdapter.adaptFloat(verticalBounds.start * height).toInt()
        val insetBottom = ResolutionAdapter.adaptFloat(verticalBounds.end * height).toInt()
        // 按参数进行裁剪
        defaultScrollViewRect = AndroidFactory.newRectWithBounds(0, statusBarInset + insetTop, width, statusBarInset + insetBottom)
        Logger2.debugLazy(LogHub.longshotLogger, "ScrollRectConfigs", "loadDefaultScrollViewRect") {
            "defaultScrollViewRect=${defaultScrollViewRectCopy}, screenRect=${screenRect}"
        }
    }

    /**
     * 根据 [scrollViewRect] 计算截图矩形和滚动矩形对
     */
    fun computeStitchRects(scrollViewRect: Rect, firstScroll: Boolean): Pair<Rect, Rect> {
        return computeStitchRectsWith(ScrollRectPairs.createRectPair(), scrollViewRect, firstScroll)
    }

    /**
     * Fills the caller's pair in place and returns that same pair, so one pair can be reused
     * across calls. The passed scrollViewRect is copied first and is not modified.
     */
    fun computeStitchRectsWith(
            stitchRect: Pair<Rect, Rect>, scrollViewRect: Rect, firstScroll: Boolean
    ): Pair<Rect, Rect> {
        return fillStitchRect(stitchRect, material.session, scrollViewRect, firstScroll)
    }

    /**
     * Pair order is screenshot rect first and scroll rect second, matching what fillStitchRect
     * writes into it.
     */
    object ScrollRectPairs {
        @JvmStatic
        fun createRectPair(
                shotRect: Rect = AndroidFactory.newRect(), scrollRect: Rect = AndroidFactory.newRect()
        ): Pair<Rect, Rect> {
            return shotRect to scrollRect
        }
    }

    /**
     * 按场景配置的边距生成裁剪矩形
     */
    private fun createInsetRect(): Rect {
        val flags = material.scrollConfigs.getGestureConfig()
        // Starts with the uniform insetView on all four sides, then applies the per-side values
        // through offsetEdges.
        val rect = AndroidFactory.newRectWithBounds(flags.insetView, flags.insetView, flags.insetView, flags.insetView)
        rect.offsetEdges(flags.insetViewLeft, flags.insetViewTop, flags.insetViewRight, flags.insetViewBottom)
        return rect
    }

    /**
     * 填充截图矩形和滚动矩形对 [pair]
     */
    private fun fillStitchRect(
            pair: Pair<Rect, Rect>, configs: LanreVanConfigs, rect: Rect, firstScroll: Boolean
    ): Pair<Rect, Rect> {
        val insetRect = createInsetRect()
        val viewRect = copyRect(rect)
        applyHorizontalInset(viewRect)
        viewRect.applyInsets(insetRect)
        pair.first.set(viewRect)
        pair.second.set(viewRect)
        // On the first scroll only the scroll rect is shrunk by the scroll insets. Later passes
        // instead widen only the shot rect by shotOutset, and the other rect stays equal to the
        // inset view rect.
        if (firstScroll) {
            insetRectTopBottom(configs, pair.second)
        } else {
            expandRectTopBottom(configs, pair.first)
        }
        return pair
    }

    /**
     * 按横向裁剪比例调整 [rect] 的左右边界
     */
    private fun applyHorizontalInset(rect: Rect) {
        val bounds = material.scrollConfigs.getGestureConfig().horizonRange
        val rectWidth = rect.width()
        val left = rect.left
        // Width and left are captured before left is rewritten, so right is still computed from
        // the original edges. For example, width 1000 at left 0 with start 0.05 and end 0.95 gives
        // left 50 and right 950.
        rect.left = (rectWidth * bounds.start).roundToInt() + left
        rect.right = left + (rectWidth * bounds.end).roundToInt()
    }
}
