/*
 * Sends UI requests to a renderer obtained from the longshot service module, as one shared entry
 * point. The module is fetched or installed on first use and wrapped in a ServiceLocator. The
 * renderer is then cached in servAccessor and reused by every call. startCapture and
 * startManualStitch switch that cached renderer between the longshot renderer and the stitch
 * ShotPainter, so later calls go to whichever mode started last. Screen size is cached on its own
 * and kept until clearCachedScreenRect is called.
 */
package app.longshot.uihook

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import app.device.utils.AndroidFactory.newPoint
import app.log.Logger2
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.res.ServiceLocator
import com.oplus.screenshot.common.graphics.DisplayUtils
import com.oplus.screenshot.service.AbsBindableService
import kotlin.math.max
import log.LogHub
import screenshot.render.ShotPainter
import screenshot.render.ShotRenderer
import service.host.ServiceComponent

object LongshotUiHook {
    // 服务接口定义
    private val longshotServiceLazy = lazy {
        // Throws IllegalArgumentException when the module cannot be obtained. A Kotlin lazy whose
        // initializer throws stays uninitialized, so each later access retries and throws again.
        ModuleRouter.getOrInstall(ModuleId.LONGSHOT_SERVICE)?.let {
            ServiceLocator(it)
        } ?: throw IllegalArgumentException("Require Longshot service module")
    }

    private val longshotService: ServiceLocator by longshotServiceLazy

    private lateinit var servAccessor: ShotRenderer
    private val serviceAccessor: ShotRenderer
        get() {
            // Only the first read resolves the longshot renderer. Later reads return whatever
            // startCapture or startManualStitch last stored, which may be the stitch renderer.
            if (!::servAccessor.isInitialized) {
                servAccessor = longshotService.requireLongshotService()
            }
            return servAccessor
        }

    /**
     * 绑定服务
     * @param service 绑定服务的调用者
     * @return ServiceComponent对象
     */
    fun bindService(service: AbsBindableService): ServiceComponent {
        return serviceAccessor.createServiceImpl(service)
    }

    /**
     * 获取长截屏服务的宽高上限
     * @param height true: 高度上限, false: 宽度上限
     * @return 上限值
     */
    fun getCaptureLimit(height: Boolean): Int {
        return serviceAccessor.getScrollSnapshotSize(height)
    }


    /**
     * Holds the real display bounds after the first getScreenSize call. Passing a different
     * Context does not refresh it; only clearCachedScreenRect does.
     */
    private var cachedScreenRect: Rect? = null

    /**
     * 清除之前缓存的屏幕大小
     */
    fun clearCachedScreenRect() {
        cachedScreenRect = null
    }

    /**
     * 获取屏幕大小.
     * @param context 需要依赖的context
     * @return 屏幕大小
     */
    fun getScreenSize(context: Context): Point {
        // Each axis takes the larger of the screen size and the capture limit. With a screen 1080
        // px wide and a width limit of 720, x is 1080; with a limit of 1440, x would be 1440.
        return context.run {
            val screenRect = cachedScreenRect
                ?: DisplayUtils.getRealBounds(context).also {
                    cachedScreenRect = it
                }
            screenRect
        }.let { screenRect ->
            newPoint(
                max(getCaptureLimit(false), screenRect.width()),
                max(getCaptureLimit(true), screenRect.height()),
            )
        }
    }

    /**
     * 当前长截屏服务状态是否正在长截屏中
     * @return true 正在长截屏中，false 没有长截屏启动。
     */
    val isCapturing: Boolean
        get() = serviceAccessor.isLongshotSaving()

    /**
     * 将长截屏的数据画上到画布上
     * @param canvas 画布
     * @param scale 长截屏数据的缩放倍数
     * @param paint 画笔设置
     */
    fun drawOnCanvas(canvas: Canvas, scale: Float, paint: Paint?) {
        serviceAccessor.drawScrollSnapshot(canvas, scale, paint)
    }

    /**
     * 手动更新当前的滚动位置。
     * @param y y方向的滚动具体距离
     * @param dir 滚动方向
     */
    fun updateScrollPosition(y: Int, dir: Int) {
        serviceAccessor.updateScrollSnapshot(y, dir)
    }

    /**
     * 启动长截屏 - 自动长截屏模式
     * @param bitmap 启动长截屏时的第一张截图
     * @param uiInvoker 通知更新数据的回调
     */
    fun startCapture(bitmap: Bitmap, uiInvoker: LongshotUiCallback) {
        // Leaves stitch mode: a cached ShotPainter is replaced by a newly resolved longshot
        // renderer before the capture is requested.
        if (serviceAccessor is ShotPainter) {
            servAccessor = longshotService.requireLongshotService()
        }
        serviceAccessor.requestLongshot(bitmap, uiInvoker)
    }

    /**
     * 更新长截屏滚动事件
     * @param dy 滚动距离, > 0 向上滚动, << 0 向下滚动
     * @param screenHeight 当前屏幕的高度
     * @param scale 对于截图的缩小倍数
     * @return true 长截屏状态有更新, false 长截屏状态没有改变
     */
    fun handleScroll(dy: Int, screenHeight: Int, scale: Float): Boolean {
        return serviceAccessor.requestSaveLanreVan2(dy, screenHeight, scale)
    }


    /**
     * 启动长截屏 - 手动拼接模式
     * @param bitmap 启动长截屏的第一张截图
     * @param uiInvoker 通知更新数据的回调
     * @param callback 通知拼接状态改变的回调
     */
    fun startManualStitch(
        bitmap: Bitmap?,
        uiInvoker: LongshotUiCallback,
        callback: ShotPainter.StitchReadyCallback
    ) {
        // Swaps in the stitch service's renderer unless a ShotPainter is already cached, so the
        // cast below applies to that result.
        if (serviceAccessor !is ShotPainter) {
            servAccessor = longshotService.requireStitchService()
        }
        (serviceAccessor as ShotPainter).requestStitchWithCallback(bitmap, uiInvoker, callback)
    }


    //------------------------------------------------------
    // 停止长截屏服务
    //------------------------------------------------------
    fun stopLongshotService(waitStop: Boolean) {
        Logger2.logLazy(LogHub.LONGSHOT, "LongshotUiHook") {
            "stopLongshotService : waitStop=$waitStop"
        }
        // Passes waitStop through unchanged. The closing log line is written only after the
        // renderer's stopLongshotService returns.
        serviceAccessor.stopLongshotService(waitStop)
        Logger2.log(LogHub.LONGSHOT, "LongshotUiHook", "stopLongshotService quit end")
    }

    fun reset() {
        // Passes null for both position and direction, unlike updateScrollPosition, which always
        // passes values.
        serviceAccessor.updateScrollSnapshot(null, null)
    }
}
