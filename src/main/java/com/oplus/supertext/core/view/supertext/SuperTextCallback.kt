package com.oplus.supertext.core.view.supertext

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.view.MotionEvent

interface SuperTextCallback {
    fun isEnabled(): Boolean
    fun startActivityForLink(context: Context, intent: Intent)
    fun setMagnifierVisible(visible: Boolean)
    fun setHandlerVisible(visible: Boolean)
    fun setToolVisible(visible: Boolean)
    fun onSelectionChanged(startIndex: Int, endIndex: Int)
    fun onDownPoint(point: PointF)
    fun onLongPress(isDrag: Long)
    fun onTouchEvent(event: MotionEvent?): Boolean
    fun onMovePoint(point: PointF)
    fun setClickable(clickable: Boolean)
}
