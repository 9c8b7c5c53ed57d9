package privacy

import android.content.Context
import app.factory.PrivacyFacade
import app.modules.ModuleId
import app.modules.ModuleRouter
import app.privacy.ui.ViewController

/**
 * The automatic privacy mosaic panel of the editor, made by the privacy module when it is installed.
 */
fun createPrivacyPanel(context: Context): ViewController? =
    ModuleRouter.getOrInstall(ModuleId.EDITOR_PRIVACY)?.let { PrivacyFacade(it) }?.getClient(context)
