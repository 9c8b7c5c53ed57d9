/*
 * Longshot variant of BaseLongshotService that uses a LongshotServiceController. On create and
 * destroy it adds and removes itself as the listener session's running service. Each bind builds a
 * new controller from the binder, the bound service as Context and the same session.
 */
package com.oplus.screenshot.longshot.service.impl

import android.content.Context
import com.oplus.screenshot.longshot.service.core.LongshotServiceController
import com.oplus.screenshot.service.AbsBindableService
import longshot.host.LongshotListenerSession
import longshot.host.LongshotSession

/**
 * 长截图服务实现
 *
 * @param service 服务对象，包含Context与Service操作
 * @param scheduler 长截图服务事件订阅者
 */
class LongshotServiceImpl (
        service: AbsBindableService,
        private val scheduler: LongshotListenerSession<LongshotServiceImpl>
) : BaseLongshotService<LongshotServiceController>(service, scheduler) {

    /**
     * Serves as the log tag for every lifecycle message in the base class.
     */
    override val serviceName = "LongshotService"

    override fun register() = scheduler.registerRunningService(this)

    override fun unregister() = scheduler.unregisterRunningService(this)

    override fun createController(binder: LongshotServiceBinder)
            = createServiceController(service, binder, scheduler)

    companion object {
        // Takes the session as the base LongshotSession, so any session type can be passed in.
        fun createServiceController(context: Context, serviceBinder: LongshotServiceBinder,
                                    scheduler: LongshotSession)
            = LongshotServiceController(context, serviceBinder, scheduler)
    }
}
