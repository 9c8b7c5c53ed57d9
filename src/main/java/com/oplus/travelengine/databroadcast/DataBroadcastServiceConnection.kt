/*
 * Delivers one Bundle to a bound data-broadcast service: once connected, it sends the data through
 * the AIDL interface and unbinds itself, so each instance serves a single bind.
 */
package com.oplus.travelengine.databroadcast

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException

public class DataBroadcastServiceConnection(private val data: Bundle, private val context: Context) :
    ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        val dataBroadcastService = IDataBroadcastService.Stub.asInterface(service)
        try {
            dataBroadcastService?.sendBroadcast(data)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        // Unbinding runs even after a RemoteException or a null interface.
        context.unbindService(this)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
