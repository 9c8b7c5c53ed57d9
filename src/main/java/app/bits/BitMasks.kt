package app.bits

object BitMasks {
    fun intersects(mask: Int, flags: Int): Boolean = (mask and flags) != 0

    fun hasFlag(mask: Int, flag: Int): Boolean = (mask and flag) == flag
}
