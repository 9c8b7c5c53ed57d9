/*
 * Asks the screen-mode system service whether a given app package runs under display
 * compatibility. The service is looked up by name through the registered ServiceLookup factory.
 * Any failure gives false, and each one is logged: no factory or binder, no interface from the
 * binder, or a thrown error.
 */
package compat

import android.content.ComponentName
import android.os.RemoteException
import com.oplus.screenmode.IOplusScreenMode
import log.LogHub
import app.registry.Registry
import compat.api.ServiceLookup

object DisplayCompatUtil {
    /**
     * 是否系统做了兼容适配
     */
    @JvmStatic
    fun isDisplayCompat(top: ComponentName): Boolean {
        // Because runCatching is inline, the returns inside this block leave isDisplayCompat
        // directly, so getOrDefault(false) supplies the result only when something was thrown.
        return kotlin.runCatching {
            val binder = Registry.getFactory(ServiceLookup::class.java)?.create()?.getService("oplusscreenmode")
            if (binder != null) {
                val screenMode = IOplusScreenMode.Stub.asInterface(binder)
                if (screenMode == null) {
                    LogHub.longshotLogger.warn("DisplayCompatUtil", "isDisplayCompatFhd") { "Fail to create service SCREEN_MODE from binder" }
                    return false
                }
                val displayCompatFhd: Boolean = screenMode.isDisplayCompat(top.packageName, -1)
                if (displayCompatFhd) {
                    LogHub.longshotLogger.debug("DisplayCompatUtil", "isDisplayCompatFhd") { "long shot need to scale rect: ${top.packageName}" }
                }
                return displayCompatFhd
            }
            LogHub.longshotLogger.warn("DisplayCompatUtil", "isDisplayCompatFhd") { "No binder for service SCREEN_MODE" }
            return false
        }.onFailure { e ->
            when (e) {
                is RemoteException -> {
                    LogHub.longshotLogger.error(
                        "DisplayCompatUtil", "isDisplayCompatFhd ERROR",
                        "Remote error when access SCREEN_MODE : $e"
                    )
                }
                is NoSuchMethodError -> {
                    // runCatching catches Throwable, so this linkage error becomes false instead
                    // of reaching the caller.
                    LogHub.longshotLogger.error(
                        "DisplayCompatUtil", "isDisplayCompatFhd ERROR",
                        "Unsupported method in SCREEN_MODE : $e"
                    )
                }
                else -> {
                    LogHub.longshotLogger.error(
                        "DisplayCompatUtil", "isDisplayCompatFhd ERROR",
                        "Abnormal when access SCREEN_MODE : $e"
                    )
                }
            }
        }.getOrDefault(false)
    }
}
