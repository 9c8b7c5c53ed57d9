/*
 * Drives the manual-scroll guide animation for a long-screenshot preview by listening to scroll
 * offsets. onBindContainerView reads the persisted enable flag, and only when it is set keeps the
 * container and creates the guide view. startGuide plays the animation and records a play count.
 * Scroll distance accumulates until it passes a dimension-based threshold, which persists
 * completion and stops the animation. State moves INIT, ENABLED, COMPLETED, and these ordered
 * values let the checks use >=.
 */
package scroll.guide

import android.content.Context
import android.view.ViewGroup
import app.guide3.UserGuideDataManager
import app.log.infoLazy
import app.log.logDebugLazy
import com.oplus.screenshot.CouiDimenResourceIds
import com.oplus.screenshot.ui.widget.guide.ManualScrollGuide
import log.LogHub
import longshot.scroll.PreviewView
import kotlin.math.abs

/**
 * 长截图滚动引导管理器
 *
 * 管理滚动时的引导动画显示，当用户滚动超过预设偏移时自动完成引导
 */
class ScrollGuideManager(private val context: Context) : PreviewView.ManualScrollListener {
    companion object {
        const val GUIDE_STATE_INIT = 0      // 引导状态：初始化
        const val GUIDE_STATE_ENABLED = 1      // 引导状态：已启用
        const val GUIDE_STATE_COMPLETED = 2      // 引导状态：已完成
    }

    /** 引导动画视图 */
    private var guide: ManualScrollGuide? = null
    /** 引导视图容器 */
    private var container: ViewGroup? = null
    /** 累计滚动偏移量 */
    private var totalScrollOffset = 0f
    /** 引导状态 */
    private var guideState = GUIDE_STATE_INIT
    // 滚动偏移达到多少像素后完成引导动画
    private val guideCompleteOffset: Int = context.resources.getDimensionPixelSize(
        CouiDimenResourceIds.manual_scroll_guide_complete_offset
    )

    private val isGuideCompleted: Boolean
        get() = (guideState >= GUIDE_STATE_COMPLETED)

    /**
     * True for COMPLETED too, so stopGuide and completeGuide still pass their guard after
     * completion.
     */
    private val isGuideEnabled: Boolean
        get() = (guideState >= GUIDE_STATE_ENABLED)

    /** 更新引导状态：根据数据管理器中的配置确定是否启用引导 */
    private fun updateGuideState() {
        // Re-read on every bind; this can move a COMPLETED state back to ENABLED or INIT.
        guideState = if (UserGuideDataManager.getInstance(context).isScrollGuideEnabled) {
            GUIDE_STATE_ENABLED
        } else {
            GUIDE_STATE_INIT
        }
    }

    /** 完成引导：标记引导已完成并停止动画 */
    private fun completeGuide() {
        if (!isGuideEnabled) {
            return
        }
        LogHub.logger.logDebugLazy("ScrollManualGuideManager", "completeGuide") { "complete show guide anim" }
        // Persists completion in the data manager first, then stopGuide moves the in-memory state
        // to COMPLETED.
        UserGuideDataManager.getInstance(context).isScrollGuideCompleted = true
        stopGuide()
    }

    /**
     * 滚动监听：累加滚动偏移，超过阈值时自动完成引导
     *
     * @param scrollOffset 本次滚动偏移量
     */
    override fun onScroll(scrollOffset: Float) {
        // Once completed, offsets stop accumulating; in INIT they still accumulate, but
        // completeGuide returns early.
        if (isGuideCompleted) {
            return
        }
        // abs counts scrolling in either direction; e.g. -30 then +40 gives 70, not 10.
        totalScrollOffset += abs(scrollOffset)
        LogHub.logger.infoLazy(
            "ScrollManualGuideManager",
            "onScrollOffset"
        ) { "totalScrollOffset=$totalScrollOffset" }
        // Strict comparison: reaching exactly the threshold is not enough.
        if (totalScrollOffset > guideCompleteOffset) {
            LogHub.logger.infoLazy(
                "ScrollManualGuideManager",
                "onScrollOffset"
            ) { "totalScrollOffset=$totalScrollOffset, guideCompleteOffset=$guideCompleteOffset" }
            completeGuide()
        }
    }

    /**
     * 绑定引导视图容器
     *
     * @param container 引导所在的ViewGroup容器
     */
    fun onBindContainerView(container: ViewGroup) {
        LogHub.logger.logDebugLazy("ScrollManualGuideManager", "onBindContainerView") { "container=$container" }
        updateGuideState()
        if (isGuideEnabled) {
            LogHub.logger.logDebugLazy("ScrollManualGuideManager", "onBindContainerView") { "guide is enabled" }
            this.container = container
            this.guide = ManualScrollGuide(context)
        } else {
            LogHub.logger.logDebugLazy(
                "ScrollManualGuideManager",
                "onBindContainerView"
            ) { "guide is not enabled" }
        }
    }

    /**
     * 开始引导动画
     *
     * 播放引导动画并记录播放次数
     */
    fun startGuide() {
        if (!isGuideEnabled) {
            return
        }
        // Without a bound container nothing plays and no play count is saved.
        container?.let { container ->
            LogHub.logger.logDebugLazy("ScrollManualGuideManager", "onStart") { "start guide anim" }
            guide?.startGuideAnim(container)
            UserGuideDataManager.getInstance(context).saveGuidePlayCount()
        }
    }

    /**
     * 停止引导动画
     *
     * 标记引导已完成并取消引导动画
     */
    fun stopGuide() {
        if (!isGuideEnabled) {
            return
        }
        LogHub.logger.logDebugLazy("ScrollManualGuideManager", "stopGuide") { "stop guide anim" }
        guideState = GUIDE_STATE_COMPLETED
        guide?.cancelGuideAnim()
    }
}
