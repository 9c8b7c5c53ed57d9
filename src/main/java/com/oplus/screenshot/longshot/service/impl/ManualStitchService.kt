/*
 * Manual-stitch variant of BaseLongshotService. It registers itself as the StitchServiceManager's
 * running service on create and unregisters on destroy. On each bind it wraps the new binder in a
 * StitchServiceController that shares that manager.
 */
package com.oplus.screenshot.longshot.service.impl

import com.oplus.screenshot.longshot.service.core.StitchServiceController
import com.oplus.screenshot.longshot.service.core.StitchServiceManager
import com.oplus.screenshot.service.AbsBindableService

/**
 * 手动拼接服务
 *
 * @param service 服务对象，包含Context与Service操作
 * @param scheduler 手动拼接模式事件订阅者
 */
class ManualStitchService(
        service: AbsBindableService,
        private val scheduler: StitchServiceManager
) : BaseLongshotService<StitchServiceController>(service, scheduler) {
    /**
     * Serves as the log tag for every lifecycle message in the base class.
     */
    override val serviceName = "ManualStitchService"

    override fun register() = scheduler.registerRunningService(this)

    override fun unregister() = scheduler.unregisterRunningService(this)

    override fun createController(binder: LongshotServiceBinder)
            = StitchServiceController(service, binder, scheduler)

    private companion object
}
