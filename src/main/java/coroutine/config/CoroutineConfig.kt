/*
 * Sets kotlinx.coroutines scheduler pool sizes (core 4, max 8) and IO parallelism 64 as system
 * properties, which only count if set before the dispatchers initialize.
 */
package coroutine.config

/**
 * 协程调度器配置
 *
 * 通过系统属性设置调度器线程池大小与IO并行度
 */
object CoroutineConfig {

    /**
     * 配置调度器参数
     */
    fun configure() {
        System.setProperty(
            "kotlinx.coroutines.scheduler.core.pool.size",
            "4"
        )
        System.setProperty(
            "kotlinx.coroutines.scheduler.max.pool.size",
            "8"
        )
        System.setProperty("kotlinx.coroutines.io.parallelism", "64")
    }

}
