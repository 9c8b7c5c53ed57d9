/*
 * Contract for dismissing a panel; dismiss animates unless told otherwise.
 */
package app.longshot.overlay

interface PanelDismisser {

    fun dismiss(animated: Boolean = true)
}
