package ui.longshot

interface Layered : Drawer, Lifecycle {
    val drawer: Drawer
}
