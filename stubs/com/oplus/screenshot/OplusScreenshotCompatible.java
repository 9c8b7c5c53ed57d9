// Stand-in for the maker's framework screenshot helper: answers for the windows this host shows.
package com.oplus.screenshot;

import android.content.ComponentName;
import android.content.Context;
import android.view.OplusWindowManager;
import com.oplus.app.OplusWindowInfo;

public class OplusScreenshotCompatible {
    private final Context context;

    public OplusScreenshotCompatible(Context context) {
        this.context = context;
    }

    public ComponentName getTopActivity() {
        try {
            for (OplusWindowInfo info : new OplusWindowManager().getAllVisibleWindowInfo()) {
                if (info.componentName != null) {
                    return info.componentName;
                }
            }
        } catch (android.os.RemoteException e) {
            return null;
        }
        return null;
    }

    /** Whether the device shows a navigation bar (the framework's own configuration). */
    public boolean isNavigationBarVisible() {
        android.content.res.Resources system = android.content.res.Resources.getSystem();
        int id = system.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && system.getBoolean(id);
    }
}
