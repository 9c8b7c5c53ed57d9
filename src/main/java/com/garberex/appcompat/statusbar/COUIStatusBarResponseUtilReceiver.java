/*
 * Forwards a received broadcast to its owning StatusBarResponseUtil. It logs each broadcast, then
 * asks the owner's static accessor for its callback.
 */
package com.garberex.appcompat.statusbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class COUIStatusBarResponseUtilReceiver
        extends BroadcastReceiver
    {
        final StatusBarResponseUtil owner;
        
        COUIStatusBarResponseUtilReceiver(StatusBarResponseUtil owner) {
            this.owner = owner;
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
            log.LogHub.debug("COUIStatusBarResponseUtil", "The broadcast receiver was registered successfully and receives the broadcast");
            // Goes through the static accessor by passing the owner, since the callback lookup is
            // not an instance method.
            StatusBarResponseUtil.getCallback(owner);
        }
    }
