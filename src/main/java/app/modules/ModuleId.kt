/*
 * Lists the modules, each tied to a class name that is loaded by reflection to create its
 * ModuleInstaller. The installer is created lazily once per constant and cached. codeBase gives
 * each module its own numeric block derived from its declaration position.
 */
package app.modules

import android.text.TextUtils
import log.LogHub

/**
 * 模块 id列表
 */
enum class ModuleId(val className: String) {
    APP_SHELL(
        className = "com.oplus.screenshot.app.AppShellModule"
    ),

    SETTINGS_STORE(
        className = "com.oplus.screenshot.setting.SettingsStoreModule"
    ),

    SCREENSHOT_SAVER(
        className = "com.oplus.screenshot.save.ScreenshotSaverModule"
    ),

    LENS_IN_SCREENSHOT(
        className = "com.oplus.screenshot.translate.LiSSModule"
    ),

    FEEDBACK(
        className = "com.oplus.screenshot.feedback.FeedbackModule"
    ),

    EDITOR_PRIVACY(
        className = "com.oplus.screenshot.editor.PrivacyModule"
    ),

    EDITOR_TOOLKIT(
        className = "com.oplus.screenshot.editor.ToolkitModule"
    ),

    EDITOR_OCR(
        className = "com.oplus.screenshot.editor.OcrModule"
    ),

    GUIDE_BRIDGE(
        className = "com.oplus.screenshot.guide.AppGuideBridgeModule"
    ),

    GUIDE_MODULE(
        className = "com.oplus.screenshot.guide.GuideModule"
    ),

    GUIDE_EDITOR(
        className = "com.oplus.screenshot.editor.guide.GuideEditorModule"
    ),

    SOUND(
        className = "com.oplus.screenshot.sound.SoundModule"
    ),

    QUESTIONNAIRE(
        className = "com.oplus.screenshot.questionnaire.QuestionnaireModule"
    ),

    SCENE_CONFIGS(
        className = "com.oplus.screenshot.scene.SceneConfigsModule"
    ),

    SCENE_UPGRADER(
        className = "com.oplus.screenshot.scene.SceneUpgraderModule"
    ),

    LONGSHOT_SERVICE(
        className = "com.oplus.screenshot.longshot.LongshotServiceModule"
    ),

    LONGSHOT_UI(
        className = "com.oplus.screenshot.longshot.ui.LongshotUiModule"
    );

    val codeBase by lazy {
        // SCREENSHOT_SAVER has ordinal 2, so its base is 2000; reordering constants shifts every
        // base.
        ordinal * 1000
    }

    val installer by lazy {
        // Lazy caches the result, null included, so reflection runs at most once per constant.
        obtainInstaller(this)
    }

    companion object {
        private const val TAG = "RoutableModuleTable"

        /**
         * 获取 installer
         */
        fun obtainInstaller(module: ModuleId) = module.run {
            val name = className
            val clsLoader = ModuleId::class.java.classLoader

            // An empty class name yields null without touching the class loader.
            if (TextUtils.isEmpty(name)) {
                null
            } else {
                // A missing class, a missing no-arg constructor or a constructor exception becomes
                // null, and a class that isn't a ModuleInstaller is dropped by the safe cast.
                runCatching {
                    Class.forName(name, false, clsLoader).getDeclaredConstructor().newInstance()
                }.getOrNull() as? ModuleInstaller
            }?.also {
                LogHub.infoLazy(TAG, "obtainRoutableModule") {
                    "success to obtain module $this as $it"
                }
            }
        }
    }
}
