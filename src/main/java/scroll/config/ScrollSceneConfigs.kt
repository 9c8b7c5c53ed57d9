/*
 * Supplies per-scene scroll screenshot settings through the ShotProvider interface. It reads each
 * value from a SceneConfigRepository the first time that value is used, then caches it. Four inner
 * holder objects cover the stitch toggles, the two option groups and the per-view compatibility
 * extras; they are built with the instance but resolve nothing until a property is read.
 * loadAllConfigs walks the holders through member extension functions that log each value under a
 * tag carrying the scene name, which also forces those lazy values to resolve. The companion holds
 * shared fallback bounds for resolveOplusRange, plus accessors and resource and logging helpers.
 */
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

/**
 * Implements ShotProvider. The context is used here for resource reads and is exposed through
 * getContext. sceneName may be null, in which case tags print it as null and resolveOplusRange
 * queries the repository with a null scene.
 */
class ScrollSceneConfigs(
    internal val context: Context,
    private val sceneInvoker: SceneConfigRepository,
    internal val sceneName: String?,
) : ShotProvider {

    /**
     * The four holders are created eagerly with the instance, but every value inside them is lazy,
     * so construction performs no repository or resource reads. The provider getters below return
     * these same objects, so each cached value lives as long as this instance, and later
     * repository changes are not seen once a value has been read.
     */
    private val stitchMethods = StitchMethods()
    private val oplusConfig = OplusConfigs()
    private val aospConfig = AospConfigs()
    private val viewCompatExtras = ViewCompatExtras()

    /**
     * Reads an integer resource through the companion helper and logs it under the fixed category
     * with the caller's tag. The log message is built lazily, but the resource read itself always
     * happens. A resource id that does not resolve makes Resources throw rather than return a
     * default.
     */
    internal fun readIntegerFor(tag: String, resId: Int): Int {
        val value = readIntResource(context, resId)
        LogHub.longshotLogger.logLazy("ScrollSceneConfigsContent", tag) {
            "value=$value"
        }
        return value
    }

    /**
     * Widens the integer resource to Long, so the value is still limited to the Int range, and the
     * only log line is the one written by readIntegerFor.
     */
    internal fun readLongFor(tag: String, resId: Int): Long {
        return readIntegerFor(tag, resId).toLong()
    }

    /**
     * Same pattern as readIntegerFor, but reads a dimension converted to whole pixels for the
     * current display metrics, so the result depends on screen density; for example, 10dp at a
     * density of 3.0 yields 30 pixels.
     */
    internal fun readDimensionFor(tag: String, resId: Int): Int {
        val value = readDimensionResource(context, resId)
        LogHub.longshotLogger.logLazy("ScrollSceneConfigsContent", tag) {
            "value=$value"
        }
        return value
    }

    /**
     * Forces and logs the stitch toggles, then the Oplus flags, then the AOSP options, then the
     * view compat extras. Because each logConfig argument is evaluated before the call, every
     * listed property resolves here even if the logger drops the message. pixelStitchMethod and
     * the slice staple values under AospConfigs.extras are not read by these functions, so they
     * resolve only on first access elsewhere.
     */
    fun loadAllConfigs() {
        stitchMethodsProvider.loadStitchMethods()
        oplusConfigProvider.loadOplusConfigs()
        aospConfigProvider.loadAospConfigs()
        viewCompatExtrasProvider.loadViewCompatExtras()
    }

    /**
     * Declared as a member extension, so it needs both a ShotOptions receiver and this instance
     * for sceneName; outside the class it can only be called inside a scope such as with(configs).
     * The order of the logConfig calls sets the order of log lines and the order in which lazy
     * values are first computed.
     */
    fun ShotOptions.loadAospConfigs() {
        val logTag = "loadAospConfigs"
        // With sceneName "home" the tag is "loadAospConfigs(home)"; with a null scene it is
        // "loadAospConfigs(null)", because a string template prints null as text.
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

    /**
     * Logs every ShotFlags value except pixelStitchMethod, resolving each in the order listed. An
     * exception thrown by a setting while resolving stops the remaining logging and propagates out
     * of loadAllConfigs.
     */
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

    /**
     * Reading isEnabled on each switch triggers that switch's lazy setting, so after this call the
     * three stitch toggles are fixed for the life of this instance.
     */
    fun ShotProvider.ToggleSet.loadStitchMethods() {
        val logTag = "loadStitchMethods"
        val tag = ConfigTags.tagForScene(logTag, sceneName)
        logConfig(tag, "isViewStitchEnabled", viewStitch.isEnabled)
        logConfig(tag, "isPixelStitchEnabled", pixelStitch.isEnabled)
        logConfig(tag, "isAospStitchEnabled", aospStitch.isEnabled)
    }

    /**
     * Logs only the extras value. The per-view methods of ShotExtras take a view name and query
     * the repository on every call, so they are neither cached nor logged here.
     */
    fun ShotExtras.loadViewCompatExtras() {
        val logTag = "loadAospConfigs"
        val tag = ConfigTags.tagForScene(logTag, sceneName)
        logConfig(tag, "viewCompatExtras", extras)
    }

    /**
     * Groups the three stitch switches; each switch object is built once with this holder and
     * caches its own flag independently of the others.
     */
    private inner class StitchMethods() : ShotProvider.ToggleSet {
        override val viewStitch = ViewStitch()
        override val pixelStitch = PixelStitch()
        override val aospStitch = AospStitch()
    }

    /**
     * Each switch passes the repository and the outer instance to its setting and invokes it once.
     * Kotlin's default lazy is synchronized, so concurrent first reads still compute the value a
     * single time.
     */
    private inner class AospStitch() : ShotProvider.Switch {
        override val isEnabled by lazy {
            AospStitchEnabledSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
    }

    private inner class PixelStitch() : ShotProvider.Switch {
        override val isEnabled by lazy {
            PixelStitchEnabledSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
    }

    private inner class ViewStitch() : ShotProvider.Switch {
        override val isEnabled by lazy {
            ViewStitchEnabledSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
    }

    /**
     * Each provider getter returns the holder created at construction rather than a new one, so
     * repeated calls share the same cached values.
     */
    override val stitchMethodsProvider: ShotProvider.ToggleSet
        get() = stitchMethods

    override val aospConfigProvider: ShotOptions
        get() = aospConfig

    override val viewCompatExtrasProvider: ShotExtras
        get() = viewCompatExtras

    override val oplusConfigProvider: ShotFlags
        get() = oplusConfig

    /**
     * Every ShotFlags value follows one pattern: on first read, a setting object is built from the
     * repository and the outer instance and invoked, and its result is cached. A setting that
     * throws leaves the property uninitialized, so the next read tries again.
     */
    private inner class OplusConfigs() : ShotFlags {
        override val dynamicStitch by lazy {
            DynamicStitchSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val outsetPixel by lazy {
            OutsetPixelSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val insetScroll by lazy {
            InsetScrollSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val insetView by lazy {
            InsetViewSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val insetViewLeft by lazy {
            InsetViewLeftSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val insetViewTop by lazy {
            InsetViewTopSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val insetViewRight by lazy {
            InsetViewRightSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val insetViewBottom by lazy {
            InsetViewBottomSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollStep by lazy {
            ScrollStepSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val firstScrollStep by lazy {
            FirstScrollStepSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val minScrollStepCount by lazy {
            MinScrollStepCountSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollDelay by lazy {
            ScrollDelaySetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val forceScrollDelay by lazy {
            ForceScrollDelaySetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollRange by lazy {
            ScrollRangeSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val horizonRange by lazy {
            HorizonRangeSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollAtX by lazy {
            ScrollAtXSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollHover by lazy {
            ScrollHoverSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollTryTop by lazy {
            ScrollTryTopSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollKeepCount by lazy {
            ScrollKeepCountSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val matchProportion by lazy {
            MatchProportionSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val matchMinCount by lazy {
            MatchMinCountSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val deviationYuvMin by lazy {
            DeviationYuvMinSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val deviationYuvMax by lazy {
            DeviationYuvMaxSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val deviationRgbMin by lazy {
            DeviationRgbMinSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val deviationRgbMax by lazy {
            DeviationRgbMaxSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stitchCheckHeight by lazy {
            StitchCheckHeightSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stitchCheckChild by lazy {
            StitchCheckChildSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stitchViewOffset by lazy {
            StitchViewOffsetSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stitchTopOffset by lazy {
            StitchTopOffsetSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stitchShiftOffset by lazy {
            StitchShiftOffsetSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stitchLeft by lazy {
            StitchLeftSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stitchRight by lazy {
            StitchRightSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val stitchCheckLast by lazy {
            StitchCheckLastSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollAgainForView by lazy {
            ScrollAgainForViewSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val scrollAgainForPixel by lazy {
            ScrollAgainForPixelSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val forceFixScrollRange by lazy {
            ForceFixScrollRangeSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val notifyEndAs by lazy {
            NotifyEndAsSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val notifyErrorAs by lazy {
            NotifyErrorAsSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        /**
         * Not read by loadOplusConfigs, so it is the one value in this holder that loadAllConfigs
         * leaves unresolved.
         */
        override val pixelStitchMethod by lazy {
            PixelStitchMethodSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
    }

    /**
     * Unlike the other holders, only extras is cached here, and it is built from the repository
     * alone, without the outer instance. The three per-view methods query the repository anew on
     * each call with the given view name.
     */
    private inner class ViewCompatExtras() : ShotExtras {
        override val extras by lazy {
            DefaultValueProvider(sceneInvoker)()
        }

        /**
         * A per-view Boolean entry takes precedence; only when the repository returns null for
         * this view does the global ANDROID_SCROLL_CAPTURE flag decide. For example, an entry of
         * false turns this off for the view even when the flag is on.
         */
        override fun isAndroidLanreVanEnabled(viewName: String): Boolean {
            return sceneInvoker.getScrollTypedExtra(Boolean::class, 2502, viewName)
                ?: FeatureFlag.ANDROID_SCROLL_CAPTURE.isEnabled()
        }

        /**
         * Returns null unchanged when the repository has nothing for this view, leaving the choice
         * of default to the caller.
         */
        override fun getViewCompatOption(viewName: String): Int? {
            return sceneInvoker.getScrollViewIntCount(2503, viewName)
        }

        /**
         * Reads an Int through the typed-extra lookup rather than the count lookup used by
         * getViewCompatOption; a null result passes through to the caller.
         */
        override fun getViewCompatMode(viewName: String): Int? {
            return sceneInvoker.getScrollTypedExtra(Int::class, 2501, viewName)
        }
    }

    /**
     * Uses the same lazy pattern as OplusConfigs. requestInterval, toOplusScrollDelay and
     * toOplusMaxScrollStep use settings named in a different style, but they are built and invoked
     * the same way.
     */
    private inner class AospConfigs() : ShotOptions {
        override val allowCoordination by lazy {
            AllowCoordinationSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val conflictWhenTopDisabled by lazy {
            ConflictWhenTopDisabledSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val asyncCaptureDelay by lazy {
            AsyncCaptureDelaySetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val lanreVanDelay by lazy {
            LanreVanDelaySetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val requestInterval by lazy {
            AospRequestIntervalLong(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val tileSizeProportion by lazy {
            TileSizeProportionSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val tileSizeMax by lazy {
            TileSizeMaxSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val topCoverRate by lazy {
            TopCoverRateSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val bottomCoverRate by lazy {
            BottomCoverRateSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val minSelectionWidthRate by lazy {
            MinSelectionWidthRateSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val minSelectionHeightRate by lazy {
            MinSelectionHeightRateSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }

        override val forceOplusScrollFirst by lazy {
            ForceOplusScrollFirstSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val finishDelayTime by lazy {
            FinishDelayTimeSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val fromOplusDelayTime by lazy {
            FromOplusDelayTimeSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val toOplusScrollDelay by lazy {
            AospToOsScrollDelayLong(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val toOplusMaxScrollStep by lazy {
            AospToOsExtraScrollMaxStepInt(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val toOplusScrollAgainForView by lazy {
            ToOplusScrollAgainForViewSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val toOplusScrollAgainForPixel by lazy {
            ToOplusScrollAgainForPixelSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val toOplusScrollTwice by lazy {
            ToOplusScrollTwiceSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val toOplusStitchBetweenTwice by lazy {
            ToOplusStitchBetweenTwiceSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val toOplusScrollTopLimit by lazy {
            ToOplusScrollTopLimitSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val enableViewChecker by lazy {
            EnableViewCheckerSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val requireScrollBounds by lazy {
            RequireScrollBoundsSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val notifyTerminatedAs by lazy {
            NotifyTerminatedAsSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        /**
         * Created eagerly with this holder, but each slice staple value inside it is lazy, and
         * loadAospConfigs logs none of them.
         */
        override val extras = AospExtras()
    }

    /**
     * Holds the slice staple values. matchProportion and matchMinCount here come from their own
     * staple settings and are separate from the ShotFlags values of the same names.
     */
    private inner class AospExtras : ShotOptions.SliceStapleConfigs {
        override val sliceStapleMode by lazy {
            SliceStapleModeSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val minAccurateHeight by lazy {
            MinAccurateHeightSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val minAccurateWidth by lazy {
            MinAccurateWidthSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val minDeviation by lazy {
            StapleMinDeviationSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val maxDeviation by lazy {
            StapleMaxDeviationSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val matchProportion by lazy {
            StapleMatchProportionSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val matchMinCount by lazy {
            StapleMatchMinCountSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val xCompareRange by lazy {
            XCompareRangeSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
        override val pixelCompareFormat by lazy {
            PixelCompareFormatSetting(sceneInvoker, this@ScrollSceneConfigs)()
        }
    }

    /**
     * Builds log tags. tag returns its input unchanged, so tagForScene yields the method name
     * followed by the scene name in parentheses.
     */
    private object ConfigTags {
        fun tag(methodTag: String): String {
            return methodTag
        }

        fun tagForScene(methodTag: String, sceneName: String?): String {
            return tag("$methodTag($sceneName)")
        }
    }

    companion object {
        /**
         * These fallbacks live in the companion, so each is computed at most once and shared by
         * all instances. Each is used only when the repository returns null for its key.
         */
        private val defaultRange: SimpleBounds by lazy {
            DefaultScrollRangeProvider.INSTANCE()
        }
        private val defaultOffset: SimpleBounds by lazy {
            ZeroOffsetProvider.INSTANCE()
        }

        // Shifts the configured range by the configured offset, as long as the result stays a valid range within 1.
        internal fun resolveOplusRange(sceneInvoker: SceneConfigRepository, sceneName: String?): Bounds {
            // For example, a range of 0.2 to 0.8 with an offset of 0.1 to 0.1 becomes about 0.3 to
            // 0.9. An offset of 0.0 to 0.3 would push the end to 1.1, past 1.0, so the unshifted
            // range is returned. An offset of 0.7 to 0.0 gives a start of 0.9 and an end of 0.8,
            // which fails start < end and also falls back to range.
            val range = sceneInvoker.getScrollTypedValue(Bounds::class, 1015, sceneName) ?: defaultRange
            val offset = sceneInvoker.getScrollTypedValue(Bounds::class, 1016, sceneName) ?: defaultOffset
            val start = range.start + offset.start
            val end = range.end + offset.end
            val result = if (start < end && end <= 1.0f) {
                SimpleBounds(start, end)
            } else {
                range
            }
            // Logs the chosen result alongside both inputs, so a fallback shows up as a result
            // equal to range while the offset is nonzero.
            LogHub.longshotLogger.logLazy("ScrollSceneConfigsContent", "getOplusScrollRange") {
                "result=$result, range=$range, offset=$offset"
            }
            return result
        }

        /**
         * These companion accessors expose internal members to callers that hold a
         * ScrollSceneConfigs reference. The readIntegerFor accessor delegates to the instance
         * method, so it logs exactly as that method does.
         */
        internal fun getContext(configs: ScrollSceneConfigs): Context = configs.context

        internal fun getSceneName(configs: ScrollSceneConfigs): String? = configs.sceneName

        internal fun readIntegerFor(configs: ScrollSceneConfigs, tag: String, resId: Int): Int =
            configs.readIntegerFor(tag, resId)

        /**
         * Throws Resources.NotFoundException when resId does not name an integer resource, and
         * readIntegerFor does not catch it.
         */
        private fun readIntResource(context: Context, resId: Int): Int {
            return context.resources.getInteger(resId)
        }

        private fun readDimensionResource(context: Context, resId: Int): Int {
            return context.resources.getDimensionPixelSize(resId)
        }

        /**
         * The value has already been evaluated by the caller; only the key=value string is
         * deferred to logLazy. Turning this log off therefore saves the formatting but not the
         * lazy resolution of the value.
         */
        private fun logConfig(tag: String, key: String, value: Any?) {
            LogHub.longshotLogger.logLazy("ScrollSceneConfigsContent", tag) {
                "$key=$value"
            }
        }
    }
}
