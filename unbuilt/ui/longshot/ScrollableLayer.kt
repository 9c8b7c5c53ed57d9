package ui.longshot

internal interface ScrollableLayer : Scroller, Drawer, Lifecycle {
    val layeredDrawer: Layered
}
