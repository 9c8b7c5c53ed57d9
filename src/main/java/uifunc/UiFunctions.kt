/*
 * Bridges long screenshot callbacks across a FunctionDispatcher using ids offset from
 * ModuleId.LONGSHOT_UI.codeBase. UiFunctionInvoker turns each callback into a dispatcher call and
 * packs its arguments under string keys. Each enum's register binds the matching id to a handler
 * that unpacks those same keys. Ids and keys on both sides must stay in step, or handlers receive
 * defaults instead of the sent values.
 */
package uifunc

import android.graphics.Bitmap
import android.net.Uri
import app.function.dispatch.FunctionDispatcher
import app.longshot.uihook.LongshotUiCallback
import app.modules.ModuleId
import screenshot.info2.ImageFileInfo

/** The longshot service is ready: the scroll UI may start. */
enum class ScrollReadyFunction {
    SCROLL_READY;

    /**
     * ordinal is 0 for the single constant, so this gives codeBase + 0, the first of the four ids
     * from + 0 to + 3.
     */
    val functionId: Int = ModuleId.LONGSHOT_UI.codeBase + ordinal

    /**
     * The handler ignores both dispatcher arguments and returns null after running the action.
     */
    fun register(dispatcher: FunctionDispatcher, action: () -> Unit) =
        dispatcher.register(functionId) { _, _ -> action(); null }

    fun unregister(dispatcher: FunctionDispatcher) = dispatcher.unregister(functionId)
}

/** The scroll capture ended, with the end code of the tip to show. */
enum class LanreVanEndFunction {
    SCROLL_CAPTURE_END;

    val functionId: Int = ModuleId.LONGSHOT_UI.codeBase + 1

    /**
     * A missing or non-Int code reaches the action as -1.
     */
    fun register(dispatcher: FunctionDispatcher, action: (Int) -> Unit) =
        dispatcher.register(functionId) { _, args -> action(args?.get("code") as? Int ?: -1); null }

    fun unregister(dispatcher: FunctionDispatcher) = dispatcher.unregister(functionId)
}

/** The stitched capture grew: the preview redraws. */
enum class LanreVanUpdateFunction {
    SCROLL_CAPTURE_UPDATE;

    val functionId: Int = ModuleId.LONGSHOT_UI.codeBase + 2

    fun register(dispatcher: FunctionDispatcher, action: () -> Unit) =
        dispatcher.register(functionId) { _, _ -> action(); null }

    fun unregister(dispatcher: FunctionDispatcher) = dispatcher.unregister(functionId)
}

/** The long screenshot is saved (or failed with an error code). */
enum class SaveCaptureCompleteFunction {
    SAVE_CAPTURE_COMPLETE;

    val functionId: Int = ModuleId.LONGSHOT_UI.codeBase + 3

    /**
     * Each argument is cast by its key. A missing or mistyped code becomes -1, and other missing
     * values become null.
     */
    fun register(dispatcher: FunctionDispatcher, action: (ImageFileInfo?, Uri?, Int, Bitmap?) -> Unit) =
        dispatcher.register(functionId) { _, args ->
            action(args?.get("info") as? ImageFileInfo, args?.get("uri") as? Uri, args?.get("code") as? Int ?: -1, args?.get("bitmap") as? Bitmap)
            null
        }

    fun unregister(dispatcher: FunctionDispatcher) = dispatcher.unregister(functionId)
}

/** The callback the longshot service reports through: each report calls the UI module's function. */
class UiFunctionInvoker(private val dispatcher: FunctionDispatcher) : LongshotUiCallback {
    override fun onScrollServiceReady() {
        dispatcher.invoke(ScrollReadyFunction.SCROLL_READY.functionId)
    }

    override fun onLanreVanUpdate() {
        dispatcher.invoke(LanreVanUpdateFunction.SCROLL_CAPTURE_UPDATE.functionId)
    }

    override fun onLanreVanEnd(exitReason: Int) {
        // Sends the reason under the key "code", the key the LanreVanEndFunction handler reads.
        dispatcher.invokeVarargs(LanreVanEndFunction.SCROLL_CAPTURE_END.functionId, "code" to exitReason)
    }

    override fun onSaveCaptureComplete(imageFileInfo: ImageFileInfo?, thumbUri: Uri?, errorCode: Int, bitmap: Bitmap?) {
        dispatcher.invokeVarargs(
            SaveCaptureCompleteFunction.SAVE_CAPTURE_COMPLETE.functionId,
            "info" to imageFileInfo, "uri" to thumbUri, "code" to errorCode, "bitmap" to bitmap,
        )
    }
}
