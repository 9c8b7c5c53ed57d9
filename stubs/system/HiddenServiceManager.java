// Stand-in for the OS compat SDK's service manager reader (releases before Android 14): the maker's service manager wrapper.
package system;

import android.os.IBinder;

import com.oplus.wrapper.os.ServiceManager;

public final class HiddenServiceManager {
    private HiddenServiceManager() {
    }

    public static IBinder getService(String name) {
        return ServiceManager.getService(name);
    }
}
