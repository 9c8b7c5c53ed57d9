package app.bits

/**
 * A set of bit flags, tested against a mask.
 */
@JvmInline
value class BitFlags(val value: Int) {
    fun intersects(mask: Int): Boolean = value intersects mask

    fun disjoint(mask: Int): Boolean = value disjoint mask
}
