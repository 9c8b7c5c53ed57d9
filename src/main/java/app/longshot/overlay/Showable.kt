/*
 * Minimal contract for an overlay that can be shown and dismissed.
 */
package app.longshot.overlay

interface Showable: PanelDismisser {

    fun show()
}
