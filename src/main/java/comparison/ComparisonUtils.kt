/*
 * Null-aware comparison and a typed accessor for the shared natural-order comparator.
 */
package comparison

internal fun <T : Comparable<*>> compareNullsFirst(a: T?, b: T?): Int {
    // Same reference, including both null, gives 0; otherwise null sorts first, so (null, 5) gives
    // -1.
    if (a === b) return 0
    if (a == null) {
        return -1
    }
    if (b == null) {
        return 1
    }
    @Suppress("UNCHECKED_CAST")
    val comparable = a as Comparable<Any>
    return comparable.compareTo(b)
}

internal fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    return NaturalOrderComparator as Comparator<T>
}
