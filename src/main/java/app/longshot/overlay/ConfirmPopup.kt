/*
 * Contract for a confirmation popup with dismiss and positive callbacks, showing, and a showing
 * check.
 */
package app.longshot.overlay

interface ConfirmPopup: PanelDismisser {

    fun setDismissCallBack(callBack: PanelCallback?)

    fun setPositiveCallBack(callBack: PanelCallback?)

    fun show()

    fun isShowing(): Boolean
}
