package app.editor.action

import android.content.Context
import app.editor.EditorDataManager
import app.editor.ScreenshotEditor
import app.menu.MenuItemData

private const val TAG = "MosaicChangeMenuAction"

/** The mosaic path type of the style item named [name]. */
internal fun mosaicPathType(name: String): Int = when (name) {
    "blurMosaic" -> 0x404
    "circleMosaic" -> 0x408
    "dartsStickerMosaic" -> 0x410
    "speckleStickerMosaic" -> 0x420
    else -> 0x402
}

/**
 * Mosaic style change: the chosen style is the path type of the next mosaic strokes, and is kept for the
 * next edit.
 * @see [InfoMenuAction]
 */
class MosaicChangeMenuAction(info: ScreenshotEditor, item: MenuItemData) :
    InfoMenuAction<ScreenshotEditor>(info, item) {

    override val actionName: String
        get() = TAG

    override fun startAction(context: Context, finish: Boolean) {
        super.startAction(context, finish)
        info.frameState.pencilType = mosaicPathType(item.name)
        EditorDataManager.getInstance()?.setMosaicType(item.name)
    }
}
