// Stand-in for the OS framework's longshot service binder base (hidden framework API).
package com.oplus.screenshot;

import android.content.Context;
import android.os.Binder;

public abstract class OplusLongshotService extends Binder {
    protected final Context mContext;
    protected final boolean mStatusBarVisible;
    protected final boolean mNavBarVisible;

    public OplusLongshotService(Context context, boolean statusBarVisible, boolean navBarVisible) {
        mContext = context;
        mStatusBarVisible = statusBarVisible;
        mNavBarVisible = navBarVisible;
    }

    /** Called by the system once the longshot service is bound. */
    public abstract void start(IOplusLongshotCallback callback);

    /** Called by the system to end the longshot. */
    public abstract void stop();
}
