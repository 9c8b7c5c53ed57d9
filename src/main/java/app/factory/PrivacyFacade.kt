/*
 * Gives one entry point to the privacy editor's parts: the client, the item action, the animation,
 * the panel, the tips view and the canvas. Each part comes from a getter bound to the same
 * function dispatcher. Each getter is built lazily on first use and reused afterwards, so a getter
 * that is never asked for is never built. The results are nullable, and a null is passed straight
 * back to the caller.
 */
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

class PrivacyFacade(private val dispatcher: FunctionDispatcher) {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
     * getter.
     */
    private val clientGetter: ClientFunction.ClientGetter by lazy { ClientFunction.ClientGetter(dispatcher) }
    private val itemGetter: ItemFunction.ItemGetter by lazy { ItemFunction.ItemGetter(dispatcher) }
    private val animGetter: AnimFunction.AnimGetter by lazy { AnimFunction.AnimGetter(dispatcher) }
    private val panelGetter: CreatePanelFunction.PanelGetter by lazy { CreatePanelFunction.PanelGetter(dispatcher) }
    private val privacyViewGetter: PrivacyViewFunction.PrivacyViewGetter by lazy {
        PrivacyViewFunction.PrivacyViewGetter(
            dispatcher
        )
    }
    private val canvasGetter: CanvasFunction.CanvasGetter by lazy { CanvasFunction.CanvasGetter(dispatcher) }

    fun getClient(context: Context): ViewController? = clientGetter.getClient(context)
    fun getItemAction(info: ActionInfo): Any? = itemGetter.getItemAction(info)
    fun getAnim(): InteractionBuilder? = animGetter.getAnim()
    fun getPanel(): EditView? = panelGetter.getPanel()
    fun getPrivacyView(context: Context): TipsView? = privacyViewGetter.getPrivacyView(context)
    fun getCanvas(parent: Any): DrawableLayer? = canvasGetter.getCanvas(parent)
}
