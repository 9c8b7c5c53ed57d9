/*
 * Concrete manager for the longshot service: gives its log tag, builds a LongshotServiceImpl bound
 * to this manager for a container service, and forwards save requests to the running controller.
 */
package com.oplus.screenshot.longshot.service.core

import android.annotation.SuppressLint
import com.oplus.screenshot.longshot.service.impl.LongshotServiceImpl
import com.oplus.screenshot.service.AbsBindableService
import service.host.ServiceComponent
import log.LogHub

@SuppressLint("WrongConstant")
class LongshotServiceManager : AbsLongshotServiceManager<LongshotServiceController, LongshotServiceImpl>() {

    override val serviceTag: String = "LongshotServiceManager"

    /**
     * Returns the controller's requestSaveLanreVan result, or false after logging when no service
     * or controller is registered.
     */
    override fun requestSaveLanreVan2(width: Int, height: Int, ratio: Float): Boolean {
        val service = currentService
        if (service != null) {
            val controller = service.controller
            if (controller != null) {
                return controller.requestSaveLanreVan(width, height, ratio)
            }
            LogHub.instance.logE(serviceTag, "requestSaveLanreVan ERROR", "no service controller")
        } else {
            LogHub.instance.logE(serviceTag, "requestSaveLanreVan ERROR", "no service running")
        }
        return false
    }

    override fun createServiceImpl(containerService: AbsBindableService): ServiceComponent =
        LongshotServiceImpl(containerService, this)

    private companion object
}
