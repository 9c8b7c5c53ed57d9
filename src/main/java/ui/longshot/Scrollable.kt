/*
 * Sized item that also reports a scroll offset and a position.
 */
package ui.longshot

interface Scrollable : Sized {
    val scrollOffset: Int
    val position: Int
}
