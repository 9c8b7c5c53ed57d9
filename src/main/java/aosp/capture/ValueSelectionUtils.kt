/*
 * Returns the given integer pair unchanged, as an identity helper.
 */
package aosp.capture

fun asIntegerPair(value: Pair<Int, Int>): Pair<Int, Int> = value
