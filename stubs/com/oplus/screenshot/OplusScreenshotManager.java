// Stand-in for the OS framework's screenshot manager ("color_screenshot" system service, hidden framework API).
package com.oplus.screenshot;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * What the system does for a longshot: binds the app's LongshotService with the bar states,
 * starts the returned binder, and unbinds when the service asks to stop.
 */
public class OplusScreenshotManager {
    static final String LONGSHOT_SERVICE = "com.oplus.screenshot.service.LongshotService";

    private final Context mContext;

    public OplusScreenshotManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void takeLongshot(boolean statusBarVisible, boolean navBarVisible) {
        Intent intent = new Intent()
                .setComponent(new ComponentName(mContext.getPackageName(), LONGSHOT_SERVICE))
                .putExtra("statusbar_visible", statusBarVisible)
                .putExtra("navigationbar_visible", navBarVisible);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service instanceof OplusLongshotService) {
                    final ServiceConnection self = this;
                    ((OplusLongshotService) service).start(() -> mContext.unbindService(self));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
}
