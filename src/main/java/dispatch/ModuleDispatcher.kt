package dispatch

enum class ModuleDispatcher(override val className: String) : ModuleEntry {
    /**
     * 编辑界面模块分发器，分发类被改动后，此处 className 需要修正
     */
    EDITOR_MODULE("com.oplus.screenshot.editor.dispatcher.EditorModuleDispatcher"),

    /**
     * ui 相关模块分发器，此模块被改动后，此处 className 需要修正
     */
    COMMON_UI("com.oplus.screenshot.ui.dispatcher.UiProviderDispatcher")
}
