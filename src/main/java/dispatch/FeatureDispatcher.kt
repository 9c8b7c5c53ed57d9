/*
 * Lists the feature dispatchers, each giving through ModuleEntry the fully qualified class name of
 * its dispatcher, which must match that class as it exists.
 */
package dispatch

enum class FeatureDispatcher(override val className: String) : ModuleEntry {
    /**
     * 截屏窗口相关分发器，分发类被改动后，此处 className 需要修正
     */
    CAPTURE_WINDOW("com.oplus.screenshot.editor.dispatcher.CaptureWindowDispatcher"),

    /**
     * ui 相关模块分发器，此模块被改动后，此处 className 需要修正
     */
    COMMON_UI("com.oplus.screenshot.ui.dispatcher.UiProviderDispatcher"),

    /**
     * 持久化存储相关分发器
     */
    SETTINGS_STORE("com.oplus.screenshot.setting.dispatcher.SettingsStoreDispatcher")
}
