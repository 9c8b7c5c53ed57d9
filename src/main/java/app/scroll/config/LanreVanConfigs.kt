/*
 * Loads long-screenshot limits and offsets from app resources once, when the object is built, and
 * keeps per-session screen and activity state. The init block asks createConfigItems for one item
 * per tunable property. Each item reads its resource, applies an optional transform, writes the
 * result through its setter lambda and logs it. After loading, the pixel limit is halved on
 * low-memory devices. Screen bounds and density are read lazily on first use, and
 * onTopActivityChanged feeds the top-activity check.
 */
package app.scroll.config

import android.content.ComponentName
import android.content.Context
import android.graphics.Rect
import app.device.utils.ResourceUtils
import app.log.Logger2
import app.res.DimenIds
import app.res.ResourceIds
import app.settings.BooleanSettings
import display.DisplayHelper
import log.LogHub
import screenshot.extend.copyRect

/**
 * 长截屏配置
 */
class LanreVanConfigs(
    private val appContext: Context,
    /**
     * 是否为低内存
     */
    private val lowMemory: Boolean
) {

    /**
     * Read from DisplayHelper on first access and cached for the life of this object, so later
     * display changes are not picked up here.
     */
    val screenRect: Rect by lazy {
        DisplayHelper.getDisplayRect(appContext)
    }

    /**
     * Evaluated on every access by calling copyRect on the cached screenRect, so DisplayHelper is
     * still queried only once.
     */
    val screenRectCopy get() = screenRect.copyRect()

    val density: Float by lazy {
        DisplayHelper.getDensity(appContext)
    }

    /**
     * 当前正在截屏的 Activity
     */
    var topActivity: ComponentName? = null
        private set

    /**
     * 首次记录的 Activity
     */
    var previousTopActivity: ComponentName? = null
        private set

    /**
     * False until onTopActivityChanged has stored a non-null first activity. After that it is true
     * whenever the current activity differs from that first one: recording A then B gives true,
     * and recording A, B, A gives false again. Each read that finds a change also logs it.
     */
    val isTopActivityChanged: Boolean
        get() {
            val pta = previousTopActivity ?: return false
            return (pta != topActivity).also { changed ->
                if (changed) {
                    Logger2.info(LogHub.longshotLogger, TAG, "isTopActivityChanged") {
                        "top activity changed, from $previousTopActivity to $topActivity"
                    }
                }
            }
        }

    /**
     * Only the first non-null activity is kept as previousTopActivity. A null argument while
     * nothing is recorded leaves it null, so the next call sets it. topActivity always takes the
     * latest argument, null included.
     */
    fun onTopActivityChanged(activity: ComponentName?) {
        if (previousTopActivity == null) {
            previousTopActivity = activity
        }
        topActivity = activity
    }

    /**
     * 限制长截屏抓取屏幕内容的次数
     */
    var maxCapturedPages: Int = 36
        private set

    /**
     * 生成的位图的最大像素数
     */
    var maxCapturedPixels: Int = 52428800
        private set

    var minScrollHeight: Int = 300
        private set

    var minScrollBottom: Int = 1290
        private set

    var scrollInsetTop: Int = 415
        private set

    var scrollInsetBottom: Int = 180
        private set

    var scrollDeviation: Int = 900
        private set

    var shotOutset: Int = 60
        private set

    var shotOffset: Int = 9
        private set

    var itemMinHeight: Int = 30
        private set

    var stitchMinDup: Int = 60
        private set

    var scrollAgainOffset: Int = 15
        private set

    var minScrollDistance: Int = 510
        private set

    var scrollTryTop: Int = 240
        private set

    var scrollTryBottom: Int = 60
        private set

    var stitchOutset: Int = 90
        private set

    /**
     * 默认结束延迟
     */
    var aospDefaultFinishDelay: Long = 500L
        private set

    /**
     * This block must stay below all property declarations, because Kotlin runs property
     * initializers and init blocks in textual order. A property declared after it would reset its
     * loaded value to the literal default. Each of the 17 configurable values declared above is
     * overwritten from resources here, so those literals hold only until this point.
     */
    init {
        createConfigItems().forEach { configItem ->
            configItem.loadResConfig(appContext)
        }
        // Halving runs after loading so the resource value does not overwrite it. Integer division
        // floors, so a loaded 52428800 becomes 26214400.
        if (lowMemory) {
            maxCapturedPixels /= 2 // halve the pixel limit on low-memory devices
        }
    }

    /**
     * Holds the resource id to read, the lambda that stores the final value into a property of the
     * enclosing object, and an optional transform applied before storing.
     */
    private interface ConfigItemSpec<T> {
        val resId: Int
        val valueSetter: (T) -> Unit
        val transform: ((T) -> T)?
    }


    /**
     * Subclasses supply only readValue, which picks the resource type; transforming, storing and
     * logging are shared here.
     */
    private abstract class ConfigItem<T> : ConfigItemSpec<T> {
        // a non-null transform result replaces the value; the setter always receives the final value
        private fun applyTransform(value: T): T =
            (transform?.invoke(value) ?: value).also(valueSetter)

        /**
         * Reads, transforms and stores in one step. The debug log shows the resource name and the
         * stored value, not the raw read. A missing resource makes the Resources getter throw,
         * which fails construction of the enclosing object.
         */
        fun loadResConfig(context: Context) {
            applyTransform(
                readValue(context)
            ).also { value ->
                Logger2.debug(LogHub.longshotLogger, TAG, "loadResConfig") {
                    "${
                        ResourceUtils.getResourceNameWithContext(
                            context,
                            resId
                        )
                    }=$value"
                }
            }
        }

        protected abstract fun readValue(context: Context): T
    }

    private class IntegerConfigItem(
        override val resId: Int,
        override val valueSetter: (Int) -> Unit,
        override val transform: ((Int) -> Int)? = null
    ) : ConfigItem<Int>() {
        /**
         * Plain integer resource, taken without unit conversion.
         */
        override fun readValue(context: Context): Int = context.resources.getInteger(resId)
    }

    private class LongConfigItem(
        override val resId: Int,
        override val valueSetter: (Long) -> Unit,
        override val transform: ((Long) -> Long)? = null
    ) : ConfigItem<Long>() {
        /**
         * Widens an integer resource, so the stored Long stays within Int range.
         */
        override fun readValue(context: Context): Long = context.resources.getInteger(resId).toLong()
    }

    private class DimensionConfigItem(
        override val resId: Int,
        override val valueSetter: (Int) -> Unit,
        override val transform: ((Int) -> Int)? = null
    ) : ConfigItem<Int>() {
        /**
         * Converts the dimension to pixels for this device's density, rounding so that a nonzero
         * size gives at least one pixel.
         */
        override fun readValue(context: Context): Int =
            context.resources.getDimensionPixelSize(resId)
    }


    /**
     * The only Long-valued item; no transform is applied before aospDefaultFinishDelay is set.
     */
    private fun createAospDefaultFinishDelay(): ConfigItem<*> {
        return LongConfigItem(
            ResourceIds.aosp_config_default_finish_delay,
            { value -> aospDefaultFinishDelay = value }
        )
    }

    private fun createItemMinHeight(): ConfigItem<*> {
        return DimensionConfigItem(
            DimenIds.scroll_configs_item_min_height,
            { value -> itemMinHeight = value }
        )
    }

    /**
     * The only item with a transform. The page limit read from resources is passed to
     * LONGSHOT_DEBUG_PAGE_LIMIT's getValueAsInt, and whatever that returns becomes
     * maxCapturedPages.
     */
    private fun createMaxCapturedPages(): ConfigItem<*> {
        return IntegerConfigItem(
            ResourceIds.scroll_configs_max_captured_pages,
            { value -> maxCapturedPages = value },
            BooleanSettings.LONGSHOT_DEBUG_PAGE_LIMIT::getValueAsInt

        )
    }

    /**
     * Loaded without a transform; the low-memory halving happens later in init, after all items
     * are processed.
     */
    private fun createMaxCapturedPixels(): ConfigItem<*> {
        return IntegerConfigItem(
            ResourceIds.scroll_configs_max_captured_pixels,
            { value -> maxCapturedPixels = value }
        )
    }

    private fun createMinScrollBottom(): ConfigItem<*> {
        return DimensionConfigItem(
            DimenIds.scroll_configs_scroll_min_bottom,
            { value -> minScrollBottom = value }
        )
    }

    private fun createMinScrollDistance(): ConfigItem<*> {
        return DimensionConfigItem(
            DimenIds.scroll_configs_scroll_min_distance,
            { value -> minScrollDistance = value }
        )
    }

    private fun createMinScrollHeight(): ConfigItem<*> {
        return DimensionConfigItem(
            DimenIds.scroll_configs_scroll_min_height,
            { value -> minScrollHeight = value }
        )
    }

    /**
     * Array order is the load and log order. Each entry's setter writes a different property, so
     * reordering changes only the log sequence.
     */
    private fun createConfigItems(): Array<ConfigItem<*>> {
        return arrayOf(
            createMaxCapturedPages(),
            createMaxCapturedPixels(),
            createMinScrollHeight(),
            createMinScrollBottom(),
            createScrollInsetTop(),
            createScrollInsetBottom(),
            createScrollDeviation(),
            createShotOutset(),
            createShotOffset(),

            createItemMinHeight(),
            createStitchMinDup(),
            createScrollAgainOffset(),
            createMinScrollDistance(),
            createScrollTryTop(),
            createScrollTryBottom(),
            createStitchOutset(),
            createAospDefaultFinishDelay()
        )
    }

    private fun createScrollAgainOffset(): ConfigItem<*> {
        return DimensionConfigItem(
            DimenIds.scroll_configs_scroll_again_offset,
            { value -> scrollAgainOffset = value }
        )
    }

    private fun createScrollDeviation(): ConfigItem<*> {
        return DimensionConfigItem(
            DimenIds.scroll_configs_scroll_deviation,
            { value -> scrollDeviation = value }
        )
    }

    private fun createScrollInsetBottom(): ConfigItem<*> {
        return DimensionConfigItem(
            DimenIds.scroll_configs_scroll_inset_bottom,
            { value -> scrollInsetBottom = value }
        )
    }

    private fun createScrollInsetTop(): ConfigItem<*> {
        return DimensionConfigItem(
            DimenIds.scroll_configs_scroll_inset_top,
            { value -> scrollInsetTop = value }
        )
    }

    private fun createScrollTryBottom(): ConfigItem<*> {
        return DimensionConfigItem(
            DimenIds.scroll_configs_scroll_try_bottom,
            { value -> scrollTryBottom = value }
        )
    }

    private fun createScrollTryTop(): ConfigItem<*> {
        return DimensionConfigItem(
            DimenIds.scroll_configs_scroll_try_top,
            { value -> scrollTryTop = value }
        )
    }

    private fun createShotOffset(): ConfigItem<*> {
        return DimensionConfigItem(
            DimenIds.scroll_configs_shot_offset,
            { value -> shotOffset = value }
        )
    }

    private fun createShotOutset(): ConfigItem<*> {
        return DimensionConfigItem(
            DimenIds.scroll_configs_shot_outset,
            { value -> shotOutset = value }
        )
    }

    private fun createStitchMinDup(): ConfigItem<*> {
        return DimensionConfigItem(
            DimenIds.scroll_configs_stitch_min_dup,
            { value -> stitchMinDup = value }
        )
    }

    /**
     * Read as a dimension like the other scroll offsets, so stitchOutset is in device pixels.
     */
    private fun createStitchOutset(): ConfigItem<*> {
        return DimensionConfigItem(
            DimenIds.scroll_config_stitch_outset,
            { value -> stitchOutset = value }
        )
    }

    companion object {
        /**
         * Passed to Logger2 both by the activity-change log and by every config item's load log.
         */
        private const val TAG = "LanreVanConfigs"
    }

}
