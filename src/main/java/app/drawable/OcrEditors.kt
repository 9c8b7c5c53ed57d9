/*
 * Gives access to the OCR editor module through ModuleRouter. Each call installs the module if it
 * is not yet installed, wraps its dispatcher in OcrEditorCaller and forwards the request. It
 * returns null when no dispatcher is available.
 */
package app.drawable

import android.content.Context
import app.editor.ScreenshotEditor
import app.menu.MenuItemData
import app.modules.ModuleId
import app.modules.ModuleRouter
import guide.providers.OcrEditorCaller
import capture.view.OcrController

object OcrEditors {

    @JvmStatic
    fun createOcrEditor(context: Context): OcrController? {
        val id = ModuleId.EDITOR_OCR
        if (!ModuleRouter.isInstalled(id)) {
            ModuleRouter.installModule(id)
        }
        return ModuleRouter.getDispatcher(id)
            ?.let { OcrEditorCaller(it) }
            ?.createOcrEditor(context)
    }

    @JvmStatic
    fun recognizeOcr(editor: ScreenshotEditor?): MenuItemData? {
        val id = ModuleId.EDITOR_OCR
        if (!ModuleRouter.isInstalled(id)) {
            ModuleRouter.installModule(id)
        }
        // The as? cast gives null instead of throwing when the module's answer is not a
        // MenuItemData.
        return ModuleRouter.getDispatcher(id)
            ?.let { OcrEditorCaller(it) }
            ?.queryMenuItem(editor) as? MenuItemData
    }
}
