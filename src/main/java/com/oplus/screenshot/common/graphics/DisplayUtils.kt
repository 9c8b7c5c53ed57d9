/*
 * Gives display geometry helpers for screenshot code: rotation to angle conversion, full display
 * bounds, and a cutout inset applied to a rect. getRealBounds picks a window metrics path on API
 * 31 and later and a DisplayMetrics path before that. applyCutoutInset asks hasDisplayCutout
 * first, and hasDisplayCutout checks a device feature flag before it looks at the display's cutout
 * rects. All methods are stateless statics.
 */
package com.oplus.screenshot.common.graphics

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.Surface
import android.view.WindowManager
import com.oplus.screenshot.version.AndroidVersion
import app.device.utils.AndroidFactory
import app.device.utils.NavigationBarUtils
import log.LogHub
import app.settings.DeviceCategory
import app.res4.ContextManager

object DisplayUtils {
  private const val TAG = "DisplayUtils"

  @JvmStatic
  fun rotationToAngle(rotation: Int): Int {
    // Maps each quarter turn to its complement in a full turn: ROTATION_90 gives 270, ROTATION_270
    // gives 90, and any unknown value falls to 0.
    return when (rotation) {
      Surface.ROTATION_90 -> 270
      Surface.ROTATION_180 -> 180
      Surface.ROTATION_270 -> 90
      else -> {
        // Surface.ROTATION_0
        0
      }
    }
  }

  /**
   * get real display rect
   */
  @JvmStatic
  @SuppressLint("NewApi", "WrongConstant")
  fun getRealBounds(context: Context): Rect {
    if (AndroidVersion.isAtLeast(31)) {
      var uiContext = context
      if (!context.isUiContext) {
        LogHub.warn(TAG, "context is not @DisplayContext")
        val display = context.display
        // A non-UI context is wrapped in a window context on the same display so that the
        // WindowManager below reports that display's bounds.
        uiContext = ContextManager.getWindowContext(context, 2303, display)
      }
      val windowManager = uiContext.getSystemService(WindowManager::class.java)
      if (windowManager == null) {
        LogHub.warn(TAG, "window manager is null")
        return Rect()
      }
      // Copied into a new Rect so callers can change the result without touching the metrics
      // object.
      return Rect(windowManager.currentWindowMetrics.bounds)
    } else {
      val realSize = DisplayMetrics()
      val display = context.display
      if (display != null) {
        display.getRealMetrics(realSize)
      } else {
        LogHub.warn(TAG, "context is not @DisplayContext")
      }
      // If there is no display, realSize keeps its zero fields and the result is an empty 0x0
      // rect.
      return Rect(0, 0, realSize.widthPixels, realSize.heightPixels)
    }
  }

  @JvmStatic
  fun applyCutoutInset(context: Context, rect: Rect, rotation: Int): Rect {
    // The inset is the status bar height, used only when a cutout is reported; with no cutout or
    // zero height the rect is returned unchanged.
    val inset = if (hasDisplayCutout(context)) NavigationBarUtils.getStatusBarHeight(context) else 0
    if (inset <= 0) {
      return rect
    }
    // The inset is assigned as the edge coordinate, not added to it, and the passed rect itself is
    // changed. For example, inset 80 with ROTATION_0 sets top to 80. An unknown rotation empties
    // the rect.
    when (rotation) {
      Surface.ROTATION_0 -> {
        rect.top = inset
      }

      Surface.ROTATION_90 -> {
        rect.left = inset
      }

      Surface.ROTATION_180 -> {
        rect.bottom = inset
      }

      Surface.ROTATION_270 -> {
        rect.right = inset
      }

      else -> rect.setEmpty()
    }
    return rect
  }

  @Volatile
  private var cachedFlag: Boolean? = false

  @JvmStatic
  fun hasDisplayCutout(context: Context): Boolean {
    // The feature flag short-circuits, so such devices count as having a cutout whatever the
    // display reports.
    if (DeviceCategory.SCREEN_HETEROMORPHISM.hasFeature(context)) {
      LogHub.info(TAG, "has feature: SCREEN_HETEROMORPHISM")
      return true
    }
    val cutout = context.display.cutout
    if (cutout == null) {
      LogHub.warn(TAG, "cutout is null")
      return false
    }
    val rectList = cutout.boundingRects
    // Returns true as soon as any bounding rect differs from this one; an empty list returns
    // false.
    val emptyRect = AndroidFactory.newRect()
    for (rect in rectList) {
      if (emptyRect != rect) {
        LogHub.info(TAG, "onCreate : getBoundingRects $rectList")
        return true
      }
    }
    return false
  }
}
