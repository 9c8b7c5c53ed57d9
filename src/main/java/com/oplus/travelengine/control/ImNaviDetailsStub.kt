/*
 * Binder-side receiver that does not deliver incoming messages on the calling thread. It wraps
 * each one in an ImNaviDetailsPoster and hands it to AppUtils.runOnMainThread, which later flushes
 * it through the shared Debouncer to the listener.
 */
package com.oplus.travelengine.control

import com.oplus.travelengine.IImNaviMessageListener
import com.oplus.travelengine.common.entity.ImNaviMessageDetails
import app.callback.Debouncer
import app.navi.ImNaviListener
import utils.AppUtils

/**
 * the receiver for the stub of ImNaviMessageListener
 */
internal class ImNaviDetailsStub(private val reference: Debouncer<ImNaviListener>) :
    IImNaviMessageListener.Stub() {
    override fun onImNaviMessage(type: Int, details: ImNaviMessageDetails) {
        AppUtils.runOnMainThread(ImNaviDetailsPoster(reference, type, details))
    }
}
