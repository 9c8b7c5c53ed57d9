package scroll.config

import android.content.Context
import app.buildinfo.Bounds
import app.buildinfo.FeatureFlag
import app.buildinfo.SimpleBounds
import app.log.logLazy
import log.LogHub
import scene.config.SceneConfigRepository
import screenshot.options.ShotExtras
import screenshot.options.ShotFlags
import screenshot.options.ShotOptions
import screenshot.options.ShotProvider

class ScrollSceneConfigs(
    private val context: Context,
    private val sceneInvoker: SceneConfigRepository,
    private val sceneName: String?,
) : ShotProvider {

    private val stitchMethods = StitchMethods()
    private val oplusConfig = OplusConfig2()
    private val aospConfig = AospConfig2()
    private val viewCompatExtras = ViewCompatExtras()

    private fun readIntConfig(tag: String, resId: Int): Int {
        val value = readIntResource(context, resId)
        LogHub.longshotLogger.logLazy("ScrollSceneConfigsContent", tag) {
            "value=$value"
        }
        return value
    }

    private fun readLongConfig(tag: String, resId: Int): Long {
        return readIntConfig(tag, resId).toLong()
    }

    private fun readDimensionConfig(tag: String, resId: Int): Int {
        val value = readDimensionResource(context, resId)
        LogHub.longshotLogger.logLazy("ScrollSceneConfigsContent", tag) {
            "value=$value"
        }
        return value
    }

    fun loadAllConfigs() {
        stitchMethodsProvider.loadStitchMethods()
        oplusConfigProvider.loadOplusConfigs()
        aospConfigProvider.loadAospConfigs()
        viewCompatExtrasProvider.loadViewCompatExtras()
    }

    fun ShotOptions.loadAospConfigs() {
        val logTag = "loadAospConfigs"
        val tag = ConfigTags.tagForScene(logTag, sceneName)
        logConfig(tag, "allowCoordination", allowCoordination)
        logConfig(tag, "conflictWhenTopDisabled", conflictWhenTopDisabled)
        logConfig(tag, "asyncCaptureDelay", asyncCaptureDelay)
        logConfig(tag, "lanreVanDelay", lanreVanDelay)
        logConfig(tag, "requestInterval", requestInterval)
        logConfig(tag, "tileSizeProportion", tileSizeProportion)
        logConfig(tag, "tileSizeMax", tileSizeMax)
        logConfig(tag, "topCoverRate", topCoverRate)
        logConfig(tag, "bottomCoverRate", bottomCoverRate)
        logConfig(tag, "minSelectionWidthRate", minSelectionWidthRate)
        logConfig(tag, "minSelectionHeightRate", minSelectionHeightRate)
        logConfig(tag, "forceOplusScrollFirst", forceOplusScrollFirst)
        logConfig(tag, "finishDelayTime", finishDelayTime)
        logConfig(tag, "fromOplusDelayTime", fromOplusDelayTime)
        logConfig(tag, "toOplusScrollDelay", toOplusScrollDelay)
        logConfig(tag, "toOplusMaxScrollStep", toOplusMaxScrollStep)
        logConfig(
            tag,
            "toOplusScrollAgainForView",
            toOplusScrollAgainForView,
        )
        logConfig(
            tag,
            "toOplusScrollAgainForPixel",
            toOplusScrollAgainForPixel,
        )
        logConfig(tag, "toOplusScrollTwice", toOplusScrollTwice)
        logConfig(
            tag,
            "toOplusStitchBetweenTwice",
            toOplusStitchBetweenTwice,
        )
        logConfig(tag, "toOplusScrollTopLimit", toOplusScrollTopLimit)
        logConfig(tag, "enableViewChecker", enableViewChecker)
        logConfig(tag, "requireScrollBounds", requireScrollBounds)
        logConfig(tag, "notifyTerminatedAs", notifyTerminatedAs)
    }

    fun ShotFlags.loadOplusConfigs() {
        val logTag = "loadOplusConfigs"
        val tag = ConfigTags.tagForScene(logTag, sceneName)
        logConfig(tag, "dynamicStitch", dynamicStitch)
        logConfig(tag, "outsetPixel", outsetPixel)
        logConfig(tag, "insetScroll", insetScroll)
        logConfig(tag, "insetView", insetView)
        logConfig(tag, "insetViewLeft", insetViewLeft)
        logConfig(tag, "insetViewTop", insetViewTop)
        logConfig(tag, "insetViewRight", insetViewRight)
        logConfig(tag, "insetViewBottom", insetViewBottom)
        logConfig(tag, "scrollStep", scrollStep)
        logConfig(tag, "firstScrollStep", firstScrollStep)
        logConfig(tag, "minScrollStepCount", minScrollStepCount)
        logConfig(tag, "scrollDelay", scrollDelay)
        logConfig(tag, "forceScrollDelay", forceScrollDelay)
        logConfig(tag, "scrollRange", scrollRange)
        logConfig(tag, "horizonRange", horizonRange)
        logConfig(tag, "scrollAtX", scrollAtX)
        logConfig(tag, "scrollHover", scrollHover)
        logConfig(tag, "scrollTryTop", scrollTryTop)
        logConfig(tag, "scrollKeepCount", scrollKeepCount)
        logConfig(tag, "matchProportion", matchProportion)
        logConfig(tag, "matchMinCount", matchMinCount)
        logConfig(tag, "deviationYuvMin", deviationYuvMin)
        logConfig(tag, "deviationYuvMax", deviationYuvMax)
        logConfig(tag, "deviationRgbMin", deviationRgbMin)
        logConfig(tag, "deviationRgbMax", deviationRgbMax)
        logConfig(tag, "stitchCheckHeight", stitchCheckHeight)
        logConfig(tag, "stitchCheckChild", stitchCheckChild)
        logConfig(tag, "stitchViewOffset", stitchViewOffset)
        logConfig(tag, "stitchTopOffset", stitchTopOffset)
        logConfig(tag, "stitchShiftOffset", stitchShiftOffset)
        logConfig(tag, "stitchLeft", stitchLeft)
        logConfig(tag, "stitchRight", stitchRight)
        logConfig(tag, "stitchCheckLast", stitchCheckLast)
        logConfig(tag, "scrollAgainForView", scrollAgainForView)
        logConfig(tag, "scrollAgainForPixel", scrollAgainForPixel)
        logConfig(tag, "forceFixScrollRange", forceFixScrollRange)
        logConfig(tag, "notifyEndAs", notifyEndAs)
        logConfig(tag, "notifyErrorAs", notifyErrorAs)
    }

    fun ShotProvider.ToggleSet.loadStitchMethods() {
        val logTag = "loadStitchMethods"
        val tag = ConfigTags.tagForScene(logTag, sceneName)
        logConfig(tag, "isViewStitchEnabled", viewStitch.isEnabled)
        logConfig(tag, "isPixelStitchEnabled", pixelStitch.isEnabled)
        logConfig(tag, "isAospStitchEnabled", aospStitch.isEnabled)
    }

    fun ShotExtras.loadViewCompatExtras() {
        val logTag = "loadAospConfigs"
        val tag = ConfigTags.tagForScene(logTag, sceneName)
        logConfig(tag, "viewCompatExtras", extras)
    }

    private inner class StitchMethods() : ShotProvider.ToggleSet {
        override val viewStitch = ViewStitch()
        override val pixelStitch = PixelStitch()
        override val aospStitch = AospStitch()
    }

    private inner class AospStitch() : ShotProvider.Switch {
        override val isEnabled by lazy {
            aospStitchEnabled(sceneInvoker, this@ScrollSceneConfigs)
        }
    }

    private inner class PixelStitch() : ShotProvider.Switch {
        override val isEnabled by lazy {
            pixelStitchEnabled(sceneInvoker, this@ScrollSceneConfigs)
        }
    }

    private inner class ViewStitch() : ShotProvider.Switch {
        override val isEnabled by lazy {
            viewStitchEnabled(sceneInvoker, this@ScrollSceneConfigs)
        }
    }

    override val stitchMethodsProvider: ShotProvider.ToggleSet
        get() = stitchMethods

    override val aospConfigProvider: ShotOptions
        get() = aospConfig

    override val viewCompatExtrasProvider: ShotExtras
        get() = viewCompatExtras

    override val oplusConfigProvider: ShotFlags
        get() = oplusConfig

    private inner class OplusConfig2() : ShotFlags {
        override val dynamicStitch by lazy {
            dynamicStitchSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val outsetPixel by lazy {
            outsetPixelSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val insetScroll by lazy {
            insetScrollSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val insetView by lazy {
            insetViewSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val insetViewLeft by lazy {
            insetViewLeftSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val insetViewTop by lazy {
            insetViewTopSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val insetViewRight by lazy {
            insetViewRightSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val insetViewBottom by lazy {
            insetViewBottomSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val scrollStep by lazy {
            scrollStepSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val firstScrollStep by lazy {
            firstScrollStepSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val minScrollStepCount by lazy {
            minScrollStepCountSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val scrollDelay by lazy {
            scrollDelaySetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val forceScrollDelay by lazy {
            forceScrollDelaySetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val scrollRange by lazy {
            scrollRangeSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val horizonRange by lazy {
            horizonRangeSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val scrollAtX by lazy {
            scrollAtXSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val scrollHover by lazy {
            scrollHoverSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val scrollTryTop by lazy {
            scrollTryTopSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val scrollKeepCount by lazy {
            scrollKeepCountSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val matchProportion by lazy {
            matchProportionSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val matchMinCount by lazy {
            matchMinCountSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val deviationYuvMin by lazy {
            deviationYuvMinSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val deviationYuvMax by lazy {
            deviationYuvMaxSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val deviationRgbMin by lazy {
            deviationRgbMinSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val deviationRgbMax by lazy {
            deviationRgbMaxSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val stitchCheckHeight by lazy {
            stitchCheckHeightSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val stitchCheckChild by lazy {
            stitchCheckChildSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val stitchViewOffset by lazy {
            stitchViewOffsetSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val stitchTopOffset by lazy {
            stitchTopOffsetSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val stitchShiftOffset by lazy {
            stitchShiftOffsetSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val stitchLeft by lazy {
            stitchLeftSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val stitchRight by lazy {
            stitchRightSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val stitchCheckLast by lazy {
            stitchCheckLastSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val scrollAgainForView by lazy {
            scrollAgainForViewSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val scrollAgainForPixel by lazy {
            scrollAgainForPixelSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val forceFixScrollRange by lazy {
            forceFixScrollRangeSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val notifyEndAs by lazy {
            notifyEndAsSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val notifyErrorAs by lazy {
            notifyErrorAsSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val extraOption by lazy {
            extraOptionSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
    }

    private inner class ViewCompatExtras() : ShotExtras {
        override val extras by lazy {
            viewCompatExtrasBundle(sceneInvoker)
        }

        override fun isAndroidLanreVanEnabled(viewName: String): Boolean {
            return sceneInvoker.queryViewConfig(Boolean::class, 2502, viewName)
                ?: FeatureFlag.ANDROID_SCROLL_CAPTURE.isEnabled()
        }

        override fun getViewCompatOption(viewName: String): Int? {
            return sceneInvoker.queryViewInt(2503, viewName)
        }

        override fun getViewCompatMode(viewName: String): Int? {
            return sceneInvoker.queryViewConfig(Int::class, 2501, viewName)
        }
    }

    private inner class AospConfig2() : ShotOptions {
        override val allowCoordination by lazy {
            allowCoordinationSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val conflictWhenTopDisabled by lazy {
            conflictWhenTopDisabledSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val asyncCaptureDelay by lazy {
            asyncCaptureDelaySetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val lanreVanDelay by lazy {
            lanreVanDelaySetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val requestInterval by lazy {
            requestIntervalSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val tileSizeProportion by lazy {
            tileSizeProportionSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val tileSizeMax by lazy {
            tileSizeMaxSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val topCoverRate by lazy {
            topCoverRateSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val bottomCoverRate by lazy {
            bottomCoverRateSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val minSelectionWidthRate by lazy {
            minSelectionWidthRateSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val minSelectionHeightRate by lazy {
            minSelectionHeightRateSetting(sceneInvoker, this@ScrollSceneConfigs)
        }

        override val forceOplusScrollFirst by lazy {
            forceOplusScrollFirstSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val finishDelayTime by lazy {
            finishDelayTimeSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val fromOplusDelayTime by lazy {
            fromOplusDelayTimeSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val toOplusScrollDelay by lazy {
            toOplusScrollDelaySetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val toOplusMaxScrollStep by lazy {
            toOplusMaxScrollStepSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val toOplusScrollAgainForView by lazy {
            toOplusScrollAgainForViewSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val toOplusScrollAgainForPixel by lazy {
            toOplusScrollAgainForPixelSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val toOplusScrollTwice by lazy {
            toOplusScrollTwiceSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val toOplusStitchBetweenTwice by lazy {
            toOplusStitchBetweenTwiceSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val toOplusScrollTopLimit by lazy {
            toOplusScrollTopLimitSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val enableViewChecker by lazy {
            enableViewCheckerSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val requireScrollBounds by lazy {
            requireScrollBoundsSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val notifyTerminatedAs by lazy {
            notifyTerminatedAsSetting(sceneInvoker, this@ScrollSceneConfigs)
        }
        override val extras = AospExtras()
    }

    private inner class AospExtras : ShotOptions.Layout2 {
        override val captureCount by lazy {
            captureCountSetting(sceneInvoker)
        }
        override val maxCount by lazy {
            maxCountSetting(sceneInvoker)
        }
        override val minDelay by lazy {
            minDelaySetting(sceneInvoker)
        }
        override val maxDelay by lazy {
            maxDelaySetting(sceneInvoker)
        }
        override val delayLimit by lazy {
            delayLimitSetting(sceneInvoker)
        }
        override val retryLimit by lazy {
            retryLimitSetting(sceneInvoker)
        }
        override val baseLimit by lazy {
            baseLimitSetting(sceneInvoker)
        }
        override val range by lazy {
            rangeSetting(sceneInvoker)
        }
        override val stepCount by lazy {
            stepCountSetting(sceneInvoker)
        }
    }

    private object ConfigTags {
        fun tag(methodTag: String): String {
            return methodTag
        }

        fun tagForScene(methodTag: String, sceneName: String?): String {
            return tag("$methodTag($sceneName)")
        }
    }

    companion object {
        private val defaultTopRange: SimpleBounds by lazy {
            DefaultSceneOffsetProvider.DEFAULT_SCENE_OFFSET
        }
        private val defaultBottomRange: SimpleBounds by lazy {
            ZeroOffsetProvider.ZERO_OFFSET
        }

        // Shifts the configured range by the configured offset, as long as the result stays a valid range within 1.
        private fun getOplusScrollRange(sceneInvoker: SceneConfigRepository, sceneName: String?): Bounds {
            val range = sceneInvoker.querySceneConfig(Bounds::class, 1015, sceneName) ?: defaultTopRange
            val offset = sceneInvoker.querySceneConfig(Bounds::class, 1016, sceneName) ?: defaultBottomRange
            val start = range.start + offset.start
            val end = range.end + offset.end
            val result = if (start < end && end <= 1.0f) {
                SimpleBounds(start, end)
            } else {
                range
            }
            LogHub.longshotLogger.logLazy("ScrollSceneConfigsContent", "getOplusScrollRange") {
                "result=$result, range=$range, offset=$offset"
            }
            return result
        }

        private fun readIntResource(context: Context, resId: Int): Int {
            return context.resources.getInteger(resId)
        }

        private fun readDimensionResource(context: Context, resId: Int): Int {
            return context.resources.getDimensionPixelSize(resId)
        }

        private fun logConfig(tag: String, key: String, value: Any?) {
            LogHub.longshotLogger.logLazy("ScrollSceneConfigsContent", tag) {
                "$key=$value"
            }
        }
    }
}
