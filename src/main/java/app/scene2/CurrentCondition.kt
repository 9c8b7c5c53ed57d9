/*
 * Captures the device state and scores a SceneCondition against it. The device state covers
 * display kind, orientation, rotation, dark-mode flag, screen size, and Android and oplus API
 * levels. The secondary constructor reads each value from the context and helper classes.
 * countMatches then checks each condition field in turn. An unset field falls back to a default
 * and adds nothing to the score. The result is -1 on the first mismatch, and otherwise the number
 * of explicitly set fields.
 */
package app.scene2

import android.content.Context
import android.graphics.Rect
import app.device.utils.DeviceUtils
import app.display.flag.DarkModeFlag
import app.display.flag.ScreenDisplayFlag
import app.display.flag.ScreenOrientationFlag
import app.display.flag.ScreenRotationFlag
import app.screenshot.util.OrientationUtils
import com.oplus.screenshot.scene.proto.bean.SceneCondition
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.version.VersionCheck
import display.DisplayHelper
import display.SecondaryDisplayHelper
import scene.format.EnumFlags
import screenshot.extend.isTablet

/**
 * 描述当前设备状态，用于对比场景条件并计算命中的条件数量。
 */
data class CurrentCondition(
  private val screenDisplay: ScreenDisplayFlag,
  private val screenOrientation: ScreenOrientationFlag,
  private val sceneRotation: ScreenRotationFlag,
  private val darkMode: DarkModeFlag,
  private val screenWidth: Int,
  private val screenHeight: Int,
  private val androidApi: Int,
  private val oplusApi: Int,
  private val oplusSubApi: Int,
) {

  /**
   * Reads live state. screenRect defaults to DisplayHelper.getDisplayRect(context), and only its
   * width and height are kept.
   */
  constructor(
    context: Context,
    screenRect: Rect = DisplayHelper.getDisplayRect(context),
  ) : this(
    detectScreenDisplay(context),
    detectScreenOrientation(),
    detectSceneRotation(context),
    detectDarkMode(context),
    screenWidth = screenRect.width(),
    screenHeight = screenRect.height(),
    androidApi = AndroidVersion.currentBuildVersion(),
    oplusApi = VersionCheck.oplusApi(),
    oplusSubApi = VersionCheck.oplusSubApi()
  )

  companion object {
    // The flag depends only on context.isTablet: 2 when it is true, 1 otherwise.
    internal fun detectDarkMode(context: Context): DarkModeFlag =
      if (context.isTablet) DarkModeFlag(2) else DarkModeFlag(1)

    internal fun detectScreenDisplay(context: Context): ScreenDisplayFlag {
      // Checks run in priority order, so a focused secondary display gives 8 even on a pad or an
      // unfolded device. The values 1, 2, 4 and 8 are each a single bit.
      val flag = when {
        SecondaryDisplayHelper.isSecondaryFocused(context) -> 8
        DeviceUtils.isPad(context) -> 4
        DeviceUtils.isUnfolded(context) -> 2
        else -> 1
      }
      return ScreenDisplayFlag(flag)
    }

    internal fun detectScreenOrientation(): ScreenOrientationFlag =
      ScreenOrientationFlag(if (OrientationUtils.isLandscapeMode()) 2 else 1)

    internal fun detectSceneRotation(context: Context): ScreenRotationFlag {
      // Rotations 0 to 3 map to the single bits 1, 2, 4 and 8, and any other value gives 15, which
      // has all four bits set. For example, rotation 2 yields flag 4.
      val flag = when (DisplayHelper.getRotation(context)) {
        0 -> 1
        1 -> 2
        2 -> 4
        3 -> 8
        else -> 15
      }
      return ScreenRotationFlag(flag)
    }
  }

  /** 返回 [condition] 中已配置并命中的条件数；[condition] 为 null 或任一条件不匹配时返回-1。 */
  fun countMatches(condition: SceneCondition?): Int {
    condition ?: return -1
    // Unset min bounds fall back to Int.MIN_VALUE and unset max bounds to Int.MAX_VALUE, so an
    // unset range never rejects. Unset flags fall back to each flag type's no-arg value.
    val defaultValue = DefaultConditionValues()
    var count = 0

    // The also block runs only for a non-null field, so count rises once per set field before it
    // is checked. For example, a condition that sets only a matching darkMode and
    // minScreenWidth=1000, on a 1080-wide screen, returns 2.
    if (!EnumFlags.hasExpectedFlag(condition.screenDisplay?.also { count++ } ?: defaultValue.screenDisplay, screenDisplay)) {
      return -1
    }
    if (!EnumFlags.hasExpectedFlag(condition.screenOrientation?.also { count++ } ?: defaultValue.screenOrientation, screenOrientation)) {
      return -1
    }
    if (!EnumFlags.hasExpectedFlag(condition.sceneRotation?.also { count++ } ?: defaultValue.sceneRotation, sceneRotation)) {
      return -1
    }
    if (!EnumFlags.hasExpectedFlag(condition.darkMode?.also { count++ } ?: defaultValue.darkMode, darkMode)) {
      return -1
    }
    // Range bounds are inclusive: a width equal to the min or the max still passes, and the same
    // holds for every range check below.
    if (screenWidth < (condition.minScreenWidth?.also { count++ } ?: defaultValue.minScreenWidth)) {
      return -1
    }
    if (screenWidth > (condition.maxScreenWidth?.also { count++ } ?: defaultValue.maxScreenWidth)) {
      return -1
    }
    if (screenHeight < (condition.minScreenHeight?.also { count++ } ?: defaultValue.minScreenHeight)) {
      return -1
    }
    if (screenHeight > (condition.maxScreenHeight?.also { count++ } ?: defaultValue.maxScreenHeight)) {
      return -1
    }
    if (androidApi < (condition.minAndroidApi?.also { count++ } ?: defaultValue.minAndroidApi)) {
      return -1
    }
    if (androidApi > (condition.maxAndroidApi?.also { count++ } ?: defaultValue.maxAndroidApi)) {
      return -1
    }
    if (oplusApi < (condition.minOplusApi?.also { count++ } ?: defaultValue.minOplusApi)) {
      return -1
    }
    if (oplusApi > (condition.maxOplusApi?.also { count++ } ?: defaultValue.maxOplusApi)) {
      return -1
    }
    if (oplusSubApi < (condition.minOplusSubApi?.also { count++ } ?: defaultValue.minOplusSubApi)) {
      return -1
    }
    if (oplusSubApi > (condition.maxOplusSubApi?.also { count++ } ?: defaultValue.maxOplusSubApi)) {
      return -1
    }
    return count
  }

  private data class DefaultConditionValues(
    val screenDisplay: ScreenDisplayFlag = ScreenDisplayFlag(),
    val screenOrientation: ScreenOrientationFlag = ScreenOrientationFlag(),
    val sceneRotation: ScreenRotationFlag = ScreenRotationFlag(),
    val darkMode: DarkModeFlag = DarkModeFlag(),
    val minScreenWidth: Int = Int.MIN_VALUE,
    val maxScreenWidth: Int = Int.MAX_VALUE,
    val minScreenHeight: Int = Int.MIN_VALUE,
    val maxScreenHeight: Int = Int.MAX_VALUE,
    val minAndroidApi: Int = Int.MIN_VALUE,
    val maxAndroidApi: Int = Int.MAX_VALUE,
    val minOplusApi: Int = Int.MIN_VALUE,
    val maxOplusApi: Int = Int.MAX_VALUE,
    val minOplusSubApi: Int = Int.MIN_VALUE,
    val maxOplusSubApi: Int = Int.MAX_VALUE,
  )
}
