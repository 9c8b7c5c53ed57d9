package screenshot.scroll

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Display
import com.oplus.screenshot.OplusScreenCapture
import display.DisplayHelper

/**
 * Screen capture of a long screenshot: the whole display by default; LanreVanV and LanreVanU
 * capture only the window of a managed profile.
 */
abstract class LongshotLanreVan {
    protected var context: Context? = null
        private set

    open fun attach(context: Context) {
        this.context = context
    }

    /** Extras the saved capture carries. */
    open fun getDefaultExtras(): Bundle? = null

    open fun captureBitmap(): Bitmap? {
        val crop = DisplayHelper.getDisplayRect(context ?: return null)
        val args = OplusScreenCapture.DisplayCaptureArgs.Builder(Display.DEFAULT_DISPLAY)
            .setSourceCrop(crop)
            .setSize(crop.width(), crop.height())
            .build()
        return OplusScreenCapture.getInstance().captureDisplay(args)?.asBitmap()
    }
}
