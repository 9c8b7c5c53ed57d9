/*
 * Supplies fixed scroll-capture settings to the screenshot code through the ShotController
 * interface. Every getter resolves the same lazily created ConfigProvider, which on first use
 * builds four sub-providers: scroll and staple options partly read from Android resources, gesture
 * flags that are mostly constants, a switch set that reports every switch on, and extras tied to
 * one feature flag. Resource values are read once at that moment and kept for the life of the
 * object.
 */
package scroll.config

import android.content.ComponentName
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import app.buildinfo.Bounds
import app.buildinfo.FeatureFlag
import app.buildinfo.SimpleBounds
import app.capture.json.LanreVanItem
import app.res.DimenIds
import app.res.ResourceIds
import app.result.doNothing
import screenshot.options.ShotController
import screenshot.options.ShotExtras
import screenshot.options.ShotFlags
import screenshot.options.ShotOptions
import screenshot.options.ShotProvider

internal class LanreVanFeature(
    private val context: Context
) : ShotController {

    /**
     * Kotlin's lazy is synchronized by default, so the resource reads in ConfigProvider happen
     * once even if getters are called from several threads.
     */
    private val configs = lazy { ConfigProvider(context.resources) }
    private var captureView: LanreVanItem? = null

    override fun getSwitches(): ShotProvider.ToggleSet {
        return configs.value.stitchMethodsProvider
    }

    override fun getScrollConfig(): ShotOptions {
        return configs.value.aospConfigProvider
    }

    override fun getFeatureConfig(): ShotExtras {
        return configs.value.viewCompatExtrasProvider
    }

    /**
     * The key is ignored; every view gets the same provider.
     */
    override fun getViewConfig(key: String?): ShotProvider {
        return configs.value
    }

    override fun onComponentChanged(component: ComponentName?) {
        doNothing()
    }

    override fun setCaptureView(captureView: LanreVanItem?) {
        this.captureView = captureView
    }

    override fun getGestureConfig(): ShotFlags {
        return configs.value.oplusConfigProvider
    }

    /**
     * All four properties are built in the constructor, so the first configs.value reads every
     * resource this class uses at once.
     */
    private class ConfigProvider(
        resources: Resources
    ) : ShotProvider {
        override val stitchMethodsProvider: ShotProvider.ToggleSet = ToggleState()
        override val aospConfigProvider: ShotOptions = LanreVanConfig(resources)
        override val oplusConfigProvider: ShotFlags = ScrollGestureConfig(resources)
        override val viewCompatExtrasProvider: ShotExtras = ExtrasProvider()
    }

    /**
     * Serves both as the scroll options and as their slice-staple section, mixing resource-backed
     * values with fixed ones.
     */
    private class LanreVanConfig(
        resources: Resources
    ) : ShotOptions, ShotOptions.SliceStapleConfigs {
        /**
         * getDimensionPixelOffset converts the dimension to pixels and truncates, so a dimension
         * of 99.7 pixels becomes 99.
         */
        override val toOplusMaxScrollStep: Int =
            resources.getDimensionPixelOffset(DimenIds.aosp_config_default_aosp_to_os_max_scroll_step)

        /**
         * Integer resources are widened to Long for the interval and delay fields.
         */
        override val requestInterval: Long =
            resources.getInteger(ResourceIds.aosp_config_default_request_interval).toLong()

        override val toOplusScrollDelay: Long =
            resources.getInteger(ResourceIds.aosp_config_default_aosp_to_os_scroll_delay).toLong()

        /**
         * The deviation and match thresholds come from integer resources, so they can vary with
         * resource qualifiers.
         */
        override val minDeviation: Int =
            resources.getInteger(ResourceIds.aosp_configs_default_staple_min_yuv_deviation)

        override val maxDeviation: Int =
            resources.getInteger(ResourceIds.aosp_configs_default_staple_max_yuv_deviation)

        override val matchProportion: Int =
            resources.getInteger(ResourceIds.aosp_configs_default_staple_match_proportion)

        override val matchMinCount: Int =
            resources.getInteger(ResourceIds.aosp_configs_default_staple_match_min_count)

        /**
         * The remaining fields are constants, and the nullable ones are left null.
         */
        override val pixelCompareFormat: Int = 1
        override val allowCoordination: Int = 3
        override val tileSizeProportion: Float = 0.5f
        override val toOplusScrollTwice: Boolean = false
        override val lanreVanDelay: Long = 60L
        override val tileSizeMax: Int = 4194304
        override val minSelectionWidthRate: Float = 0.4f
        override val minSelectionHeightRate: Float = 0.3f
        override val topCoverRate: Float? = null
        override val bottomCoverRate: Float? = null
        override val toOplusScrollTopLimit: Float? = null
        override val conflictWhenTopDisabled: Boolean = false
        override val toOplusScrollAgainForView: Boolean = false
        override val toOplusScrollAgainForPixel: Boolean = false
        override val toOplusStitchBetweenTwice: Boolean = false
        override val enableViewChecker: Boolean = false
        override val forceOplusScrollFirst: Int = 0
        override val requireScrollBounds: Int = 0
        override val notifyTerminatedAs: Int = 0
        override val sliceStapleMode: Int = 0
        override val asyncCaptureDelay: Long = 0L
        override val finishDelayTime: Long = 0L
        override val fromOplusDelayTime: Long = 0L
        override val xCompareRange: Bounds? = null
        override val minAccurateHeight: Any? = null
        override val minAccurateWidth: Any? = null

        /**
         * Returns this instance, so staple settings are read from the same object that carries the
         * scroll options.
         */
        override val extras: ShotOptions.SliceStapleConfigs
            get() = this
    }

    /**
     * The gesture flags are fixed constants, apart from the two scroll steps; resources are used
     * only for those.
     */
    private class ScrollGestureConfig(
        resources: Resources
    ) : ShotFlags {
        override val stitchCheckHeight: Boolean = true
        override val dynamicStitch: Boolean = false
        override val stitchCheckChild: Boolean = true
        override val forceScrollDelay: Boolean = false
        override val scrollHover: Boolean = false
        override val scrollTryTop: Boolean = false
        override val scrollAgainForView: Boolean = false
        override val scrollAgainForPixel: Boolean = false
        override val forceFixScrollRange: Boolean = false
        override val stitchCheckLast: Boolean = false
        /**
         * These match and deviation values are set apart from the resource-read ones in
         * LanreVanConfig, so the two sets can differ.
         */
        override val matchProportion: Int = 50
        override val scrollKeepCount: Int = 16
        override val deviationYuvMax: Int = 160
        override val deviationYuvMin: Int = 60
        override val outsetPixel: Int = 0
        override val insetScroll: Int = 0
        override val matchMinCount: Int = 15
        override val insetView: Int = 0
        override val insetViewLeft: Int = 0
        override val insetViewTop: Int = 0
        override val insetViewRight: Int = 0
        override val insetViewBottom: Int = 0
        override val deviationRgbMin: Int = 80
        override val stitchViewOffset: Int = 0
        override val stitchTopOffset: Int = 0
        override val stitchShiftOffset: Int = 0
        override val stitchLeft: Int = 0
        override val minScrollStepCount: Int = 5
        override val stitchRight: Int = 0
        override val notifyEndAs: Int = 0
        override val notifyErrorAs: Int = 0
        override val pixelStitchMethod: Int = 0
        override val scrollDelay: Long = 0
        override val deviationRgbMax: Int = 80
        override val scrollAtX: Float = 0.6f
        /**
         * Both ranges are fractional start and end pairs; horizonRange spans the full 0 to 1.
         */
        override val scrollRange: Bounds = SimpleBounds(0.32f, 0.78f)
        override val horizonRange: Bounds = SimpleBounds(0.0f, 1.0f)
        /**
         * Both step sizes are truncated to whole pixels, like toOplusMaxScrollStep.
         */
        override val scrollStep: Int =
            resources.getDimensionPixelOffset(DimenIds.oplus_config_default_scroll_step)
        override val firstScrollStep: Int =
            resources.getDimensionPixelOffset(DimenIds.oplus_config_default_first_scroll_step)
    }

    // Serves as its own switch for every entry.
    private class ToggleState : ShotProvider.ToggleSet, ShotProvider.Switch {

        override val viewStitch: ShotProvider.Switch = this

        override val pixelStitch: ShotProvider.Switch = this

        override val aospStitch: ShotProvider.Switch = this

        /**
         * viewStitch, pixelStitch and aospStitch all point to this object, so this single getter
         * reports all three as enabled.
         */
        override val isEnabled: Boolean
            get() = true
    }

    private class ExtrasProvider : ShotExtras {

        /**
         * No extra bundle is supplied.
         */
        override val extras: Bundle? = null

        /**
         * viewName is ignored and the flag is read on each call, so every view gets the same
         * answer.
         */
        override fun isAndroidLanreVanEnabled(viewName: String): Boolean {
            return FeatureFlag.ANDROID_SCROLL_CAPTURE.isEnabled
        }

        /**
         * No per-view compat option or mode is supplied; both lookups return null for any name.
         */
        override fun getViewCompatOption(viewName: String): Int? {
            return null
        }

        override fun getViewCompatMode(viewName: String): Int? {
            return null
        }
    }
}
