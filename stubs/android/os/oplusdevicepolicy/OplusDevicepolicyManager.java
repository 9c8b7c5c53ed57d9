// Stand-in for the maker's device policy store: a stock device has no enterprise policy data set.
package android.os.oplusdevicepolicy;

public class OplusDevicepolicyManager {
    private static final OplusDevicepolicyManager INSTANCE = new OplusDevicepolicyManager();

    public static OplusDevicepolicyManager getInstance() {
        return INSTANCE;
    }

    /** The policy value stored under the key; none is stored here. */
    public String getData(String key, int type) {
        return null;
    }
}
