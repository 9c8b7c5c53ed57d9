/*
 * Looks up a system service binder by name through HiddenServiceManager. Any failure is logged and
 * turned into null, so a null result means either that no such service exists or that the lookup
 * failed.
 */
package com.oplus.compat.api.impl.screenshot

import android.os.IBinder
import compat.api.ServiceLookup
import log.LogHub
import system.HiddenServiceManager

class ServiceManagerImpl : ServiceLookup {
    override fun getService(name: String): IBinder? {
        return runCatching {
            HiddenServiceManager.getService(name)
        }.onFailure {
            LogHub.errorWithThrowable("ServiceManager", "getService with error", it)
        }.getOrNull()
    }

    companion object
}
