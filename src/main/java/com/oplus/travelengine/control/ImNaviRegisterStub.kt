/*
 * Binder-side receiver bound to one listener. Unlike ImNaviDetailsStub, it skips the Debouncer and
 * hands each message, wrapped in an ImNaviRegisterNotifier, to AppUtils.runOnMainThread for direct
 * delivery.
 */
package com.oplus.travelengine.control

import com.oplus.travelengine.IImNaviMessageListener
import com.oplus.travelengine.common.entity.ImNaviMessageDetails
import app.navi.ImNaviListener
import utils.AppUtils

/**
 * the receiver for the stub of ImNaviMessageListener
 */
internal class ImNaviRegisterStub(private val listener: ImNaviListener) :
        IImNaviMessageListener.Stub() {
    override fun onImNaviMessage(
            type: Int,
            details: ImNaviMessageDetails,
    ) {
        AppUtils.runOnMainThread(
                ImNaviRegisterNotifier(listener, type, details)
        )
    }
}
