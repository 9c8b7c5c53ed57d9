package screenshot.extend

/** Whether all bits of [flag] are set. */
infix fun Int.hasFlag(flag: Int): Boolean = this and flag == flag

/** Whether all bits of [flags] are set. */
fun Int.hasAllFlags(flags: Int): Boolean = this and flags == flags

/** This value with the bits of [flags] cleared. */
fun Int.clearFlags(flags: Int): Int = this and flags.inv()

/** Whether this value is [other]; a null value is not. */
fun Int?.isEqualTo(other: Int): Boolean = this != null && this == other
