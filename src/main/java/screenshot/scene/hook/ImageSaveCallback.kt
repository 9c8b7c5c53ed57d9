/*
 * Save hooks in which only onGenerateBitmap and onSavedToFile must be implemented; the others by
 * default allow the save, report no cancellation and do nothing. Both required hooks may throw
 * InterruptedException, and onSavedToFile can receive a null uri.
 */
package screenshot.scene.hook

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import screenshot.info2.ImageFileInfo

interface ImageSaveCallback {

    fun onPreSave(args: Bundle): Boolean = true

    suspend fun onInsertToMediaStore(args: Bundle, uri: Uri) {}

    suspend fun onCreateFileInfo(args: Bundle, imageFileInfo: ImageFileInfo) {}

    suspend fun isCancelled(): Boolean = false

    suspend fun onStoreToFile() {}

    @Throws(InterruptedException::class)
    suspend fun onGenerateBitmap(args: Bundle, uri: Uri): Bitmap?

    @Throws(InterruptedException::class)
    suspend fun onSavedToFile(args: Bundle, uri: Uri?, savedSize: Int)
}
