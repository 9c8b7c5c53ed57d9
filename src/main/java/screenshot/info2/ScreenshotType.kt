/*
 * Enumerates the kinds of capture this code distinguishes.
 */
package screenshot.info2

enum class ScreenshotType {
    SCREENSHOT, LONGSHOT, EDITOR, PDF, DUMP;
}
