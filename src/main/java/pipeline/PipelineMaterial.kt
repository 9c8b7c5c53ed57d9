/*
 * Holds what one long-screenshot pipeline run shares: the context, the result provider, the screen
 * caches, the stitch queue and the stitch mode. It also builds helper objects, and every helper
 * except uiAgentFrames is lazy. Several helpers receive this material itself, so each one is built
 * on its first read and then reused for the life of the instance. extras is a mutable string-keyed
 * map for additional values.
 */
package pipeline

import android.content.Context
import android.content.res.Configuration
import app.stitch.StitchBufferPool
import screenshot.scroll.LanreVanApi
import com.ncnn.NcnnNet
import com.oplus.screenshot.OplusScreenshotCompatible
import com.oplus.screenshot.longshot.check.StitchCheckerImpl
import app.scroll.config.LanreVanConfigs
import app.scroll.config.ScrollRectCalculator
import app.scroll.config.ScrollSceneConfigsFactory
import app.scroll.config.SystemBarConfigs
import app.filter.BitmapProcessor
import app.filter.NoopBitmapFilter
import app.guide3.UserGuideDataManager
import longshot.host.LongshotResultProvider
import app.longshot.stitch.LongshotStitchQueue
import app.memory.MemoryEventLogger
import app.memory.StatusEventLogger
import app.pipeline.ScrollUiNotifyHelper
import app.screenshot4.ScreenshotCompat
import app.longshot.scroll.PageScroller
import app.longshot.scroll.ScrollDelayHelper
import app.slices.FullScreenCache
import app.slices.ScreenSliceFactory
import app.slices.ScrollScreenCache
import stitch2.BitmapStitchHelper

/**
 * lanreVan's default reads isManualStitchMode, which is declared before it. As a data class,
 * equals, hashCode and copy cover only these constructor values, so a copy gets fresh lazy helpers
 * and its own empty extras.
 */
data class PipelineMaterial(
    val context: Context,
    val uiInvokerAgent: LongshotResultProvider,
    val scrollScreenCache: ScrollScreenCache = ScrollScreenCache(),
    val fullScreenCache: FullScreenCache = FullScreenCache(),
    val longshotStitchQueue: LongshotStitchQueue = LongshotStitchQueue(),
    val isManualStitchMode: Boolean = false,
    val lanreVan: LanreVanApi = LanreVanApi.create(isManualStitchMode)
) {
    val session by lazy { LanreVanConfigs(context, isManualStitchMode) }
    val scrollConfigs by lazy { ScrollSceneConfigsFactory.create(context) }
    val compat: OplusScreenshotCompatible by lazy { ScreenshotCompat.getInstance().screenshot }
    val previewCache by lazy { ScreenSliceFactory(scrollScreenCache, fullScreenCache) }
    val sessionHelper by lazy { SystemBarConfigs(this) }
    val stitchState by lazy { BitmapStitchHelper(this) }
    val frameTracker by lazy { PageScroller(this) }
    /**
     * Reading ratioHelper also forces session to be created, because the pool is built from its
     * screen rect.
     */
    val ratioHelper by lazy { StitchBufferPool(session.screenRectCopy) }
    val net by lazy {
        NcnnNet(context).apply {
            // The model file pair is picked by the orientation at first access; the lazy value is
            // kept, so a later rotation does not switch files.
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                b("landscape/xfeat_light_int8.param")
                a("landscape/xfeat_light_int8.bin")
            } else {
                b("portrait/xfeat_light_int8.param")
                a("portrait/xfeat_light_int8.bin")
            }
        }
    }
    val checker: BitmapProcessor by lazy {
        // The user-guide setting is read once, on first access. When it is on, the checker gets
        // two separately built nets with their own files; otherwise a NoopBitmapFilter is used.
        if (UserGuideDataManager.getInstance(context).isEnableStitchChecker()) {
            StitchCheckerImpl(
                NcnnNet(context).apply {
                    b("error_det.param")
                    a("error_det.bin")
                },
                NcnnNet(context).apply {
                    b("error_cls.param")
                    a("error_cls.bin")
                }
            )
        } else {
            NoopBitmapFilter()
        }
    }
    val layoutCache by lazy { StatusEventLogger(context, scrollScreenCache) }
    val stitchDisplay by lazy { ScrollRectCalculator(this) }
    val scrollLayout by lazy { MemoryEventLogger(context, scrollScreenCache) }
    /**
     * A plain getter, so each read calls getResultSource again, while detector keeps the source
     * returned on its first access.
     */
    val uiAgentFrames get() = uiInvokerAgent.getResultSource()
    val detector by lazy { ScrollUiNotifyHelper(uiAgentFrames) }
    val scrollHelper by lazy { ScrollDelayHelper(this) }

    val extras = mutableMapOf<String, Any?>()

    fun getExtra(key: String) = extras[key]
    fun putExtra(key: String, value: Any?) {
        extras[key] = value
    }

    /**
     * remove ignores keys that are absent, so passing unknown or repeated keys is harmless.
     */
    fun removeExtras(vararg keys: String) {
        keys.forEach {
            extras.remove(it)
        }
    }
}
