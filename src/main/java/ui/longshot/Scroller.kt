/*
 * Scrollable with settable offset, range and count, plus an enabled flag.
 */
package ui.longshot

interface Scroller : Scrollable {
    var isEnabled: Boolean
    val scrollRange: Int
    fun setScrollOffset(offset: Int)
    fun setScrollRange(flag: Int)
    fun setCount(count: Int)
}
