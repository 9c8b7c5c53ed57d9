package app.bits

/** 位掩码，用于判断两个整数包含的 bit 是否有交（或补），作为 flags 使用 */
infix fun Int.intersects(mask: Int): Boolean = (this and mask) > 0

infix fun Int.disjoint(mask: Int): Boolean = !intersects(mask)
