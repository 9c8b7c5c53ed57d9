/*
 * Looks up a system service binder by name through the wrapper ServiceManager, which may return
 * null.
 */
package app.platform2

import android.os.IBinder
import com.oplus.wrapper.os.ServiceManager
import compat.api.ServiceLookup

class ServiceManagerBinder : ServiceLookup {
    override fun getService(name: String): IBinder? {
        return ServiceManager.getService(name)
    }
}
