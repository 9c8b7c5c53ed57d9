/*
 * Returns Unit with no side effects, for use as an explicit empty branch.
 */
package app.result

fun doNothing() = Unit
