package screenshot.extend

/**
 * Runs the [block] only if [condition] is true. Use [block] result as a return value.
 * If [condition] is false, returns null.
 */
inline fun <T> runIf(condition: Boolean, block: () -> T?): T? {
    return if (condition) block() else null
}
