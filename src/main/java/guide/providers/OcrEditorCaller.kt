/*
 * Gives the editor two dispatcher-backed callers, one for menu items and one for the OCR editor.
 * Each caller is built on first use and then reused.
 */
package guide.providers

import android.content.Context
import app.bridge.ItemBridge
import app.bridge.OcrBridge
import app.function.dispatch.FunctionDispatcher
import app.overlay.ActionInfo
import capture.view.OcrController

class OcrEditorCaller(private val dispatcher: FunctionDispatcher) {

    private val ocrCaller: OcrBridge.OcrCaller by lazy {
        OcrBridge.OcrCaller(dispatcher)
    }

    private val itemCaller: ItemBridge.ItemCaller by lazy {
        ItemBridge.ItemCaller(dispatcher)
    }

    fun queryMenuItem(actionInfo: ActionInfo?) = itemCaller.queryItem(actionInfo)

    fun createOcrEditor(context: Context): OcrController? = ocrCaller.queryOcr(context)

}
