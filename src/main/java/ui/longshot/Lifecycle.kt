/*
 * Three calls to show, hide or set the level of a component.
 */
package ui.longshot

interface Lifecycle {
    fun show()
    fun setLevel(level: Int)
    fun hide()
}
