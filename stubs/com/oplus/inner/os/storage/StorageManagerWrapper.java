// Stand-in for the maker's inner storage manager wrapper (Android 10 framework): this host has no SD card.
package com.oplus.inner.os.storage;

public final class StorageManagerWrapper {
    private StorageManagerWrapper() {
    }

    public static VolumeInfoWrapper getSDCardVolumeInfo() {
        return null;
    }
}
