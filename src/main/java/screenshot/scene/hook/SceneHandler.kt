package screenshot.scene.hook

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import screenshot.info2.ImageFileInfo

interface SceneHandler {

    fun accepts(args: Bundle): Boolean = true

    suspend fun onPrepare(args: Bundle, uri: Uri) {}

    suspend fun onPrepareScene(args: Bundle, imageFileInfo: ImageFileInfo) {}

    suspend fun isReady(): Boolean = false

    suspend fun onFinish() {}

    @Throws(InterruptedException::class)
    suspend fun loadBitmap(args: Bundle, uri: Uri): Bitmap?

    @Throws(InterruptedException::class)
    suspend fun process(args: Bundle, uri: Uri?, sceneType: Int)
}
