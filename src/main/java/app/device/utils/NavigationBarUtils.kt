package app.device.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.WindowInsets
import app.screenshot4.ScreenshotCompat
import app.settings.BooleanSettings
import app.settings.SettingsKey
import com.oplus.screenshot.version.AndroidVersion
import display.WindowInsetsUtils

/**
 * 导航栏规格等相关属性的工具类
 */
object NavigationBarUtils {
	/**
	 * 获取导航栏高度
	 * Returns the height of the navigation bar.
	 * If it can't be read from the window insets, falls back to the system dimen navigation_bar_height.
	 *
	 * @return The height of the navigation bar in pixels.
	 */
	@JvmStatic
	fun getNavigationBarHeight(context: Context): Int {
		return if (AndroidVersion.isLaterThan(Build.VERSION_CODES.R)) {
			runCatching {
				WindowInsetsUtils.getNavigationBarSize(context)
			}.getOrNull()
		} else {
			null
		} ?: ResourceUtils.getDimenPixelSizeByName(context, "navigation_bar_height")
	}

	/**
	 * 获取状态栏高度
	 * Returns the height of the status bar in pixels.
	 * If it can't be read from the window insets, falls back to the system dimen status_bar_height.
	 *
	 * @return The height of the status bar in pixels.
	 */
	@JvmStatic
	fun getStatusBarHeight(context: Context): Int {
		return runCatching { WindowInsetsUtils.getStatusBarSize(context) }.getOrNull()
				?: ResourceUtils.getDimenPixelSizeByName(context, "status_bar_height")
	}

	/**
	 * 屏幕底部是否存在碍事的手势条 or 导航按键
	 */
	@JvmStatic
	fun isNavigationBarHidden(context: Context): Boolean {
		if (isNavigationGestureEnabled(context)) {
			// 导航手势开了的情况
			return !isGestureBarHidden(context)
		}

		// 如果hwNav开了的情况感觉也应该返回false
		if (isNavigationHidden(context)) {
			return false
		}

		// 以上都不是,那就结合系统的navBar loc判断
		return ScreenshotCompat.getInstance().screenshot.isNavigationBarVisible
	}

	/**
	 * 手势条 常亮与隐藏
	 */
	@JvmStatic
	fun isGestureBarHidden(context: Context): Boolean {
		val value = SettingsKey.NAV_HIDE_GESTURE_BAR.getInt(context.contentResolver, 0)
		return value != 0
	}

	// 手动隐藏手势条 底部滑动
	@SuppressLint("NewApi")
	@JvmStatic
	fun isManualHideNavBar(context: Context): Boolean {
		return if (AndroidVersion.isLaterThan(Build.VERSION_CODES.R)) {
			isNavigationModeGesture(context)
		} else {
			val value = SettingsKey.MANUAL_HIDE_NAV_BAR.getInt(context.contentResolver)
			value == 1
		}
	}

	// 隐藏导航键
	@JvmStatic
	fun isHwNavigationKey(): Boolean {
		return BooleanSettings.HW_NAVIGATION_KEY.get()
	}

	//导航栏是不是可见状态
	@JvmStatic
	fun isNavBarVisible(context: Context): Boolean {
		if (isNavigationHidden(context)) return false
		return ScreenshotCompat.getInstance().screenshot.isNavigationBarVisible
	}

	//当前选择的导航类型是否是手势导航
	@SuppressLint("NewApi")
	@JvmStatic
	fun isNavigationGestureEnabled(context: Context): Boolean {
		return if (AndroidVersion.isLaterThan(Build.VERSION_CODES.R)) {
			isNavigationModeGesture(context)
		} else {
			1 == SettingsKey.NAVIGATION_GESTURE.getInt(context.contentResolver, 0)
		}
	}

	@JvmStatic
	private fun isNavigationModeGesture(context: Context): Boolean {
		return 2 == SettingsKey.NAVIGATION_MODE.getInt(context.contentResolver, 0)
	}

	//判断手动隐藏了导航栏或者隐藏物理按键导航
	@JvmStatic
	fun isNavigationHidden(context: Context): Boolean {
		return isManualHideNavBar(context) || isHwNavigationKey()
	}

	/**
	 * 状态栏是否隐藏
	 */
	@JvmStatic
	fun isStatusBarHidden(context: Context): Boolean = runCatching {
		val metrics =
			WindowInsetsUtils.getCurrentWindowMetrics(context).windowInsets
		if (AndroidVersion.isAtLeast(Build.VERSION_CODES.R)) {
			!metrics.isVisible(WindowInsets.Type.statusBars())
		} else {
			metrics.getInsets(WindowInsets.Type.statusBars()).top == 0
		}
	}.getOrDefault(false)
}
