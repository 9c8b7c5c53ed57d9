package com.oplus.screenshot.area.widget

import android.graphics.RectF
import app.screenshot.editor.EditorMode

/** Told when the chosen area starts and ends its way into the editor. */
interface StartingEditListener {
    fun beginStartingEdit(rect: RectF, clipType: Int, controlPoints: List<Float>?, type: EditorMode)

    fun endStartingEdit()
}
