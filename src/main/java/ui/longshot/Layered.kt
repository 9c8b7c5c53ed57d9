/*
 * Drawer that can release resources and reset or convert its image layer.
 */
package ui.longshot

interface Layered : Drawer {
    fun release()
    fun resetImageLayer()
    fun convertImageLayer(level: Int)
}
