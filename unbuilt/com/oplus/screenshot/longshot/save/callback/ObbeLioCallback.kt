/*
 * Bridges a blocking save pipeline and coroutine code through two conflated channels: a producer
 * offers the merged bitmap that onGenerateBitmap waits for, and onSavedToFile posts a SaveResult
 * that waitComplete suspends on. onCreateFileInfo must run before onSavedToFile for the result to
 * carry the file info.
 */
package com.oplus.screenshot.longshot.save.callback

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import com.oplus.screenshot.save.callback.ICaptureSaveCallback
import ka.SaveResult
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import p6.Logger
import tb.ImageFileInfo

class ObbeLioCallback : ICaptureSaveCallback {

    companion object {
        private const val TAG = "ObbeLioCallback"
    }

    /**
     * Conflated, so send never suspends and a newer bitmap replaces one not yet received.
     */
    private val generateChannel: Channel<Bitmap> = Channel(Channel.CONFLATED)
    private val completeChannel: Channel<SaveResult> = Channel(Channel.CONFLATED)

    internal var savedFileInfo: ImageFileInfo? = null

    suspend fun offerGeneratedBitmap(bitmap: Bitmap) {
        Logger.DEFAULT.d(TAG, "offerGeneratedBitmap") { "bitmap=$bitmap" }
        generateChannel.send(bitmap)
    }

    override fun onCreateFileInfo(args: Bundle?, file: ImageFileInfo?) {
        Logger.DEFAULT.d(TAG, "onCreateFileInfo") { "file=$file, args=$args" }
        savedFileInfo = file
    }

    suspend fun waitComplete(): SaveResult {
        val saveData = completeChannel.receive()
        Logger.DEFAULT.d(TAG, "waitComplete") { "saveData=$saveData" }
        return saveData
    }

    /**
     * runBlocking holds the calling thread until a bitmap is offered.
     */
    override fun onGenerateBitmap(args: Bundle?, uri: Uri?): Bitmap? = runBlocking {
        val mergedBitmap = generateChannel.receive()
        Logger.DEFAULT.d(TAG, "onGenerateBitmap") { "mergedBitmap=$mergedBitmap, uri=$uri, args=$args" }
        return@runBlocking mergedBitmap
    }

    override fun onPreSave(args: Bundle?): Boolean {
        return true
    }

    override fun onSavedToFile(args: Bundle?, uri: Uri?, size: Int) = runBlocking {
        Logger.DEFAULT.d(TAG, "onSavedToFile") { "uri=$uri, size=$size, args=$args" }
        // Captures savedFileInfo as it is now; null if onCreateFileInfo never ran.
        completeChannel.send(SaveResult(savedFileInfo, uri, size))
    }
}
