package com.oplus.screenshot.area.widget

import android.graphics.RectF
import app.screenshot.editor.EditorMode

/** The gesture guide that drives the area view instead of a real screenshot. */
interface GuideListener {
    fun onGuideAnimEnd()

    fun getFakeBitmap(): Int

    fun onStartLongshotGuide()

    fun onStartingEditGuide(rect: RectF, type: EditorMode)
}
