/*
 * Looks up or installs the screenshot-saver module through ModuleRouter and wraps the result in a
 * DefaultFileAccessProvider.
 */
package app.capture5

import app.modules.ModuleId
import app.modules.ModuleRouter
import app.provider.FileAccessProvider
import log.LogHub

object SaverInvokerHelper {
    @JvmStatic
    fun getScreenshotSaver(): FileAccessProvider {
        val screenshotSaver = ModuleRouter.getOrInstall(ModuleId.SCREENSHOT_SAVER)
        // A missing module is only logged. The wrapper is still built around null, so callers
        // always receive a provider.
        if (screenshotSaver == null) {
            LogHub.errorWithSubTag("SaverInvokerHelper", "loadScreenshotSaver", "failed to load module")
        }
        return FileAccessProvider.DefaultFileAccessProvider(screenshotSaver)
    }
}
