/*
 * Bit-flag helpers that test whether two ints share any set bit, or whether one holds every bit of
 * another.
 */
package app.bits

/** 位掩码，用于判断两个整数包含的 bit 是否有交（或补），作为 flags 使用 */
infix fun Int.intersects(mask: Int): Boolean = (this and mask) > 0

infix fun Int.disjoint(mask: Int): Boolean = !intersects(mask)

object BitMasks {
    fun intersects(mask: Int, flags: Int): Boolean = mask intersects flags
    fun hasFlag(mask: Int, flag: Int): Boolean = (mask and flag) == flag
}
