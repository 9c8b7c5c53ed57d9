/*
 * Gathers status bar and navigation bar facts for the current device state and turns them into the
 * insets the scroll rect code subtracts from the screen. Status bar height, drag correction and
 * status-bar adaptation are fixed at construction. Navigation-bar adaptation and the
 * folded-landscape flag change only when refresh runs. The heteromorphism check and the navigation
 * rect are each computed once, on first use, and reused afterwards.
 */
package app.scroll.config

import android.graphics.Rect
import app.device.utils.DeviceUtils
import app.device.utils.NavigationBarUtils
import app.device.utils.ParallelUtils
import app.device.utils.isOneHandedModeOn
import app.log.Logger2
import app.res.DimenIds
import app.screenshot.util.OrientationUtils
import app.settings.DeviceCategory
import display.DisplayHelper
import log.LogHub
import pipeline.PipelineMaterial
import app.device.utils.AndroidFactory.copyRect
import screenshot.extend.isPortrait
import ui.inset.RectInsets.applyInset

/**
 * 系统栏（状态栏、导航栏）配置，用于计算滚动区域的上下裁剪
 */
class SystemBarConfigs(private val material: PipelineMaterial) {

    val statusBarHeight = NavigationBarUtils.getStatusBarHeight(material.context)

    /**
     * 导航栏区域拖动校正值，取自 [DimenIds.navigation_bar_screen_drag_correct]
     */
    val navBarScreenDragCorrect: Int = material.context.resources
        .getDimension(DimenIds.navigation_bar_screen_drag_correct)
        .toInt()

    /**
     * Built on the first read of navigationRect, using the rotation at that moment. Later
     * rotations do not rebuild it, and navigationRect hands out copies so callers cannot alter the
     * cached rect.
     */
    private val lazyNavigationRect: Lazy<Rect> = lazy { generateNavigationRect(material) }

    /**
     * -1 means not yet checked; afterwards it holds 1 or 0, so DeviceCategory is queried at most
     * once per instance.
     */
    private var cachedHeteromorphism: Int = -1

    /**
     * 异形屏时为状态栏高度，否则为 0
     */
    val statusBarAdaptHeight: Int
        get() = if (isScreenHeteromorphism(material) == 1) {
            statusBarHeight
        } else {
            0
        }

    /**
     * 竖屏且处于并行模式时需要适配状态栏
     */
    val isShallAdaptStatusBar: Boolean = shouldAdaptStatusBar(material)

    /**
     * 是否需要适配导航栏
     */
    var isShallAdaptNavigationBar: Boolean = shouldAdaptNavigationBar(material)
        private set

    /**
     * 横屏且未展开
     */
    var isFoldLandscapeInCondition: Boolean = loadFoldLandscapeInCondition(material)
        private set

    /**
     * Fixed at 0, so the navigationBarInset extension evaluates to 0 in either branch.
     */
    val navigationBarHeight: Int = 0

    /**
     * 非折叠横屏条件下且需要适配导航栏
     */
    fun isNavigationBarAdaptable(): Boolean {
        // Folded landscape overrides the adaptation flag, matching how loadDefaultScrollViewRect
        // zeroes both insets in that state.
        return !isFoldLandscapeInCondition && isShallAdaptNavigationBar
    }

    /**
     * 单手模式 [SingleHandUtils.isOneHandedModeOn]
     */
    fun isOneHandedMode(): Boolean {
        return material.context.isOneHandedModeOn()
    }

    private fun isScreenHeteromorphism(material: PipelineMaterial): Int {
        if (cachedHeteromorphism != -1) {
            return cachedHeteromorphism
        }
        cachedHeteromorphism = if (DeviceCategory.SCREEN_HETEROMORPHISM.check(material.context)) 1 else 0
        return cachedHeteromorphism
    }

    private fun generateNavigationRect(material: PipelineMaterial): Rect {
        val orientation = DisplayHelper.getRotation(material.context)
        val rect = Rect()
        // Starts from an empty Rect and returns what applyInset produces for the status bar height
        // and current rotation.
        return applyInset(material.context, rect, statusBarHeight, orientation)
    }

    /**
     * 导航栏区域矩形的副本
     */
    val navigationRect: Rect
        get() = copyRect(lazyNavigationRect.value)

    private fun shouldAdaptNavigationBar(material: PipelineMaterial): Boolean {
        // Adaptation needs all three conditions: the navigation bar is not manually hidden, there
        // are no hardware navigation keys, and the compat layer reports the bar as visible.
        return !NavigationBarUtils.isManualHideNavBar(material.context)
                && !NavigationBarUtils.isHwNavigationKey() && material.compat.isNavigationBarVisible
    }

    private fun shouldAdaptStatusBar(material: PipelineMaterial): Boolean {
        return material.context.isPortrait() && ParallelUtils.isParallelMode()
    }

    /**
     * 重新计算导航栏适配状态和折叠横屏条件
     */
    fun refresh() {
        // Only these two flags are recomputed. Status bar height, drag correction,
        // isShallAdaptStatusBar and the cached heteromorphism and navigation rect keep their
        // earlier state.
        isShallAdaptNavigationBar = shouldAdaptNavigationBar(material)
        isFoldLandscapeInCondition = loadFoldLandscapeInCondition(material)
        Logger2.debugLazy(LogHub.longshotLogger, "SystemBarConfigs", "refresh") {
            "update to ${this@SystemBarConfigs}"
        }
    }

    override fun toString(): String {
        return "SystemBarConfigs(shallAdaptStatusBar=$isShallAdaptStatusBar, statusBarHeight=$statusBarHeight, " +
                "shallAdaptNavigationBar=$isShallAdaptNavigationBar, navigationBarHeight=$navigationBarHeight, " +
                "navBarScreenDragCorrect=$navBarScreenDragCorrect, isFoldLandscapeInCondition=$isFoldLandscapeInCondition)"
    }

    companion object {
        /**
         * True only in landscape while the device is not unfolded.
         */
        fun loadFoldLandscapeInCondition(material: PipelineMaterial): Boolean {
            val isLandscapeMode = OrientationUtils.isLandscapeMode()
            val isUnfoldResult = DeviceUtils.isUnfolded(material.context)
            val result = isLandscapeMode && !isUnfoldResult
            Logger2.debugLazy(LogHub.longshotLogger, "SystemBarConfigs", "loadFoldLandscapeInCondition") {
                "result=$result, isLandscape=$isLandscapeMode, isUnfold=$isUnfoldResult"
            }
            return result
        }
    }
}
