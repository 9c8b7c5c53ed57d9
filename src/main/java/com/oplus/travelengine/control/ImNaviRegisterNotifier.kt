/*
 * Task that forwards one stored message type and details to a fixed, non-null listener when
 * invoked.
 */
package com.oplus.travelengine.control

import com.oplus.travelengine.common.entity.ImNaviMessageDetails
import app.navi.ImNaviListener

internal class ImNaviRegisterNotifier(
        private val listener: ImNaviListener,
        private val type: Int,
        private val details: ImNaviMessageDetails
) : () -> Unit {
    override fun invoke() {
        listener.onImNaviMessage(type, details)
    }
}
