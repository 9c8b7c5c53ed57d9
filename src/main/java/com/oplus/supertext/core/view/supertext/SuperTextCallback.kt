/*
 * Declares the operations a super-text touch and selection component exposes: an enabled check,
 * launching a link intent, switches for vibration, swipe and safe launch, and touch input as raw
 * events, down and move points, selection at coordinates and a long-press timeout.
 */
package com.oplus.supertext.core.view.supertext

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.view.MotionEvent

interface SuperTextCallback {
    fun isEnabled(): Boolean
    fun startActivityForLink(context: Context, intent: Intent)
    fun setLinkVibrationEnabled(enabled: Boolean)
    fun setSwipeEnabled(enabled: Boolean)
    fun setUseSafeLaunch(enabled: Boolean)
    fun selectTextAt(x: Int, y: Int)
    fun onDownPoint(point: PointF)
    fun setLongPressTimeout(time: Long)
    fun onTouchEvent(event: MotionEvent?): Boolean
    fun onMovePoint(point: PointF)
    fun setTextVibrationEnabled(enabled: Boolean)
}
