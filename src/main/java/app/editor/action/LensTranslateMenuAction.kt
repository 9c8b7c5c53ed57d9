package app.editor.action

import android.content.Context
import app.editor.ScreenshotEditor
import app.menu.MenuItemData
import com.oplus.screenshot.editor.common.GoogleLensFunction
import lens.LaunchTranslatorEvents

private const val TAG = "LensTranslateMenuAction"

/**
 * Translate the image with Google Lens.
 * @see [InfoMenuAction]
 */
class LensTranslateMenuAction(info: ScreenshotEditor, item: MenuItemData) :
    InfoMenuAction<ScreenshotEditor>(info, item) {

    override val actionName: String
        get() = TAG

    /** The item is enabled once Lens says it is ready. */
    fun checkLensReady() {
        GoogleLensFunction.getState { ready -> item.state.isEnabled = ready }
    }

    override fun startAction(context: Context, finish: Boolean) {
        super.startAction(context, finish)
        GoogleLensFunction.translate(
            info.imageStore.originUri,
            info.sourceImage,
            object : LaunchTranslatorEvents.LaunchCallback {}
        )
    }
}
