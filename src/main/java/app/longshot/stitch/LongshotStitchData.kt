/*
 * Builds the rects used to scroll and stitch one longshot slice from parsed scroll and content
 * JSON. It takes the first scroll parent and decides whether a scroll view was found and which
 * scroll view rect applies. That rect then seeds three StitchRectData sets: Obtain, plus Stitch
 * and Scroll derived from it. Properties initialize in declaration order, so parentData,
 * isScrollViewFound, scrollViewRect and obtainRectData must keep this sequence.
 */
package app.longshot.stitch

import android.graphics.Rect
import app.capture.json.ChildJsonInfo
import app.capture.json.ContentJsonInfo
import app.capture.json.FloatJsonInfo
import app.capture.json.ParentJsonInfo
import app.capture.json.ScrollJsonInfo
import app.capture.json.SideJsonInfo
import app.device.utils.AndroidFactory
import app.scroll.ScrollViewFinder
import app.scroll.config.ScrollRectCalculator
import kotlin.math.roundToInt
import log.LogHub
import screenshot.extend.copyRect
import screenshot.extend.removeLineBreaks

class LongshotStitchData(
    private val configs: ScrollRectCalculator,
    val index: Int,
    private val stitchInfo: ScrollJsonInfo?,
    contentInfo: ContentJsonInfo?
) {
    /**
     * Only the first scroll parent is used; any others in scrollList are ignored.
     */
    private val parentData: ParentJsonInfo? = stitchInfo?.scrollList?.firstOrNull()

    private val isScrollViewFound = checkScrollViewFound()

    /**
     * Must follow isScrollViewFound, which computeScrollViewRect reads; declared earlier, it would
     * see false.
     */
    private val scrollViewRect = computeScrollViewRect()

    val initialRect = contentInfo?.contentFrame ?: Rect()

    val parentHash = parentData?.parentHash ?: 0

    /**
     * Recomputed on each access, giving a new empty Rect when there is no parent data.
     */
    val parentRectFull: Rect get() = parentData?.fullRect ?: Rect()

    val parentRectClip: Rect get() = parentData?.clipRect ?: Rect()

    /**
     * Children are ordered by the top of their full rect; see TOP_COMPARATOR.
     */
    val childList: List<ChildJsonInfo>? = parentData?.childList?.sortedWith(TOP_COMPARATOR)

    val floatList: List<FloatJsonInfo> = stitchInfo?.floatList ?: emptyList()

    val sideList: List<SideJsonInfo> = stitchInfo?.sideList ?: emptyList()

    private fun checkScrollViewFound(): Boolean {
        return ScrollViewFinder.collectScrollViews(stitchInfo, configs, "LongshotStitchData")
    }

    private fun computeScrollViewRect(): Rect {
        val data = parentData ?: return configs.defaultScrollViewRect
        val logger = LogHub.longshotLogger
        logger.logLazy("LongshotStitchData") { "obtainScrollViewRect: ${configs.isScreenAdapted()}&&${isScrollViewFound}" }
        // The default rect wins when the screen is adapted, when no scroll view was found, or when
        // the parent has no scrollRect.
        if (configs.isScreenAdapted() || !isScrollViewFound) {
            return configs.defaultScrollViewRect
        }
        return data.scrollRect ?: configs.defaultScrollViewRect
    }

    val obtainRectData = StitchRectData("Obtain")

    /**
     * Stitch and Scroll start from Obtain's values at construction; later changes to Obtain are
     * not passed on to them.
     */
    val stitchRectData = StitchRectData("Stitch", obtainRectData)

    val scrollRectData = StitchRectData("Scroll", obtainRectData)

    /**
     * Holds one set of shot, scroll and scroll view rects plus a scroll x, kept in step by
     * applyScrollViewRect. A fresh set is seeded from the outer scroll view rect. A derived set
     * starts from its source's values through copyRect and skips the init seeding.
     */
    inner class StitchRectData(private val tag: String, deriveFrom: StitchRectData? = null) {

        private val scrollRect: Rect = deriveFrom?.run { scrollRect.copyRect() } ?: AndroidFactory.newRect()

        private val shotRect: Rect = deriveFrom?.run { shotRect.copyRect() } ?: AndroidFactory.newRect()

        private val scrollViewRect: Rect = deriveFrom?.run { scrollViewRect.copyRect() } ?: AndroidFactory.newRect()

        // The value 1 is only a placeholder, since init replaces it through applyScrollViewRect on
        // fresh instances.
        private var scrollX: Int = deriveFrom?.scrollX ?: 1

        // The initializer sets the backing field without running the setter; later assignments
        // re-apply the current scroll view rect, so the calculator sees the new flag.
        var isScrollViewFound: Boolean = deriveFrom?.isScrollViewFound ?: this@LongshotStitchData.isScrollViewFound
            set(value) {
                field = value
                applyScrollViewRect(scrollViewRect)
            }

        init {
            // A fresh instance starts from the scroll view rect found for the whole stitch data
            if (deriveFrom == null) {
                applyScrollViewRect(this@LongshotStitchData.scrollViewRect)
            }
        }

        fun applyScrollViewRect(newRect: Rect) {
            // An empty rect, such as the new Rect() fallback, is replaced by the calculator's
            // default scroll view rect.
            if (newRect.isEmpty) {
                scrollViewRect.set(configs.defaultScrollViewRect)
            } else {
                scrollViewRect.set(newRect)
            }
            applyScrollRects(
                configs,
                shotRect,
                scrollRect,
                scrollViewRect,
                isScrollViewFound
            )
            // Must run after scrollViewRect is set, since it reads that field.
            scrollX = computeScrollX(configs)
        }

        private fun computeScrollX(calculator: ScrollRectCalculator): Int {
            // The point lies at scaleRate across the view's width. For example, left 0, width 1080
            // and scaleRate 0.5 give 540.
            return (scrollViewRect.left + scrollViewRect.width() * calculator.scaleRate).roundToInt()
        }

        fun getShotRect(): Rect {
            // The getters return copyRect results rather than the internal fields.
            return shotRect.copyRect()
        }

        fun getScrollRect(): Rect {
            return scrollRect.copyRect()
        }

        fun getScrollViewRect(): Rect {
            return scrollViewRect.copyRect()
        }

        fun getScrollX(): Int {
            return scrollX
        }

        override fun toString(): String {
            return """
            ${tag}RectData[${this@LongshotStitchData.index}](
            scrollRect=${scrollRect}, 
            shotRect=${shotRect}, 
            scrollViewRect=${scrollViewRect}, 
            scrollX=${scrollX}, 
            isScrollViewFound=${isScrollViewFound})
        """.trimIndent().removeLineBreaks()
        }
    }

    /**
     * trimMargin strips everything up to and including each leading "|".
     */
    override fun toString(): String {
        return """
        |LongshotStitchData[${index}]{
        |    parentHash=${parentHash},
        |    parentRectFull=${parentRectFull},
        |    parentRectClip=${parentRectClip},
        |    isScrollViewFound=${isScrollViewFound},
        |    scrollViewRect=${scrollViewRect},
        |    childList=${childList},
        |    floatList=${floatList},
        |    sideList=${sideList},
        |    obtainRectData=${obtainRectData},
        |    stitchRectData=${stitchRectData},
        |    scrollRectData=${scrollRectData},
        |}
    """.trimMargin()
    }

    companion object {

        /**
         * Sorts by ascending top. For example, tops 300 and 120 give 180, so the child at 120
         * comes first.
         */
        private val TOP_COMPARATOR = Comparator { a: ChildJsonInfo, b: ChildJsonInfo ->
            a.fullRect.top - b.fullRect.top
        }

        /**
         * Pairs shotRect with scrollRect and hands them, with the scroll view rect and found flag,
         * to the calculator's computeStitchRectsWith.
         */
        fun applyScrollRects(
            configs: ScrollRectCalculator,
            shotRect: Rect,
            scrollRect: Rect,
            scrollViewRect: Rect,
            isScrollViewFound: Boolean
        ) {
            configs.computeStitchRectsWith(
                ScrollRectCalculator.ScrollRectPairs.createRectPair(shotRect, scrollRect),
                scrollViewRect,
                isScrollViewFound
            )
        }
    }
}
