package screenshot.options

import app.buildinfo.Bounds

/**
 * 控制面板：选项/开关
 */
interface ShotOptions {
    fun getTimeout(): Long
    fun getMinSize(): Long
    fun getMaxSize(): Long
    fun getStartTime(): Long
    fun getEndTime(): Long
    fun getToken(): Long

    fun getWeight(): Float?
    fun getScaleOverride(): Float?
    fun getAlpha(): Float?
    fun getDensity(): Float
    fun getPadding(): Float
    fun getRatio(): Float

    fun getOrientation(): Int
    fun getDisplayId(): Int
    fun getFormat(): Int
    fun getColorMode(): Int
    fun getCount(): Int
    fun getPriority(): Int

    fun isCropped(): Boolean
    fun isLongshot(): Boolean
    fun isFast(): Boolean
    fun isVisible(): Boolean
    fun isMuted(): Boolean
    fun hasBorder(): Boolean

    fun getLayout(): Layout
    interface Layout {
        fun getBounds(): Bounds
        fun getMarginStart(): Int?
        fun getMarginEnd(): Int?
        fun getMarginTop(): Int?
        fun getBottom(): Int?
        fun getWidth(): Int?
        fun getHeight(): Int?
        fun getSpacing(): Int
        fun getGap(): Int
    }
}
