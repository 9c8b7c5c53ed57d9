package screenshot.extend

import android.content.res.Configuration
import android.content.res.Resources
import app.res.ids2.BoolResIds

/** 判断当前app是否是深色模式 */
fun Resources.isDarkMode() = getBoolean(BoolResIds.is_dark_mode)

/** 判断当前是否是横屏模式 */
fun Resources.isLandscape() = Configuration.ORIENTATION_LANDSCAPE == configuration.orientation

/** 判断当前是否使用展开布局 */
fun Resources.isUnfoldLayout() = getBoolean(BoolResIds.is_unfold_layout)
