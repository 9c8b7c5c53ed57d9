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
    internal val context: Context,
    private val sceneInvoker: SceneConfigRepository,
    internal val sceneName: String?,
) : ShotProvider {

    private val stitchMethods = StitchMethods()
    private val oplusConfig = OplusConfig2()
    private val aospConfig = AospConfig2()
    private val viewCompatExtras = ViewCompatExtras()

    internal fun readIntegerFor(tag: String, resId: Int): Int {
        val value = readIntResource(context, resId)
        LogHub.longshotLogger.logLazy("ScrollSceneConfigsContent", tag) {
            "value=$value"
        }
        return value
    }

    internal fun readLongFor(tag: String, resId: Int): Long {
        return readIntegerFor(tag, resId).toLong()
    }

    internal fun readDimensionFor(tag: String, resId: Int): Int {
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
            DefaultEnabledBoolean(sceneInvoker, this@ScrollSceneConfigs)()
        }
    }

    private inner class PixelStitch() : ShotProvider.Switch {
        override val isEnabled by lazy {
            ScaledBooleanSetting1001(sceneInvoker, this@ScrollSceneConfigs)()
        }
    }

    private inner class ViewStitch() : ShotProvider.Switch {
        override val isEnabled by lazy {
            InvertedScaledSetting1001(sceneInvoker, this@ScrollSceneConfigs)()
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
            BooleanSetting1002(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val outsetPixel by lazy {
            IntSetting1003(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val insetScroll by lazy {
            IntSetting1004(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val insetView by lazy {
            IntSetting1005(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val insetViewLeft by lazy {
            IntSetting1006(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val insetViewTop by lazy {
            IntSetting1007(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val insetViewRight by lazy {
            IntSetting1008(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val insetViewBottom by lazy {
            IntSetting1009(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollStep by lazy {
            IntSetting1010(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val firstScrollStep by lazy {
            AospDefaultIntOne(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val minScrollStepCount by lazy {
            AospFallbackInt(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollDelay by lazy {
            AospFallbackLong(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val forceScrollDelay by lazy {
            AospFallbackFlag(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollRange by lazy {
            SceneStateLookup(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val horizonRange by lazy {
            SceneStateOrDefault(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollAtX by lazy {
            FloatSetting1018(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollHover by lazy {
            BooleanSetting1019(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollTryTop by lazy {
            BooleanSetting1020(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollKeepCount by lazy {
            IntSetting1021(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val matchProportion by lazy {
            IntSetting1022(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val matchMinCount by lazy {
            IntSetting1023(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val deviationYuvMin by lazy {
            IntSetting1024(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val deviationYuvMax by lazy {
            IntSetting1025(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val deviationRgbMin by lazy {
            IntSetting1026(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val deviationRgbMax by lazy {
            IntSetting1027(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stitchCheckHeight by lazy {
            BooleanSetting1028(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stitchCheckChild by lazy {
            BooleanSetting1029(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stitchViewOffset by lazy {
            IntSetting1030(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stitchTopOffset by lazy {
            IntSetting1031(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stitchShiftOffset by lazy {
            IntSetting1032(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stitchLeft by lazy {
            IntSetting1033(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stitchRight by lazy {
            IntSetting1034(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stitchCheckLast by lazy {
            BooleanSetting1035(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollAgainForView by lazy {
            AospFlagThree(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollAgainForPixel by lazy {
            AospFlagFour(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val forceFixScrollRange by lazy {
            AospFallbackBoolean(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val notifyEndAs by lazy {
            AospPriorityFallbackInt(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val notifyErrorAs by lazy {
            AospPriorityFallbackIntTwo(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val extraOption by lazy {
            IntSetting1040(sceneInvoker, this@ScrollSceneConfigs)()
        }
    }

    private inner class ViewCompatExtras() : ShotExtras {
        override val extras by lazy {
            DefaultValueProvider(sceneInvoker)()
        }

        override fun isAndroidLanreVanEnabled(viewName: String): Boolean {
            return sceneInvoker.getScrollTypedExtra(Boolean::class, 2502, viewName)
                ?: FeatureFlag.ANDROID_SCROLL_CAPTURE.isEnabled()
        }

        override fun getViewCompatOption(viewName: String): Int? {
            return sceneInvoker.getScrollViewIntCount(2503, viewName)
        }

        override fun getViewCompatMode(viewName: String): Int? {
            return sceneInvoker.getScrollTypedExtra(Int::class, 2501, viewName)
        }
    }

    private inner class AospConfig2() : ShotOptions {
        override val allowCoordination by lazy {
            AospLimitInt(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val conflictWhenTopDisabled by lazy {
            AospEnabledFallbackBoolean(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val asyncCaptureDelay by lazy {
            AospTimeoutLong(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val lanreVanDelay by lazy {
            AospTtlLong(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val requestInterval by lazy {
            AospRequestIntervalLong(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val tileSizeProportion by lazy {
            AospTouchRatioFloat(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val tileSizeMax by lazy {
            AospBufferSizeInt(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val topCoverRate by lazy {
            AospOptionalFloatTwo(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val bottomCoverRate by lazy {
            AospOptionalFloatThree(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val minSelectionWidthRate by lazy {
            AospScrollFactorFloat(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val minSelectionHeightRate by lazy {
            AospScrollRatioFloat(sceneInvoker, this@ScrollSceneConfigs)()
        }

        override val forceOplusScrollFirst by lazy {
            AospMaxStepInt(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val finishDelayTime by lazy {
            AospDurationLong(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val fromOplusDelayTime by lazy {
            AospIntervalLong(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val toOplusScrollDelay by lazy {
            AospToOsScrollDelayLong(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val toOplusMaxScrollStep by lazy {
            AospToOsExtraScrollMaxStepInt(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val toOplusScrollAgainForView by lazy {
            AospFlagOne(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val toOplusScrollAgainForPixel by lazy {
            AospFlagTwo(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val toOplusScrollTwice by lazy {
            AospEnabledBoolean(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val toOplusStitchBetweenTwice by lazy {
            AospToggleBoolean(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val toOplusScrollTopLimit by lazy {
            AospOptionalFloat(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val enableViewChecker by lazy {
            AospOverrideBoolean(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val requireScrollBounds by lazy {
            AospCountInt(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val notifyTerminatedAs by lazy {
            AospPriorityInt(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val extras = AospExtras()
    }

    private inner class AospExtras : ShotOptions.Layout2 {
        override val captureCount by lazy {
            IntSetting2401(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val maxCount by lazy {
            ObjectSetting2402(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val minDelay by lazy {
            ObjectSetting2403(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val maxDelay by lazy {
            IntSetting2404(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val delayLimit by lazy {
            IntSetting2405(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val retryLimit by lazy {
            IntSetting2406(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val baseLimit by lazy {
            IntSetting2407(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val range by lazy {
            ConfigObjectSetting2408(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stepCount by lazy {
            IntSetting2409(sceneInvoker, this@ScrollSceneConfigs)()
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
            DefaultSceneOffsetProvider.INSTANCE()
        }
        private val defaultBottomRange: SimpleBounds by lazy {
            ZeroOffsetProvider.INSTANCE()
        }

        // Shifts the configured range by the configured offset, as long as the result stays a valid range within 1.
        internal fun resolveOplusRange(sceneInvoker: SceneConfigRepository, sceneName: String?): Bounds {
            val range = sceneInvoker.getScrollTypedValue(Bounds::class, 1015, sceneName) ?: defaultTopRange
            val offset = sceneInvoker.getScrollTypedValue(Bounds::class, 1016, sceneName) ?: defaultBottomRange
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

        internal fun getContext(configs: ScrollSceneConfigs): Context = configs.context

        internal fun getSceneName(configs: ScrollSceneConfigs): String? = configs.sceneName

        internal fun readIntegerFor(configs: ScrollSceneConfigs, tag: String, resId: Int): Int =
            configs.readIntegerFor(tag, resId)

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
