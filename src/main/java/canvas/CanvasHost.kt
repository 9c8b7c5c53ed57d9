/*
 * Declares the hooks a canvas exposes: lifecycle events, bitmap saving with a result listener,
 * paint and display refreshes, clearing, and visibility.
 */
package canvas

import android.graphics.Bitmap

interface CanvasHost {
    //截图方法
    fun onSaveBitmap(bitmap: Bitmap?, listener: (Bitmap?) -> Unit): Bitmap?
    fun onPause()
    fun onStart()
    fun onStop()
    fun onResume()
    fun onDestroy()
    fun zooming()
    fun setBlock(listener: (Int) -> Unit)
    fun updatePaintInfo()
    fun updateDisplayRect()
    fun clearCanvas()
    fun visibility(isShow: Boolean)
}
