/*
 * Contract for a screenshot preview overlay that takes a capture bitmap, lays itself out in a
 * rect, animates in and dismisses.
 */
package app.longshot.overlay

import android.graphics.Bitmap
import android.graphics.Rect

interface ScreenshotPreview {

    fun startEnterAnim()

    fun startDismiss()

    fun setFirstFrameCallBack(callBack: (() -> Unit)?)

    fun setCapture(capture: Bitmap?)

    fun updateLayout(rect: Rect)

    fun setFakeRes(fakeRes: Int)
}
