/*
 * Callbacks reporting a moved selection point or a cleared selection.
 */
package com.oplus.supertext.core.view.supertext

import android.graphics.PointF

interface SuperTextTouchListener {
    fun onSelectionMoved(point: PointF)

    fun onSelectionCleared()
}
