/*
 * Editor modes; isAreaScreenshot is true only for EDITOR_AREA_SCREENSHOT, not
 * EDITOR_AREA_EDIT_SCREENSHOT.
 */
package app.screenshot.editor

enum class EditorMode {
    EDITOR_SCREENSHOT,

    EDITOR_AREA_SCREENSHOT,

    EDITOR_AREA_EDIT_SCREENSHOT,

    EDITOR_QUICK;

    val isAreaScreenshot: Boolean
        get() = EDITOR_AREA_SCREENSHOT == this
}
