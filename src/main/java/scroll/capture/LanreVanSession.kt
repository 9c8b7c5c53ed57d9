/*
 * Suspending contract for a long-screenshot session, so every method must be called from a
 * coroutine or another suspend function.
 */
package scroll.capture

import pipeline.PipelineMaterial

interface LanreVanSession {
    /**
     *启动长截屏
     */
    suspend fun startCapture()

    /**
     * 结束长截屏
     */
    suspend fun endCapture()

    /**
     * 请求更多截屏
     */
    suspend fun requestImage(pipelineMaterial: PipelineMaterial)

    /**
     * 释放所有的资源
     */
    suspend fun destroy()
}
