/*
 * Exposes whether the implementing item is visible, as a read-only flag.
 */
package ui.longshot

interface Visibility {
    val isVisible: Boolean
}
