/*
 * Declares read-only values that tune scrolling and stitching. They cover view and scroll insets,
 * scroll step, delay and range, match thresholds, colour deviation bounds, stitch offsets and
 * checks, and how end and error are reported.
 */
package screenshot.options

import app.buildinfo.Bounds

/**
 * 控制面板：标志属性
 */
interface ShotFlags {
    val dynamicStitch: Boolean
    val outsetPixel: Int
    val insetScroll: Int
    val insetView: Int
    val insetViewLeft: Int
    val insetViewTop: Int
    val insetViewRight: Int
    val insetViewBottom: Int
    val scrollStep: Int
    val firstScrollStep: Int
    val minScrollStepCount: Int
    val scrollDelay: Long
    val forceScrollDelay: Boolean
    /**
     * Only scrollRange may be null; horizonRange always carries a Bounds.
     */
    val scrollRange: Bounds?
    val horizonRange: Bounds
    val scrollAtX: Float
    val scrollHover: Boolean
    val scrollTryTop: Boolean
    val scrollKeepCount: Int
    val matchProportion: Int
    val matchMinCount: Int
    /**
     * Deviation limits come in min/max pairs, one pair for YUV and one for RGB comparison.
     */
    val deviationYuvMin: Int
    val deviationYuvMax: Int
    val deviationRgbMin: Int
    val deviationRgbMax: Int
    val stitchCheckHeight: Boolean
    val stitchCheckChild: Boolean
    val stitchViewOffset: Int
    val stitchTopOffset: Int
    val stitchShiftOffset: Int
    val stitchLeft: Int
    val stitchRight: Int
    val stitchCheckLast: Boolean
    val scrollAgainForView: Boolean
    val scrollAgainForPixel: Boolean
    val forceFixScrollRange: Boolean
    val notifyEndAs: Int
    val notifyErrorAs: Int
    val pixelStitchMethod: Int
}
