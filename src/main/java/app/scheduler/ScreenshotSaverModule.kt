/*
 * Lazily builds a FileAccessProvider around the screenshot saver module and exposes that
 * provider's ImageTimeInfo source.
 */
package app.scheduler

import app.modules.ModuleId
import app.modules.ModuleRouter
import app.provider.FileAccessProvider
import screenshot.info2.ImageTimeInfo

public object ScreenshotSaverModule {
    private val moduleLazy = lazy {
        // If the router yields null, requireNotNull throws IllegalArgumentException; Kotlin's lazy
        // does not cache a thrown exception, so the next access retries.
        val dispatcher = ModuleRouter.getOrInstall(ModuleId.SCREENSHOT_SAVER)
        requireNotNull(dispatcher) { "Require screenshot saver module" }
        FileAccessProvider.DefaultFileAccessProvider(dispatcher)
    }
    
    @JvmStatic
    public val module: FileAccessProvider
        get() = moduleLazy.value
    
    /**
     * Not cached: each read asks module again and throws IllegalArgumentException if
     * getFileInfoSource returns null.
     */
    @JvmStatic
    public val screenshotSaver: ImageTimeInfo
        get() = requireNotNull(module.getFileInfoSource()) { "Require screenshot saver module" }
}
