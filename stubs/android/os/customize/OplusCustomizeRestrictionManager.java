// Stand-in for the maker's enterprise customization restrictions: a stock device has no restriction set, so file sharing and screen recording are allowed.
package android.os.customize;

import android.content.Context;

public class OplusCustomizeRestrictionManager {
    private static OplusCustomizeRestrictionManager instance;

    public static synchronized OplusCustomizeRestrictionManager getInstance(Context context) {
        if (instance == null) {
            instance = new OplusCustomizeRestrictionManager();
        }
        return instance;
    }

    public boolean getFileSharedDisabled() {
        return false;
    }

    public boolean getForbidRecordScreenState() {
        return false;
    }
}
