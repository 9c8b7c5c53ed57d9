package ui.longshot

interface Scroller : Scrollable {
    fun setScrollOffset(offset: Int)
    override val isEnabled: Boolean
    override val scrollOffset: Int
    override val position: Int
    fun setScrollRange(range: Int)
    fun setCount(count: Int)
    fun setEnabled(enabled: Boolean)
    val mode: Int
}
