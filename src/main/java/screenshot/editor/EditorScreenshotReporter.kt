/*
 * Reports the opening of the editor as two events. The first gives the area screenshot type with
 * the scale and the mode's ordinal; the second gives an entry path named for the mode. Reordering
 * EditorMode changes the reported ordinal, and adding a mode stops compilation until the when maps
 * it.
 */
package screenshot.editor

import android.content.Context
import app.screenshot.editor.EditorMode
import analytics2.AreaScreenshotTypeEvent
import analytics2.EntryEvent

object EditorScreenshotReporter {
    @JvmStatic
    fun openEditor(context: Context, scale: Float, editorScreenshot: EditorMode) {
        AreaScreenshotTypeEvent.report(context, scale, editorScreenshot.ordinal)
        val path = when (editorScreenshot) {
            EditorMode.EDITOR_SCREENSHOT -> "ThreeFingersPull"
            EditorMode.EDITOR_AREA_EDIT_SCREENSHOT -> "ThreeFingersAreaEditor"
            EditorMode.EDITOR_AREA_SCREENSHOT -> "ThreeFingersStatic"
            EditorMode.EDITOR_QUICK -> "QuickEditor_pencil"
        }
        EntryEvent.track(context, path)
    }
}
