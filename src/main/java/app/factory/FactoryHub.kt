package app.factory

import android.content.Context
import app.function.dispatch.FunctionDispatcher
import guide.bridge.AnimFunction
import guide.bridge.CanvasFunction
import guide.bridge.ClientFunction
import guide.bridge.CreatePanelFunction
import guide.bridge.ItemFunction
import guide.bridge.PrivacyViewFunction
import app.overlay.ActionInfo
import app.privacy.ui.DrawableLayer
import app.privacy.ui.EditView
import app.privacy.ui.InteractionBuilder
import app.privacy.ui.TipsView
import app.privacy.ui.ViewController

class FactoryHub(private val dispatcher: FunctionDispatcher) {
    private val regionFactory: ClientFunction.ClientGetter by lazy { ClientFunction.ClientGetter(dispatcher) }
    private val infoFactory: ItemFunction.ItemGetter by lazy { ItemFunction.ItemGetter(dispatcher) }
    private val stateFactory: AnimFunction.AnimGetter by lazy { AnimFunction.AnimGetter(dispatcher) }
    private val areaFactory: CreatePanelFunction.PanelGetter by lazy { CreatePanelFunction.PanelGetter(dispatcher) }
    private val longshotFactory: PrivacyViewFunction.PrivacyViewGetter by lazy {
        PrivacyViewFunction.PrivacyViewGetter(
            dispatcher
        )
    }
    private val splitFactory: CanvasFunction.CanvasGetter by lazy { CanvasFunction.CanvasGetter(dispatcher) }

    fun createRegionConfig(context: Context): ViewController? = regionFactory.getClient(context)
    fun createInfoValue(info: ActionInfo): Any? = infoFactory.getItemAction(info)
    fun createState(): InteractionBuilder? = stateFactory.getAnim()
    fun createAreaConfig(): EditView? = areaFactory.getPanel()
    fun createLongshotConfig(context: Context): TipsView? = longshotFactory.getPrivacyView(context)
    fun createSplitHolder(parent: Any): DrawableLayer? = splitFactory.getCanvas(parent)
}
