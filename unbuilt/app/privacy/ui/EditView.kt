package app.privacy.ui

import overlay.ItemInfo
import app.overlay.OverlayCallback

interface EditView : OverlayCallback {

    fun onStart()

    fun setItemInfo(item: ItemInfo?)

    fun onEnd()

    fun setOnProgressListener(callback: (Int) -> Unit)
}
