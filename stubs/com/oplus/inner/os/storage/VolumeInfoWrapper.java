// Stand-in for the maker's inner wrapper of a storage volume (Android 10 framework): its file system UUID and SD card flag.
package com.oplus.inner.os.storage;

public class VolumeInfoWrapper {
    private final String fsUuid;
    private final boolean sd;

    public VolumeInfoWrapper(String fsUuid, boolean sd) {
        this.fsUuid = fsUuid;
        this.sd = sd;
    }

    public String getFsUuid() {
        return fsUuid;
    }

    public boolean isSd() {
        return sd;
    }
}
