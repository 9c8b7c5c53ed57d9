// Stand-in for the maker's wrapper of the hidden android.os.storage.StorageManager volume list.
package com.oplus.wrapper.os.storage;

import android.os.storage.VolumeInfo;

import java.util.Collections;
import java.util.List;

public class StorageManager {
    private final android.os.storage.StorageManager manager;

    public StorageManager(android.os.storage.StorageManager manager) {
        this.manager = manager;
    }

    /** The volumes the mount service lists; none where the host has no mount service to list them. */
    public List<VolumeInfo> getVolumes() {
        try {
            return manager.getVolumes();
        } catch (NullPointerException noMountService) {
            return Collections.emptyList();
        }
    }
}
