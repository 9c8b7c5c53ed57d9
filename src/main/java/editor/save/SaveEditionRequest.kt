package editor.save

import android.content.ComponentName
import android.graphics.Bitmap
import android.net.Uri
import android.os.UserHandle
import app.editor.ImageInfo
import screenshot.info2.ImageFormat

/**
 * A aggregate data class used to store the information carried by the save request.
 *
 * @param saveBitmap The bitmap requested to be saved.
 * @param fileFormat The format of the `saveBitmap` to be saved to a file.
 * @param topActivity The top activity of the `saveBitmap` required to be saved.
 * @param manageProfile A marker to check if the `owner` is a work profile.
 * @param owner The owner of the `saveBitmap` required to be saved to.
 * @param onSavedCallback The callback function for the process of saving.
 */
data class SaveEditionRequest(
    val saveBitmap: Bitmap,
    val fileFormat: ImageFormat?,
    val topActivity: ComponentName?,
    val manageProfile: Boolean?,
    val owner: UserHandle?,
    val onSavedCallback: ((Uri) -> Unit)?
) {
    constructor(
        saveBitmap: Bitmap,
        fileFormat: ImageFormat?,
        options: ImageInfo?,
        onSavedCallback: ((Uri) -> Unit)?
    ) : this(
        saveBitmap,
        fileFormat,
        options?.componentName,
        options?.selectedFlag,
        options?.userHandle,
        onSavedCallback
    )
}
