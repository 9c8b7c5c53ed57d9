/*
 * Integer helpers: median clamps value into the range spanned by a and b, and min returns the
 * smallest of all its arguments.
 */
package screenshot.extend

fun median(value: Int, a: Int, b: Int): Int = minOf(
    maxOf(a, b),
    maxOf(minOf(a, b), value),
)

fun min(value: Int, a: Int, b: Int, vararg moreArgs: Int): Int {
    var arg = minOf(value, minOf(a, b))
    moreArgs.forEach { arg = minOf(arg, it) }
    return arg
}
