package ui.longshot

internal interface Layered : Drawer, Lifecycle {
    val drawer: Drawer
}
