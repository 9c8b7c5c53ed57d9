/*
 * Wraps a whole bitmap as a slice whose frame spans it from the origin. It holds a mutable scroll
 * offset, count and enabled flag, and serves as its own drawer and layered drawer. The two nested
 * subclasses differ only in log tag.
 */
package app.screenshot.slice

import android.graphics.Bitmap
import android.graphics.Rect
import app.device.utils.AndroidFactory
import ui.longshot.Drawer
import ui.longshot.Layered

sealed class BaseSlice(
  sliceImage: Bitmap
) : ImageSliceBase(sliceImage, -1) {

  /**
   * Built once from the bitmap size, so a 1080x132 bitmap gives the rectangle 0,0,1080,132.
   */
  private val _frame = AndroidFactory.newRectWithBounds(0, 0, sliceImage.width, sliceImage.height)
  final override val frame: Rect get() = _frame

  final override val scrollOffset: Int
    get() = _position

  final override fun setScrollOffset(offset: Int) {
    _position = offset
  }

  /**
   * Returns the value stored by setCount, not the scroll offset, and both start at -1 until they
   * are set.
   */
  final override val position: Int
    get() = _count

  final override fun setCount(count: Int) {
    _count = count
  }

  final override var isEnabled: Boolean
    get() = _visible
    set(value) {
      _visible = value
    }

  private var _position = -1
  private var _count = -1
  private var _visible = true

  final override val layeredDrawer: Layered get() = this@BaseSlice

  override val drawer: Drawer get() = this@BaseSlice

  override fun toString(): String {
    return logTag + "{" + super.toString() + "}"
  }

  private companion object

  class NavigationBarSlice(sliceImage: Bitmap) : BaseSlice(sliceImage) {
    override val logTag: String = "NavigationBarSlice"
  }

  class SplashScreenSlice(sliceImage: Bitmap) : BaseSlice(sliceImage) {
    override val logTag: String = "SplashScreenSlice"
  }
}
