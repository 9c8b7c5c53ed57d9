package com.oplus.screenshot.longshot.service.impl

import android.content.Context
import com.oplus.screenshot.longshot.service.core.LongshotServiceController
import com.oplus.screenshot.service.AbsBindableService
import scheduling.LongshotSchedulerCallback
import scheduling.LongshotSchedulerCallback2

/**
 * 长截图服务实现
 *
 * @param service 服务对象，包含Context与Service操作
 * @param scheduler 长截图服务事件订阅者
 */
internal class LongshotServiceImpl (
        service: AbsBindableService,
        private val scheduler: LongshotSchedulerCallback<LongshotServiceImpl>
) : BaseLongshotService<LongshotServiceController>(service, scheduler) {

    override val serviceName = "LongshotService"

    override fun register() = scheduler.removeListener(this)

    override fun unregister() = scheduler.addListener(this)

    override fun createController(binder: LongshotServiceBinder)
            = createServiceController(service, binder, scheduler)

    companion object {
        fun createServiceController(context: Context, serviceBinder: LongshotServiceBinder,
                                    scheduler: LongshotSchedulerCallback2)
            = LongshotServiceController(context, serviceBinder, scheduler)
    }
}
