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

    /** The host shows no soft keyboard. */
    public boolean isInputShow() {
        return false;
    }

    /** The navigation bar of a stock device shows unless gesture navigation hides it. */
    public boolean isNavigationBarVisible() {
        return true;
    }

    /** The host shows no volume dialog. */
    public boolean isVolumeShow() {
        return false;
    }

    /** Whether the keyguard shows and no activity occludes it. */
    public boolean isKeyguardShowingAndNotOccluded() {
        android.app.KeyguardManager keyguard = context.getSystemService(android.app.KeyguardManager.class);
        return keyguard != null && keyguard.isKeyguardLocked();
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
    public void addStageProtectInfo(String packageName, long timeoutMillis) {
    }

    public void removeStageProtectInfo(String packageName) {
    }
}
