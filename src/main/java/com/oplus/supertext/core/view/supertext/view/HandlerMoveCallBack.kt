/*
 * Callbacks for a drag handle's press, release and movement offsets during one gesture.
 */
package com.oplus.supertext.core.view.supertext.view

interface HandlerMoveCallBack {
    fun onUp()
    fun onDown()
    fun onMove(moveX: Float, moveY: Float, downPointInView: Boolean)
}
