/*
 * Declares read-only options for capture and request timing, tile sizing, minimum selection size
 * and cover rates. A second set of delay, step and scroll-again settings sits under its own
 * prefix. A nested group holds slice-staple matching thresholds.
 */
package screenshot.options

import app.buildinfo.Bounds

/**
 * 控制面板：选项/开关
 */
interface ShotOptions {
    val allowCoordination: Int
    val conflictWhenTopDisabled: Boolean
    val asyncCaptureDelay: Long
    val lanreVanDelay: Long
    val requestInterval: Long
    val tileSizeProportion: Float
    val tileSizeMax: Int
    /**
     * The two cover rates and the scroll top limit are the only nullable rates; tile and selection
     * rates always have a value.
     */
    val topCoverRate: Float?
    val bottomCoverRate: Float?
    val minSelectionWidthRate: Float
    val minSelectionHeightRate: Float
    val requireScrollBounds: Int
    val forceOplusScrollFirst: Int
    val finishDelayTime: Long
    val fromOplusDelayTime: Long
    val toOplusScrollDelay: Long
    val toOplusMaxScrollStep: Int
    val toOplusScrollAgainForView: Boolean
    val toOplusScrollAgainForPixel: Boolean
    val toOplusScrollTwice: Boolean
    val toOplusStitchBetweenTwice: Boolean
    val toOplusScrollTopLimit: Float?
    val enableViewChecker: Boolean
    val notifyTerminatedAs: Int
    val extras: SliceStapleConfigs

    /**
     * Reached through extras; the accurate-size minimums are typed Any?, and xCompareRange may be
     * null.
     */
    interface SliceStapleConfigs {
        val sliceStapleMode: Int
        val minAccurateHeight: Any?
        val minAccurateWidth: Any?
        val minDeviation: Int
        val maxDeviation: Int
        val matchProportion: Int
        val matchMinCount: Int
        val xCompareRange: Bounds?
        val pixelCompareFormat: Int
    }
}
