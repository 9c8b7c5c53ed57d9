/*
 * Adjusts a Rect's top and bottom by scroll configuration values, and exposes system bar insets
 * that read as zero whenever adaptation of that bar is turned off.
 */
package app.scroll.config

import android.graphics.Rect

/**
 * 对 [Rect]进行 [LanreVanConfigs]的 insetTop 和 insetBottom 缩放
 */
fun insetRectTopBottom(configs: LanreVanConfigs, rect: Rect) {
    var inTop = configs.scrollInsetTop
    var inBottom = configs.scrollInsetBottom
    val limit = rect.height() / 2
    // When both insets together exceed half the rect height, each is cut to a third. For example,
    // height 1000 with insets 400 and 200 gives 600 > 500, so the insets become 133 and 66.
    if ((inTop + inBottom) > limit) {
        inTop /= 3
        inBottom /= 3
    }
    rect.top += inTop
    rect.bottom -= inBottom
}

/**
 * Expand [LanreVanConfigs.shotOutset] into [Rect]
 */
fun expandRectTopBottom(configs: LanreVanConfigs, rect: Rect) {
    rect.top -= configs.shotOutset
    rect.bottom += configs.shotOutset
}

val SystemBarConfigs.navigationBarInset
    get() = if (isShallAdaptNavigationBar) {
        navigationBarHeight
    } else {
        0
    }

val SystemBarConfigs.statusBarInset
    get() = if (isShallAdaptStatusBar) {
        statusBarHeight
    } else {
        0
    }
