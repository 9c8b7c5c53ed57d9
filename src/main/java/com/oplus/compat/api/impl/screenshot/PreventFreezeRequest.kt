/*
 * Requests a frozen delay from OplusHansFreezeManager when a named piece of work begins and
 * cancels it when the work ends. onBegin and onEnd do nothing unless AndroidVersion reports at
 * least 33 and VersionCheck reports at least 27. A companion map, shared by all instances and
 * guarded by a lock on the class, records which reasons have a live request. A repeated onBegin
 * with the same reason therefore makes no new request, and onEnd cancels only a reason it finds in
 * the map.
 */
package com.oplus.compat.api.impl.screenshot

import android.content.Context
import android.os.RemoteException
import com.oplus.app.IOplusProtectConnection
import com.oplus.app.OplusHansFreezeManager
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.version.VersionCheck
import compat.api.LifecycleCallback
import log.LogHub
import java.util.HashMap

class PreventFreezeRequest(reason: String) : LifecycleCallback.ReasonHolder(reason) {
    /**
     * The connection is built lazily on the first request and reused by that instance afterwards.
     */
    private val connection: Connection by lazy { Connection(reason) }

    /**
     * args[0] must be the reason String.
     */
    constructor(args: Array<out Any?>) : this(args[0] as String)

    override fun onBegin(context: Context) {
        if (!AndroidVersion.isAtLeast(33)) {
            return
        }
        if (!VersionCheck.isAtLeast(27)) {
            return
        }

        synchronized(PreventFreezeRequest::class.java) {
            val isExists = frozenRequests.containsKey(reason)
            if (!isExists) {
                LogHub.info(TAG, "request: $reason")
                // The map entry is written only after requestFrozenDelay returns, so a failed
                // request leaves the reason absent and a later onBegin retries it. The delay
                // passed is 3600 × 1000 = 3,600,000.
                runCatching {
                    OplusHansFreezeManager.getInstance().requestFrozenDelay(
                        context,
                        3600 * 1000L, reason, connection,
                    )
                    frozenRequests[reason] = this
                }.onFailure {
                    LogHub.fatalWithSubTagAndThrowable(
                        TAG, "requestFrozenDelay", "error:", it,
                    )
                }
            }
        }
    }

    override fun onEnd(context: Context) {
        if (!AndroidVersion.isAtLeast(33)) {
            return
        }
        if (!VersionCheck.isAtLeast(27)) {
            return
        }
        synchronized(PreventFreezeRequest::class.java) {
            val isExist = frozenRequests.containsKey(reason)
            if (isExist) {
                LogHub.info(TAG, "cancel: $reason")
                // The entry is removed before the cancel call, so the reason is cleared even if
                // cancelFrozenDelay throws; the cancel call takes only the context, not the
                // reason.
                frozenRequests.remove(reason)
                runCatching {
                    OplusHansFreezeManager.getInstance().cancelFrozenDelay(context)
                }.onFailure {
                    LogHub.fatalWithSubTagAndThrowable(
                        TAG, "cancelFrozenDelay", "error:", it,
                    )
                }
            }
        }
    }

    /**
     * Binder callback passed with each request; every outcome is only logged with its reason and
     * never touches the shared map.
     */
    private class Connection(val reason: String) : IOplusProtectConnection.Stub() {

        @Throws(RemoteException::class)
        override fun onTimeout() {
            LogHub.warn(TAG, "onTimeout: $reason")
        }

        @Throws(RemoteException::class)
        override fun onError(i: Int) {
            LogHub.error(TAG, "onError: i = [$i], $reason")
        }

        @Throws(RemoteException::class)
        override fun onSuccess() {
            LogHub.info(TAG, "onSuccess: $reason")
        }
    }


    companion object {
        private const val TAG = "PreventFrozenRequest"
        private val frozenRequests = HashMap<String, Any>()
    }
}
