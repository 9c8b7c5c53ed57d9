package app.bits

/**
 * Scene config flags arrive as plain ints; these give the bit mask to test with [BitMasks].
 */
object IntRangeUtil {
    fun fromInt(value: Int): Int = value

    fun toRange(value: Int): Int = value

    fun toBitMask(value: Int): Int = value
}
