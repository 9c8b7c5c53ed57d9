// Stand-in for the OS feature-config manager: this host declares none of the maker's system features.
package com.oplus.content;

public final class OplusFeatureConfigManager {
    private static final OplusFeatureConfigManager INSTANCE = new OplusFeatureConfigManager();

    private OplusFeatureConfigManager() {
    }

    public static OplusFeatureConfigManager getInstance() {
        return INSTANCE;
    }

    /** The same answer as hasFeature, asked across processes on a device. */
    public boolean hasFeatureIPC(String name) {
        return hasFeature(name);
    }

    public boolean hasFeature(String name) {
        return false;
    }
}
