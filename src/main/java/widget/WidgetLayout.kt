package widget

import com.oplus.screenshot.setting.SettingDataManager

/** Which side of the screen the floating preview stands on (the user's float position setting). */
object WidgetLayout {
    @JvmStatic
    fun isWidgetInLeft(): Boolean = SettingDataManager.getInstance().getFloatPosition() == "left"
}
