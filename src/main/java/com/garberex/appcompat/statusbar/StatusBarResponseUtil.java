/*
 * Holds a context and an integer state for status-bar response handling, plus a callback
 * interface. A package-private static accessor lets the broadcast receiver look up the callback
 * for a given instance.
 */
package com.garberex.appcompat.statusbar;

import android.content.Context;

public class StatusBarResponseUtil {

    private Context context;
    private final String logTag = "COUIStatusBarResponseUtil";
    private int state = 0;

    public interface StatusBarCallback {
    }

    public StatusBarResponseUtil(Context context) {
        this.context = context;
    }

    /**
     * Static and package-private so the receiver in this package can call it with the owning
     * instance; as shown, it returns null.
     */
    static StatusBarCallback getCallback(StatusBarResponseUtil util) {
        return null;
    }

}
