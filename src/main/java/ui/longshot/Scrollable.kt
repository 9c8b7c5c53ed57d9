package ui.longshot

interface Scrollable : Sized {
    val isEnabled: Boolean
    val scrollOffset: Int
    val scrollRange: Int
    val position: Int
}
