/*
 * Handles the Android callbacks for a service binding: on connect it reports an event and hands
 * the received binder to the shared AidlBridge instance, and on disconnect it only reports an
 * event.
 */
package com.oplus.stdid.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import stats.EventReporter;

import binding.BindCallback;

import service.bridge.aidl.AidlBridge;

public class ServiceBindingConnection implements ServiceConnection {

    public BindCallback callback;

    public ServiceBindingConnection(BindCallback cb){
        this.callback = cb;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        EventReporter.report("2014");
        // The binder is attached after the report, so the event is sent even if attaching throws.
        AidlBridge.instance.attachBinder(service);
        // This path always fails.
        throw null;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        EventReporter.report("2016");
        // This path always fails.
        throw null;
    }
}
