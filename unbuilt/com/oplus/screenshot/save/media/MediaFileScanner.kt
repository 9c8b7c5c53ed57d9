/*
 * Asks the media scanner to index one file. startScan rejects null or empty paths, builds a
 * scanner and stores it in runningScanners under its path, and then connects. The connected
 * callback scans the file with the format's MIME type. The completion callback disconnects and
 * removes the map entry. A second scan of the same path replaces the entry, and whichever scan
 * completes first removes it.
 */
package com.oplus.screenshot.save.media

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.text.TextUtils
import image.ImageFileFormat
import log.debug
import logging.Logger
import java.util.WeakHashMap

/**
 * Utility class to scan file to media store
 */
internal class MediaFileScanner(
    context: Context,
    private val filePath: String,
    private val mimeType: String,
    private val isVerboseLog: Boolean
) : MediaScannerConnection.MediaScannerConnectionClient {
    /**
     * Created during construction with this instance as client, so the connection's callbacks
     * arrive here.
     */
    private val scannerConnection: MediaScannerConnection =
        constructMediaScannerConnection(context, this)

    private fun start() {
        Logger.DEFAULT.withVerbose(isVerboseLog).debug(
            TAG,
            "start"
        ) {
            "filePath=$filePath"
        }
        scannerConnection.connect()
    }

    override fun onMediaScannerConnected() {
        Logger.DEFAULT.withVerbose(isVerboseLog).debug(
            TAG,
            "onMediaScannerConnected"
        ) {
            "scanFile: $filePath"
        }
        scannerConnection.scanFile(filePath, mimeType)
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        Logger.DEFAULT.withVerbose(isVerboseLog).debug(
            TAG,
            "onScanCompleted"
        ) {
            "complete for $path, uri=$uri"
        }
        scannerConnection.disconnect() // when finished, need to disconnect media scanner connection
        // Removes by path. If a newer scan of the same path replaced the entry, the newer scanner
        // is removed instead.
        synchronized(runningScanners) { runningScanners.remove(filePath) }
    }

    companion object {
        private const val TAG = "MediaFileScanner"

        /**
         * Keys are weak, but each value holds the same path string as its key, so an entry stays
         * until onScanCompleted removes it. Every access is synchronized on the map.
         */
        private val runningScanners = WeakHashMap<String, MediaFileScanner>()

        @JvmStatic
        internal fun constructMediaScannerConnection(
            context: Context,
            client: MediaScannerConnection.MediaScannerConnectionClient
        ): MediaScannerConnection {
            return MediaScannerConnection(context, client)
        }

        @JvmStatic
        @JvmOverloads
        fun startScan(
            context: Context,
            filePath: String?,
            imageFileFormat: ImageFileFormat,
            isVerboseLog: Boolean = false
        ) {
            val path = filePath.takeIf { !TextUtils.isEmpty(it) } ?: return
            val scanner = MediaFileScanner(
                context,
                path,
                imageFileFormat.mimeType,
                isVerboseLog
            )
            // Registered before connect, so the map holds the scanner for the whole scan.
            synchronized(runningScanners) { runningScanners[path] = scanner }
            scanner.start()
        }
    }
}
