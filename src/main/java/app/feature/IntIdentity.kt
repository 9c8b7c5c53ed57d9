/*
 * Returns the given Int unchanged; DeviceUtils passes an SDK constant through it.
 */
package app.feature

fun identity(value: Int): Int = value
