package app.editor.action

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.editor.ScreenshotEditor
import app.menu.MenuItemData
import com.oplus.screenshot.editor.fragment.EditCanvasFragment

private const val TAG = "RecognizeMenuAction"

/**
 * Recognize Menu Action: recognizes the text of the image and shows it as selectable text over the
 * canvas; chosen again, it leaves the recognized text.
 * @see [InfoMenuAction]
 */
class RecognizeMenuAction(info: ScreenshotEditor, item: MenuItemData) :
    InfoMenuAction<ScreenshotEditor>(info, item) {

    override val actionName: String
        get() = TAG

    override fun startAction(context: Context, finish: Boolean) {
        super.startAction(context, finish)
        val canvas = (context as? FragmentActivity)?.supportFragmentManager
            ?.findFragmentByTag("EditCanvasFragment") as? EditCanvasFragment ?: return
        if (info.frameState.isOcrActive) {
            canvas.exitOcr()
        } else {
            info.frameState.isOcrActive = true
            canvas.prepareOcrView(info)
        }
        item.state.isSelect = info.frameState.isOcrActive
    }
}
