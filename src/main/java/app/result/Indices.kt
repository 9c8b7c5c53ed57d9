/*
 * Gives a collection's indices from last to first; an empty collection gives -1 downTo 0, which
 * has no elements.
 */
package app.result

fun Collection<*>.lastIndices(): IntProgression = (size - 1) downTo 0
