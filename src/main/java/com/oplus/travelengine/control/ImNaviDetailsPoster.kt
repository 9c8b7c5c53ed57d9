/*
 * Deferred task that, when run, passes the stored message to the shared Debouncer's flush with
 * false, wrapped in an ImNaviDetailsNotifier.
 */
package com.oplus.travelengine.control

import com.oplus.travelengine.common.entity.ImNaviMessageDetails
import app.callback.Debouncer
import app.navi.ImNaviListener

internal class ImNaviDetailsPoster(
    private val reference: Debouncer<ImNaviListener>,
    private val type: Int, private val details: ImNaviMessageDetails
) : () -> Unit {
    override fun invoke() {
        reference.flush(false, ImNaviDetailsNotifier(type, details))
    }
}
