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

    /** The navigation bar of a stock device shows unless gesture navigation hides it. */
    public boolean isNavigationBarVisible() {
        return true;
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

    /** The host has no process killer to hold off while a screenshot is saved. */
    public void addStageProtectInfo(String packageName, int timeoutMillis) {
    }

    public void removeStageProtectInfo(String packageName) {
    }
}
