/*
 * Finds the storage volume backed by an SD card and returns it wrapped in a StorageVolumeInfo, or
 * null when none matches. The lookup strategy is chosen by DeviceVersion checks tried in a fixed
 * order: the platform volume list, the vendor wrapper's direct SD lookup, a compat lookup, and
 * finally reflection through the nested reflector classes. The first check that passes decides the
 * path even if it finds nothing. When no check passes, UnsupportedVersionException is thrown.
 */
package app.storage.volume;

import android.content.Context;
import android.os.storage.DiskInfo;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.os.storage.VolumeInfo;

import com.oplus.inner.os.storage.StorageEventListenerWrapper;
import com.oplus.inner.os.storage.StorageManagerWrapper;
import com.oplus.inner.os.storage.VolumeInfoWrapper;
import com.oplus.utils.reflect.MethodName;
import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefMethod;

import app.platform.DeviceVersion;
import app.platform.UnsupportedVersionException;

import java.util.HashMap;
import java.util.List;

public class SdCardLocator {
    private static final HashMap<Object, StorageEventListenerWrapper> listenersByKey = new HashMap<>();
    private static final HashMap<Object, Object> volumesByKey = new HashMap<>();

    /**
     * Returns the first SD volume in list order. On the platform path each volume is wrapped first
     * and asked isSdCard, which repeats the same version check to reach the typed VolumeInfo.
     */
    public static StorageVolumeInfo findSdCardVolume(Context context) throws UnsupportedVersionException {
        if (DeviceVersion.supportsPlatformVolumeInfo()) {
            final StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            final List<VolumeInfo> volumes = sm.getVolumes();
            for (final VolumeInfo volumeInfo : volumes) {
                final StorageVolumeInfo info = new StorageVolumeInfo(volumeInfo);
                if (info.isSdCard()) {
                    return info;
                }
            }
        } else if (DeviceVersion.supportsVolumeInfoWrapper()) {
            final VolumeInfoWrapper volume = StorageManagerWrapper.getSDCardVolumeInfo();
            if (volume != null) {
                return new StorageVolumeInfo(volume);
            }
        } else if (DeviceVersion.supportsCompatVolumeInfo()) {
            final Object volume = fallbackVolumeObject();
            if (volume != null) {
                return new StorageVolumeInfo(volume);
            }
        } else if (DeviceVersion.supportsReflectedVolumeInfo()) {
            final StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // Reflection stands in for the typed getVolumes call, so each volume and its disk
            // arrive as plain objects.
            final List<Object> volumes = StorageManagerReflector.getGetVolumesMethod().call(manager);
            for (int i = 0; i < volumes.size(); i++) {
                final Object disk = DiskReflector.getGetDiskMethod().call(volumes.get(i));
                // A volume without a disk is skipped. Boolean.TRUE.equals treats a null reflective
                // result as "not SD" instead of failing on unboxing.
                if (disk != null && Boolean.TRUE.equals(SdDiskReflector.getIsSdMethod().call(disk))) {
                    // Here the platform check is false, so the constructor keeps this object
                    // untyped as wrappedVolume.
                    return new StorageVolumeInfo(volumes.get(i));
                }
            }
        } else {
            throw new UnsupportedVersionException();
        }
        return null;
    }

    // No compat lookup is available, so no volume is ever found this way.
    private static Object fallbackVolumeObject() {
        return null;
    }

    /** @noinspection unused*/
    private static class StorageManagerReflector {
        /**
         * Names the target method and its two int parameters so the overload can be told apart.
         */
        @MethodName(name = "getVolumeList", params = {int.class, int.class})
        private static com.oplus.utils.reflect.RefMethod<StorageVolume[]> getVolumeList;
        private static com.oplus.utils.reflect.RefMethod<String[]> getVolumePaths;
        private static com.oplus.utils.reflect.RefMethod<String> getVolumeState;
        private static com.oplus.utils.reflect.RefMethod<List<Object>> getVolumes;
        private static com.oplus.utils.reflect.RefMethod<Boolean> isFileEncryptedNativeOnly;

        static {
            // This runs on first use of the class, for example the first getGetVolumesMethod call.
            // So the reflective binding happens only when the reflected branch is taken.
            RefClass.load(StorageManagerReflector.class, StorageManager.class);
        }

        static com.oplus.utils.reflect.RefMethod<List<Object>> getGetVolumesMethod() {
            return getVolumes;
        }
    }

    /** @noinspection unused*/
    private static class DiskReflector {
        private static RefMethod<Object> getDisk;

        static {
            // Binds getDisk against VolumeInfo, lazily on the first getGetDiskMethod call.
            RefClass.load(DiskReflector.class, VolumeInfo.class);
        }

        static RefMethod<Object> getGetDiskMethod() {
            return getDisk;
        }
    }

    /** @noinspection unused*/
    private static class SdDiskReflector {
        private static RefMethod<Boolean> isSd;

        static {
            // Binds isSd against DiskInfo, lazily on the first getIsSdMethod call.
            RefClass.load(SdDiskReflector.class, DiskInfo.class);
        }

        static com.oplus.utils.reflect.RefMethod<Boolean> getIsSdMethod() {
            return isSd;
        }
    }
}
