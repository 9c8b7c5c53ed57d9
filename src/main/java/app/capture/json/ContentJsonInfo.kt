/*
 * Wraps the window content frame from JSON, parsing its flattened Rect string once and returning a
 * fresh copy on each read.
 */
package app.capture.json

import android.graphics.Rect
import com.google.gson.annotations.SerializedName

data class ContentJsonInfo(
    @SerializedName("window_content")
    val contentFrameStr: String? = null,
) {
    private val contentFrameLazy by lazy {
        Rect.unflattenFromString(contentFrameStr)
    }
    val contentFrame: Rect
        get() = Rect(contentFrameLazy)
}
