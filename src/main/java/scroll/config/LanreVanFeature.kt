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

    private val configs = lazy { ConfigProvider(context.resources) }
    private var listener: LanreVanItem? = null

    override fun getSwitches(): ShotProvider.ToggleSet {
        return configs.value.switches
    }

    override fun getScrollConfig(): ShotOptions {
        return configs.value.scroll
    }

    override fun getFeatureConfig(): ShotExtras {
        return configs.value.extras
    }

    override fun getViewConfig(key: String?): ShotProvider {
        return configs.value
    }

    override fun onComponentChanged(component: ComponentName?) {
        doNothing()
    }

    override fun setListener(listener: LanreVanItem?) {
        this.listener = listener
    }

    override fun getGestureConfig(): ShotFlags {
        return configs.value.gesture
    }

    private class ConfigProvider(
        resources: Resources
    ) : ShotProvider {
        override val switches: ShotProvider.ToggleSet = ToggleState()
        override val scroll: ShotOptions = LanreVanConfig(resources)
        override val gesture: ShotFlags = ScrollGestureConfig(resources)
        override val extras: ShotExtras = ExtrasProvider()
    }

    private class LanreVanConfig(
        resources: Resources
    ) : ShotOptions, ShotOptions.Layout2 {
        override val maxScrollStep: Int =
            resources.getDimensionPixelOffset(DimenIds.aosp_config_default_aosp_to_os_max_scroll_step)

        override val requestInterval: Long =
            resources.getInteger(ResourceIds.aosp_config_default_request_interval).toLong()

        override val aospToOsScrollDelay: Long =
            resources.getInteger(ResourceIds.aosp_config_default_aosp_to_os_scroll_delay).toLong()

        override val stapleYuvMin: Int? =
            resources.getInteger(ResourceIds.aosp_configs_default_staple_min_yuv_deviation)

        override val stapleMaxYuvDeviation: Int? =
            resources.getInteger(ResourceIds.aosp_configs_default_staple_max_yuv_deviation)

        override val stapleMatchProportion: Int? =
            resources.getInteger(ResourceIds.aosp_configs_default_staple_match_proportion)

        override val stapleMatchMinCount: Int? =
            resources.getInteger(ResourceIds.aosp_configs_default_staple_match_min_count)

        override val layoutId: Int = 1
        override val layoutVersion: Int = 3
        override val matchRatio: Float = 0.5f
        override val isSupported: Boolean = true
        override val scrollTimeout: Long = 60L
        override val maxBufferSize: Int = 4194304
        override val primaryThreshold: Float = 0.4f
        override val secondaryThreshold: Float = 0.3f
        override val topRatio: Float? = null
        override val bottomRatio: Float? = null
        override val overlapRatio: Float? = null
        override val isForceScroll: Boolean = false
        override val isCompatMode: Boolean = false
        override val isReversed: Boolean = false
        override val isStopped: Boolean = false
        override val isFinished: Boolean = false
        override val topOffset: Int = 0
        override val bottomOffset: Int = 0
        override val retryCount: Int = 0
        override val pageCount: Int = 0
        override val startDelay: Long = 0L
        override val stopDelay: Long = 0L
        override val captureTime: Long = 0L
        override val captureBounds: Bounds? = null
        override val topInset: Int? = null
        override val bottomInset: Int? = null

        override fun layout(): ShotOptions.Layout2 {
            return this
        }
    }

    private class ScrollGestureConfig(
        resources: Resources
    ) : ShotFlags {
        override val isEnabledAll: Boolean = true
        override val isDragEnabled: Boolean = false
        override val isCaptureAllowed: Boolean = true
        override val isSplit: Boolean = false
        override val isNested: Boolean = false
        override val isActive: Boolean = false
        override val isStepEnabled: Boolean = true
        override val isRunning: Boolean = false
        override val isReverse: Boolean = false
        override val isFlagged: Boolean = false
        override val minDuration: Int = 50
        override val maxPages: Int = 16
        override val timeoutMs: Int = 160
        override val delayMs: Int = 60
        override val gestureDelay: Int = 0
        override val maxStep: Int = 0
        override val maxRetry: Int = 15
        override val extent: Int = 0
        override val offset: Int = 0
        override val startY: Int= 0
        override val endY: Int = 0
        override val pending: Int = 0
        override val intervalMs: Int = 80
        override val stepOffset: Int = 0
        override val startOffset: Int = 0
        override val lastStep: Int = 0
        override val endOffset: Int = 0
        override val frameCount: Int = 5
        override val topOffset: Int = 0
        override val topMargin: Int = 0
        override val edgeThreshold: Int = 0
        override val direction: Int = 0
        override val timestamp: Long = 0
        override val flingDistance: Int = 80
        override val ratio: Float = 0.6f
        override val startBounds: Bounds = SimpleBounds(0.32f, 0.78f)
        override val endBounds: Bounds = SimpleBounds(0.0f, 1.0f)
        override val scrollStep: Int =
            resources.getDimensionPixelOffset(DimenIds.oplus_config_default_scroll_step)
        override val firstStep: Int =
            resources.getDimensionPixelOffset(DimenIds.oplus_config_default_first_scroll_step)
    }

    // Serves as its own switch for every entry.
    private class ToggleState : ShotProvider.ToggleSet, ShotProvider.Switch {

        override val primarySwitch: ShotProvider.Switch = this

        override val secondarySwitch: ShotProvider.Switch = this

        override val tertiarySwitch: ShotProvider.Switch = this

        override fun isEnabled(): Boolean {
            return true
        }
    }

    private class ExtrasProvider : ShotExtras {

        private val extras: Bundle? = null

        override fun getExtras(): Bundle? {
            return extras
        }

        override fun isLanreVanEnabled(viewName: String): Boolean {
            return FeatureFlag.ANDROID_SCROLL_CAPTURE.isEnabled
        }

        override fun scrollOffset(viewName: String): Int? {
            return null
        }

        override fun stitchLimit(viewName: String): Int? {
            return null
        }
    }
}
