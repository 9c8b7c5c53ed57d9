package app.editor

import android.graphics.RectF

/**
 * Paddings (left, top, right, bottom) kept around the crop area, with the corner radius of the float frame.
 */
class PaddingRect : RectF() {
    var roundCorner: Float = 0f
}
