/*
 * Enforces the long-screenshot size limits taken from the session config. The captured amount is
 * the scroll cache's slice count plus the full-screen cache's total height, checked against
 * maxCapturedPages. The pixel cap is maxCapturedPixels divided by page width, which is what
 * getMaxPages returns. trimToStitchLimit checks the pixel cap first and the page cap second, and
 * the object exposes both checks to callers that do not use extensions.
 */
package stitch2

import app.log.Logger2
import app.scroll.config.LanreVanConfigs
import log.LogHub
import pipeline.PipelineMaterial

fun PipelineMaterial.getAllCacheSize(): Int {
    val cacheSize = scrollScreenCache.sliceCount
    val baseSize = fullScreenCache.totalHeight()
    return cacheSize + baseSize
}

fun PipelineMaterial.getMaxPages(pageWidth: Int = session.screenRectCopy.width()): Int {
    return session.getMaxPagesByConfig(pageWidth)
}

/**
 * Max captured height in pixels for [pageWidth].
 */
fun LanreVanConfigs.getMaxPagesByConfig(pageWidth: Int): Int = maxCapturedPixels.divide(pageWidth)

/**
 * Captured pages reach limit
 */
fun PipelineMaterial.isCapturedPagesReachLimit(): Boolean {
    val totalSize = getAllCacheSize()
    val captuedReachLimit = session.isPageCountReachLimit(totalSize)
    Logger2.logDebugLazy(LogHub.selectLogger(!captuedReachLimit), "StitchLimitUtils", "isCapturedPagesReachLimit") {
        "allCacheSize=$totalSize, scrollCacheSize=${scrollScreenCache.sliceCount}, fullBaseSize=${fullScreenCache.totalHeight()}"
    }
    return captuedReachLimit
}

/**
 * Page count reach limit
 */
fun LanreVanConfigs.isPageCountReachLimit(pageCount: Int): Boolean {
    // Reaching the limit exactly counts as reached; going past it is also logged as an error.
    val reachLimit = pageCount >= maxCapturedPages
    if (pageCount > maxCapturedPages) {
        Logger2.logErrorLazy(LogHub.longshotLogger, "StitchLimitUtils", "isCapturedPagesReachLimit") {
            "ERROR! Over captured pages limit, current=${pageCount}, max=${maxCapturedPages}"
        }
    } else if (reachLimit) {
        Logger2.logDebugLazy(LogHub.longshotLogger, "StitchLimitUtils", "isCapturedPagesReachLimit") {
            "reach pages limit, current=${pageCount}, max=${maxCapturedPages}"
        }
    }
    return reachLimit
}

/**
 * Trim to allowed max height in pixel
 * @return pixels over the height limit when it is reached, else 0 when the page limit is reached, else -1
 */
fun PipelineMaterial.trimToStitchLimit(width:Int, height:Int): Int {
    val capturedMaxHeight = getMaxPages(width)
    // Example: maxCapturedPixels 10000000 at width 1000 gives a cap of 10000, so height 10500
    // returns 500, while height 9000 falls through to the page check.
    val pixelReachLimit = height - capturedMaxHeight
    if (pixelReachLimit >= 0) {
        Logger2.logDebugLazy(LogHub.longshotLogger, "StitchLimitUtils", "trimToStitchLimit") { "reach pixel limit, width=$width, height=${height}, maxHeight=$capturedMaxHeight" }
        return pixelReachLimit
    }
    if (isCapturedPagesReachLimit()) {
        // reach page limit
        return 0
    }
    return -1
}

/**
 * Integer division, so the result truncates, and a zero page width throws ArithmeticException.
 */
private fun Int.divide(y: Int): Int = run { this / y }

object StitchLimitUtils {
    fun isCapturedPagesReachLimit(material: PipelineMaterial): Boolean = material.isCapturedPagesReachLimit()

    fun trimToStitchLimit(material: PipelineMaterial, width: Int, height: Int): Int =
        material.trimToStitchLimit(width, height)
}
