/*
 * Exposes integer width and height, shared by the scrollable and renderable contracts.
 */
package ui.longshot

interface Sized {
    val width: Int
    val height: Int
}
