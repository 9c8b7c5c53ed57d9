// Stand-in for the OS compat SDK's feature config (releases before Android 14): asks the maker's feature config manager.
package app.wrapper;

import com.oplus.content.OplusFeatureConfigManager;

public final class FeatureConfigNative {
    private FeatureConfigNative() {
    }

    public static boolean hasFeatureIpc(String name) {
        return OplusFeatureConfigManager.getInstance().hasFeatureIPC(name);
    }

    public static boolean hasFeature(String name) {
        return OplusFeatureConfigManager.getInstance().hasFeature(name);
    }
}
