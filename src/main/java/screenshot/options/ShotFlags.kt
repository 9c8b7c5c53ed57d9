package screenshot.options

import app.buildinfo.Bounds

/**
 * 控制面板：标志属性
 */
interface ShotFlags {
    fun getMaxRetries(): Int
    fun getRetryDelay(): Int
    fun isAnimated(): Boolean
    fun getFrameCount(): Int
    fun getTileCount(): Int
    fun getColumns(): Int
    fun getRows(): Int
    fun getTileSize(): Int
    fun getOverlap(): Int
    fun isTiled(): Boolean
    fun getThreadCount(): Int
    fun getBufferSize(): Int
    fun isPaused(): Boolean
    fun getWidthPx(): Int
    fun getHeightPx(): Int
    fun getDensityDpi(): Int
    fun getCropBounds(): Bounds?
    fun getRotation(): Int
    fun isSecure(): Boolean
    fun getQuality(): Int
    fun isHdr(): Boolean
    fun getBitrate(): Int
    fun getScaleFactor(): Float
    fun getFps(): Int
    fun getStartFrame(): Int
    fun getEndFrame(): Int
    fun isLooping(): Boolean
    fun getWindowBounds(): Bounds?
    fun isFullscreen(): Boolean
    fun getOrientationLock(): Int
    fun getDisplayRotation(): Int
    fun getStatusBarHeight(): Int
    fun getNavBarHeight(): Int
    fun isRoundCorners(): Boolean
    fun isBlurred(): Boolean
    fun getTimestamp(): Long
    fun getSequence(): Int
    fun getOffsetY(): Int
    fun isEnabledFlag(): Boolean
}
