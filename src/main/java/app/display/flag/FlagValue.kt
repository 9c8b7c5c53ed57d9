/*
 * Exposes the integer bitmask shared by the flag wrapper classes.
 */
package app.display.flag

interface FlagValue {
    val flag: Int
}
