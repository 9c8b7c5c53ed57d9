/*
 * Resolves two services through lookup objects built from the given dispatcher, each created
 * lazily on first use and then reused. Every read of longshotService or stitchService asks its
 * lookup again through findAccessor, and the require methods turn a null result into an
 * IllegalStateException.
 */
package app.res

import screenshot.render.ShotRenderer

/**
 * 服务定位器
 *
 * 使用 ServiceAccessor 获取 LongshotService 和 StitchService 实例。
 */
class ServiceLocator(private val dispatcher: app.function.dispatch.FunctionDispatcher) {

    private val longshotAccessorLazy = lazy {
        app.longshot.service.ServiceAccessor.ServiceLookup(dispatcher)
    }

    private val stitchAccessorLazy = lazy {
        app.longshot.service.StitchServiceAccessor.StitchLookup(dispatcher)
    }

    /**
     * Reading this delegate builds the lookup only once; later property reads reuse that instance
     * rather than constructing a new one.
     */
    private val longshotAccessor by longshotAccessorLazy
    private val stitchAccessor by stitchAccessorLazy

    /**
     * 获取 LongshotService 实例
     */
    val longshotService: ShotRenderer?
        get() = longshotAccessor.findAccessor()

    /**
     * 获取 StitchService 实例
     */
    val stitchService: screenshot.render.ShotPainter?
        get() = stitchAccessor.findAccessor()

    /**
     * 获取 LongshotService，如果不存在则抛出异常
     */
    fun requireLongshotService(): ShotRenderer {
        return longshotService ?: throw IllegalStateException("Failed to get LongshotService accessor")
    }

    /**
     * 获取 StitchService，如果不存在则抛出异常
     */
    fun requireStitchService(): screenshot.render.ShotPainter {
        return stitchService ?: throw IllegalStateException("Failed to get StitchService accessor")
    }
}
