/*
 * Maps each dispatcher module to a log tag and a primary and secondary provider class name, whose
 * content URIs are built through contentUriOf only on first read; idBase spaces modules 1000 apart
 * from 1000000, so EDITOR_TO_CAPTURE gets 1000000 and SETTINGS_STORE (ordinal 2) gets 1002000.
 */
package screenshot.dispatch

import android.net.Uri
import screenshot.extend.contentUriOf

enum class DispatcherModule(
    val tag: String,
    private val primaryProvider: String,
    private val secondaryProvider: String,
) {
    EDITOR_TO_CAPTURE(
        "ScreenshotEditor",
        "com.oplus.screenshot.process.provider.ActivityProcessDispatcherProvider",
        "com.oplus.screenshot.process.provider.MainProcessDispatcherProvider"
    ),
    COMMON_UI(
        "CommonUi",
        "com.oplus.screenshot.process.provider.MainProcessDispatcherProvider",
        "com.oplus.screenshot.process.provider.ActivityProcessDispatcherProvider"
    ),
    SETTINGS_STORE(
        "SettingsStore",
        "com.oplus.screenshot.process.provider.MainProcessDispatcherProvider", ""
    ),
    ;

    val primaryUri: Uri by lazy {
        contentUriOf(primaryProvider)
    }
    val secondaryUri: Uri by lazy {
        contentUriOf(secondaryProvider)
    }
    // 以枚举序号计算的id基数
    val idBase: Int by lazy { ordinal * 1000 + 1000000 }

}
