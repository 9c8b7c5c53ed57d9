/*
 * Function object that delivers one stored message type and details to a listener, and does
 * nothing when the listener passed in is null.
 */
package com.oplus.travelengine.control

import com.oplus.travelengine.common.entity.ImNaviMessageDetails
import app.navi.ImNaviListener

internal class ImNaviDetailsNotifier(private val type: Int, private val details: ImNaviMessageDetails) :
    (ImNaviListener?) -> Unit {
    override fun invoke(listener: ImNaviListener?) {
        listener?.onImNaviMessage(type, details)
    }
}
