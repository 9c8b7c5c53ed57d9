package ui.longshot

interface ScrollableLayer : Scroller, Drawer, Lifecycle {
    val layeredDrawer: Layered
}
