package screenshot.extend

/** Whether all bits of [flag] are set. */
infix fun Int.hasFlag(flag: Int): Boolean = this and flag == flag

/** Whether this value is [other]; a null value is not. */
fun Int?.isEqualTo(other: Int): Boolean = this != null && this == other
