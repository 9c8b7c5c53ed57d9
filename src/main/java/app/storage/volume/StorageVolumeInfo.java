/*
 * Wraps one storage volume and reports its filesystem UUID and whether it lies on an SD card,
 * using the same DeviceVersion checks as the locator. The constructor stores a typed VolumeInfo
 * when the platform check holds, and otherwise keeps the raw object. The getters later cast that
 * raw object to VolumeInfoWrapper or pass it to a compat lookup. The checks therefore must give
 * the same answer at construction and at each call.
 */
package app.storage.volume;

import android.os.storage.DiskInfo;
import android.os.storage.VolumeInfo;

import com.oplus.inner.os.storage.VolumeInfoWrapper;

import app.platform.DeviceVersion;
import app.platform.UnsupportedVersionException;

public class StorageVolumeInfo {
    /**
     * Exactly one of these two fields is set, depending on the platform check in the constructor.
     */
    private VolumeInfo volumeInfo;
    private Object wrappedVolume;

    StorageVolumeInfo(Object volume) {
        if (DeviceVersion.supportsPlatformVolumeInfo()) {
            volumeInfo = (VolumeInfo) volume;
        } else {
            wrappedVolume = volume;
        }
    }

    public String getFsUuid() throws UnsupportedVersionException {
        if (DeviceVersion.supportsPlatformVolumeInfo()) {
            return volumeInfo.getFsUuid();
        } else if (DeviceVersion.supportsVolumeInfoWrapper()) {
            final VolumeInfoWrapper wrapper = (VolumeInfoWrapper) wrappedVolume;
            return wrapper.getFsUuid();
        } else if (DeviceVersion.supportsCompatVolumeInfo()) {
            return (String) fallbackFsUuid(wrappedVolume);
        } else {
            throw new UnsupportedVersionException();
        }
    }

    public boolean isSdCard() throws UnsupportedVersionException {
        if (DeviceVersion.supportsPlatformVolumeInfo()) {
            final DiskInfo diskInfo = volumeInfo.getDisk();
            // A volume with no disk counts as not an SD card.
            return diskInfo != null && diskInfo.isSd();
        } else if (DeviceVersion.supportsVolumeInfoWrapper()) {
            final VolumeInfoWrapper object = (VolumeInfoWrapper) wrappedVolume;
            return object.isSd();
        } else if (DeviceVersion.supportsCompatVolumeInfo()) {
            // The compat lookup yields null, which is read as false.
            final Boolean result = (Boolean) fallbackIsSd(wrappedVolume);
            return result != null && result;
        }
        throw new UnsupportedVersionException();
    }

    // No compat lookup is available; always yields null.
    private static Object fallbackFsUuid(Object volume) {
        return null;
    }

    // No compat lookup is available; always yields null.
    private static Object fallbackIsSd(Object volume) {
        return null;
    }
}
