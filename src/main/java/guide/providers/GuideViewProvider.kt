package guide.providers

import android.content.Context
import app.bridge.ItemBridge
import app.bridge.OcrBridge
import app.function.dispatch.FunctionDispatcher
import app.overlay.ActionInfo
import capture.view.OcrController

class GuideViewProvider(private val dispatcher: FunctionDispatcher) {

    private val viewBridge: OcrBridge.OcrCaller by lazy {
        OcrBridge.OcrCaller(dispatcher)
    }

    private val panelBridge: ItemBridge.ItemCaller by lazy {
        ItemBridge.ItemCaller(dispatcher)
    }

    fun dispatchRequest(actionInfo: ActionInfo?) = panelBridge.queryItem(actionInfo)

    fun createPanel(context: Context): OcrController? = viewBridge.queryOcr(context)

}
