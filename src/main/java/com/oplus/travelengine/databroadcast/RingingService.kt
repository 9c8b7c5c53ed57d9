/*
 * Bound service whose AIDL binder lets another process push data bundles into
 * DataBroadcastReceiver. The binder exists only between onCreate and onDestroy, and onBind returns
 * null outside that span. Each non-null bundle is marked by makeBroadcast and handed straight to
 * onReceive, not sent as a system broadcast.
 */
package com.oplus.travelengine.databroadcast

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import utils.Logger as Logger2

class RingingService : Service() {

    companion object {
        private const val TAG = "RingingService"
    }

    private var binder: DataBroadcastBinder? = null

    override fun onBind(intent: Intent?): IBinder? {
        Logger2.debug(TAG, "onBind")
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        binder = DataBroadcastBinder(this.applicationContext)
        Logger2.debug(TAG, "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        binder = null
        Logger2.debug(TAG, "onDestroy")
    }

    private class DataBroadcastBinder(var context: Context?) : IDataBroadcastService.Stub() {
        override fun sendBroadcast(data: Bundle?) {
            Logger2.debug(TAG, "aidl sendBroadcast, data is null:" + (data == null))
            if (data == null) {
                return
            }

            context?.let {
                // Binder calls arrive on a binder thread; posting to the main looper runs the
                // processor on the main thread, as a real broadcast would.
                Handler(Looper.getMainLooper()).post {
                    DataBroadcastReceiver.onReceive(it.applicationContext, DataBroadcastReceiver.makeBroadcast(data))
                }
            }
        }
    }
}
