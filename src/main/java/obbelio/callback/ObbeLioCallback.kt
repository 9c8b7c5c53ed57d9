/*
 * Hands a bitmap and a save result between the image-saving hooks and the code driving them, using
 * two conflated channels. offerGeneratedBitmap feeds onGenerateBitmap, which waits for it;
 * onSavedToFile pairs the save result with the file info kept from onCreateFileInfo and passes it
 * on to waitComplete.
 */
package obbelio.callback

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import app.log.Logger2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import log.LogHub
import scroll.ObbeLioData
import screenshot.info2.ImageFileInfo
import screenshot.scene.hook.ImageSaveCallback

class ObbeLioCallback : ImageSaveCallback {

    /**
     * Conflated channels keep only the latest value, so send never suspends and an earlier bitmap
     * or result that was not yet read is replaced by a newer one.
     */
    private val bitmapChannel = Channel<Bitmap>(Channel.CONFLATED)
    private val saveDataChannel = Channel<ObbeLioData>(Channel.CONFLATED)
    var fileInfo: ImageFileInfo? = null
        private set

    /**
     * 记录文件信息
     */
    override suspend fun onCreateFileInfo(args: Bundle, info: ImageFileInfo) {
        Logger2.debugLazy(
            LogHub.longshotLogger,
            TAG,
            "onCreateFileInfo"
        ) { "file=$info, args=$args" }
        fileInfo = info
    }

    /**
     * 阻塞等待 offerGeneratedBitmap 提供的 Bitmap
     */
    override suspend fun onGenerateBitmap(args: Bundle, uri: Uri): Bitmap = runBlocking {
        // Each receive removes the bitmap from the channel, so every call needs its own
        // offerGeneratedBitmap.
        val bitmap = bitmapChannel.receive()
        Logger2.debugLazy(
            LogHub.longshotLogger,
            TAG,
            "onGenerateBitmap"
        ) { "mergedBitmap=$bitmap, uri=$uri, args=$args" }
        return@runBlocking bitmap
    }

    /**
     * 将保存结果交给 waitComplete
     */
    override suspend fun onSavedToFile(args: Bundle, uri: Uri?, size: Int) {
        runBlocking {
            Logger2.debugLazy(
                LogHub.longshotLogger,
                TAG,
                "onSavedToFile"
            ) { "uri=$uri, size=$size, args=$args" }
            // fileInfo is read at this moment, so it is null if onCreateFileInfo has not run
            // first.
            saveDataChannel.send(ObbeLioData(fileInfo, uri, size))
        }
    }

    suspend fun offerGeneratedBitmap(bitmap: Bitmap) {
        Logger2.debugLazy(
            LogHub.longshotLogger,
            TAG,
            "offerGeneratedBitmap"
        ) { "bitmap=$bitmap" }
        bitmapChannel.send(bitmap)
    }

    suspend fun waitComplete(): ObbeLioData {
        val saveData = saveDataChannel.receive()
        Logger2.debugLazy(
            LogHub.longshotLogger,
            TAG,
            "waitComplete"
        ) { "saveData=$saveData" }
        return saveData
    }

    private companion object {
        private const val TAG = "ObbeLioCallback"
    }
}
