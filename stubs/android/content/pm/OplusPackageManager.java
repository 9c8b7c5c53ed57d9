// Stand-in for the maker's OplusPackageManager: data fix-up after an OS upgrade; this host keeps app data as it is, so the fix-up succeeds with nothing to do.
package android.content.pm;

import android.content.Context;

public class OplusPackageManager {
    private OplusPackageManager() {
    }

    public static OplusPackageManager getOplusPackageManager(Context context) {
        return new OplusPackageManager();
    }

    public boolean fixupAppData(String packageName, int flags) {
        return true;
    }
}
