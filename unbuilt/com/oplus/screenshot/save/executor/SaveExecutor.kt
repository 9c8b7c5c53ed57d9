/*
 * Saves one captured bitmap into MediaStore, driven by the keys of an argument Bundle. It builds
 * file info, inserts a pending row, gets the bitmap from the callback or from a binder in the
 * arguments, compresses it into that row, adds EXIF and reads the row back to measure the stored
 * size. Each step is reported to an optional ICaptureSaveCallback through CallbackInvoker, which
 * catches and logs anything the callback throws. When a step after the insert fails, the code
 * tries to delete the inserted row, and each return path of save ends in one onSavedToFile report.
 */
package com.oplus.screenshot.save.executor

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.UserHandle
import android.provider.MediaStore
import androidx.annotation.VisibleForTesting
import com.oplus.screenshot.save.callback.ICaptureSaveCallback
import com.oplus.screenshot.save.remote.IRemoteBitmap
import ext.UriUtils
import ext.isAvailable
import fileinfo.ExifWriter
import fileinfo.ImageFileInfoBuilder
import java.io.IOException
import logging.Logger
import model.ImageFileInfo
import model.ImageTime
import model.SaveMode
import schedule.SaveScheduler
import util.BitmapUtils
import util.ContentValuesFactory

/**
 * Runs a single save. saveMode only labels the log tag and is passed on to SaveScheduler, and the
 * raw callback is used only through the wrapping invoker.
 */
class SaveExecutor(
    private val saveMode: SaveMode,
    private val args: Bundle,
    callback: ICaptureSaveCallback?
) {

    companion object {
        @SuppressLint("InlinedApi")
        fun buildMediaValues(fileInfo: ImageFileInfo, width: Int, height: Int): ContentValues {
            val contentValues = ContentValuesFactory.create()
            val timeValues = fileInfo.time
            contentValues.put(MediaStore.MediaColumns.TITLE, fileInfo.name)
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileInfo.name)
            contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, timeValues.dateTaken)
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, timeValues.dateAdded)
            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, timeValues.dateModified)
            contentValues.put(MediaStore.MediaColumns.DATE_EXPIRES, timeValues.dateExpires)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, fileInfo.imageFileFormat.mimeType())
            contentValues.put(MediaStore.MediaColumns.WIDTH, width)
            contentValues.put(MediaStore.MediaColumns.HEIGHT, height)
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, fileInfo.relativePath)
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
            return contentValues
        }
    }

    private var isDebug = false

    /**
     * With a mode whose toString is "X", the tag reads "SaveExecutor(X)", so logs from different
     * modes can be told apart.
     */
    private val logTag = "SaveExecutor($saveMode)"

    private val callbackInvoker = CallbackInvoker(logTag, callback)

    /**
     * Callbacks fire in this order: onCreateFileInfo, onBeforeInsertToMediaStore,
     * onInsertToMediaStore, onGenerateBitmap, then onSavedToFile. Returns true only when the
     * bitmap was compressed into the inserted row. Exceptions from createFileInfo, and insert
     * exceptions other than the two caught types, escape this method without a final report.
     */
    fun save(context: Context): Boolean {
        Logger.DEFAULT.debugPrinter(isDebug).debug(logTag, "execute") { "start, args=$args" }
        val fileInfo = createFileInfo(context, args).also {
            Logger.DEFAULT.debugPrinter(isDebug).debug(logTag, "execute") { "createImageFileInfo: $it" }
            callbackInvoker.onCreateFileInfo(args, it)
        }
        Logger.DEFAULT.debugPrinter(isDebug).info(logTag, "execute", "callback onBeforeInsertToMediaStore")
        callbackInvoker.onBeforeInsertToMediaStore(args)
        // Stays -1 unless the read-back check measures a positive size.
        var savedSize = -1
        val contentResolver = context.contentResolver

        Logger.DEFAULT.debugPrinter(isDebug).info(logTag, "execute", "start insertToMediaStore")
        // Insert to MediaStore
        val inserted = contentResolver.insertToMediaStore(fileInfo, args)
        // No row exists yet, so there is nothing to delete; the callback receives a null uri and a
        // size of -1.
        if (inserted == null) {
            reportSaveResult("failed to insert to media store")
            return false
        }
        Logger.DEFAULT.debugPrinter(isDebug).debug(logTag, "execute") { "insertToMediaStore: $inserted" }
        callbackInvoker.onInsertToMediaStore(args, inserted)

        Logger.DEFAULT.debugPrinter(isDebug).info(logTag, "execute", "callback onGenerateBitmap")
        // The inserted uri is passed so that the callback can tie the bitmap it produces to that
        // row.
        val obtained = obtainBitmap(inserted)
        Logger.DEFAULT.debugPrinter(isDebug).debug(logTag, "execute") { "obtainBitmap: $obtained" }
        if (obtained != null && obtained.isAvailable()) {
            Logger.DEFAULT.debugPrinter(isDebug).debug(logTag, "execute") { "writeBitmapToFile: with $obtained" }
            // Write bitmap to file.
            val writeResult =
                contentResolver.writeBitmapToFile(inserted, obtained, fileInfo.imageFileFormat.compressFormat())
            if (writeResult) {
                // EXIF is only attempted after a successful compress, and its failure is only
                // logged: the save still counts as successful.
                runCatching {
                    // Write exif.
                    contentResolver.writeImageExif(
                        uri = inserted,
                        width = obtained.width,
                        height = obtained.height,
                        imageTime = fileInfo.time
                    )
                }.onFailure {
                    Logger.DEFAULT.warn(logTag, "writeImageExifInToFile", "ERROR! ", it)
                }
            }
            // Double check saved image
            savedSize = contentResolver.verifySavedImageSize(inserted, fileInfo, writeResult)
            // The read-back check runs before this test so that a failed write still has its
            // partial row deleted inside verifySavedImageSize.
            if (!writeResult) {
                reportSaveResult("failed to write bitmap to file")
                return false
            }
            // When the key is absent, the default is true. A caller that still needs the bitmap
            // after the save must pass false.
            if (args.getBoolean("recycleAfterSave", true)) {
                Logger.DEFAULT.debugPrinter(isDebug).debug(logTag, "execute") { "recycle saved bitmap: $obtained" }
                BitmapUtils.safeRecycle(obtained)
            }
        } else {
            // A missing or unavailable bitmap leaves an empty pending row, so that row is removed;
            // a failure while deleting is ignored.
            runCatching { contentResolver.deleteUri(inserted) }
            reportSaveResult("bitmap is unavailable")
            return false
        }
        // savedSize is passed on as measured, which can still be -1 if the read-back stream could
        // not be opened.
        context.storeIfImmediately(inserted, fileInfo, savedSize)
        reportSaveResult(uri = inserted, size = savedSize)
        return true
    }

    @VisibleForTesting
    internal fun createFileInfo(context: Context, args: Bundle): ImageFileInfo {
        return ImageFileInfoBuilder()
            .imageFileFormat(args.getInt("imageFileFormat"))
            .fileName(args.getString("fileName"))
            .subDir(args.getString("subDir"))
            .topActivity(args.getString("topActivity"))
            .forceUsePictures(args.getBoolean("forceUsePictures"))
            .captureTime(args.getParcelable("captureTime"))
            .build(context)
    }

    @VisibleForTesting
    internal fun ContentResolver.insertToMediaStore(fileInfo: ImageFileInfo, args: Bundle): Uri? {
        val width = args.getInt("imageWidth")
        val height = args.getInt("imageHeight")
        val contentValues = buildMediaValues(fileInfo, width, height)

        // Only with manageProfile set is the "owner" UserHandle read. Android 13 and later use the
        // typed getParcelable, and older releases fall back to the deprecated untyped form.
        val targetUri = if (args.getBoolean("manageProfile", false)) {
            val targetUser =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getParcelable("owner", UserHandle::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<UserHandle>("owner")
                }
            // If no owner is present, or withUserId returns null, the row goes into the caller's
            // own baseUri.
            if (targetUser != null) {
                UriUtils.withUserId(
                    fileInfo.baseUri,
                    com.oplus.wrapper.os.UserHandle(targetUser).identifier
                ) ?: fileInfo.baseUri
            } else {
                fileInfo.baseUri
            }
        } else {
            fileInfo.baseUri
        }
        // Only IllegalArgumentException and IllegalStateException are turned into null. insert can
        // also return null on its own, and save treats both cases as an insert failure.
        val uri = try {
            insert(targetUri, contentValues)
        } catch (e: IllegalArgumentException) {
            Logger.DEFAULT.error(logTag, "insertToMediaStore", "IllegalArgumentException")
            null
        } catch (e: IllegalStateException) {
            Logger.DEFAULT.error(logTag, "insertToMediaStore", "IllegalStateException")
            null
        }
        Logger.DEFAULT.debugPrinter(isDebug).debug(logTag, "insertToMediaStore") {
            "uri=${uri}, size=($width×$height), values=$contentValues"
        }
        return uri
    }

    @VisibleForTesting
    internal fun Context.storeIfImmediately(uri: Uri, fileInfo: ImageFileInfo, savedSize: Int) {
        if (!args.getBoolean("storeImmediately", false)) {
            Logger.DEFAULT.debugPrinter(isDebug).debug(logTag, "storeIfImmediately") {
                "need not to store immediately"
            }
            return
        }
        Logger.DEFAULT.debugPrinter(isDebug).debug(logTag, "storeIfImmediately") {
            "immediately store: uri=$uri, savedSize=$savedSize, fileInfo=$fileInfo"
        }
        SaveScheduler.storeImmediately(
            this, saveMode, uri, fileInfo, savedSize
        )
    }

    @VisibleForTesting
    internal fun ContentResolver.verifySavedImageSize(
        uri: Uri,
        fileInfo: ImageFileInfo,
        written: Boolean
    ): Int {
        var savedSize = -1
        runCatching {
            openInputStream(uri)?.let { stream ->
                try {
                    // Double check the saved size;
                    savedSize = stream.available()
                    Logger.DEFAULT.debugPrinter(isDebug).debug(logTag, "verifySavedImageSize") {
                        "double check saved uri, inputStream.available=$savedSize"
                    }
                    // When we failed saving bitmap to file, delete the half write file.
                    if (!written || savedSize <= 0) {
                        Logger.DEFAULT.debugPrinter(isDebug).warn(logTag, "verifySavedImageSize ERROR") {
                            "Save bitmap fail, try to delete incorrect file : ${fileInfo.name}"
                        }
                        savedSize = -1
                        deleteUri(uri)
                    }
                } finally {
                    // Close quietly; a failure while closing is ignored.
                    runCatching { stream.close() }
                }
            }
        }.onFailure { t ->
            Logger.DEFAULT.printer().error(logTag, "verifySavedImageSize ERROR: $uri", t)
        }
        return savedSize
    }

    @VisibleForTesting
    internal fun ContentResolver.writeBitmapToFile(
        uri: Uri,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat
    ): Boolean {
        var result = false
        runCatching {
            // Write to file
            val outputStream = openOutputStream(uri)
            if (outputStream == null) {
                Logger.DEFAULT.debugPrinter(isDebug).warn(logTag, "writeBitmapToFile") {
                    "get openOutputStream failed."
                }
            } else {
                try {
                    Logger.DEFAULT.debugPrinter(isDebug).debug(logTag, "writeBitmapToFile") {
                        "start compress, format=$format, image size=(${bitmap.width}×${bitmap.height})"
                    }
                    result = bitmap.compress(format, 100, outputStream)
                    Logger.DEFAULT.debugPrinter(isDebug).debug(logTag, "writeBitmapToFile") {
                        "end compress, result=$result"
                    }
                    outputStream.flush()
                } finally {
                    // Close quietly; a failure while closing is ignored.
                    runCatching { outputStream.close() }
                }
            }
        }.onFailure {
            result = false
            Logger.DEFAULT.printer().error(logTag, "writeBitmapToFile ERROR: $uri", it)
        }
        return result
    }

    @VisibleForTesting
    internal fun ContentResolver.deleteUri(uri: Uri) {
        UriDeleter(this).delete(uri)
    }

    @VisibleForTesting
    @Throws(IOException::class)
    internal fun ContentResolver.writeImageExif(uri: Uri, width: Int, height: Int, imageTime: ImageTime) {
        ExifWriter.write(this, uri, width, height, imageTime)
    }

    /**
     * The callback is asked first. When it returns null or throws, CallbackInvoker yields null and
     * the bitmap is read through the IRemoteBitmap binder stored under "captureBitmap". The result
     * is null if neither source provides a bitmap.
     */
    private fun obtainBitmap(uri: Uri): Bitmap? {
        val captureBitmap = callbackInvoker.onGenerateBitmap(args, uri) ?: run {
            Logger.DEFAULT.debugPrinter(isDebug).debug(logTag, "obtainBitmap") {
                "No bitmap when onGenerateBitmap, try to extra from args."
            }
            args.getBinder("captureBitmap")?.let { IRemoteBitmap.Stub.asInterface(it) }?.bitmap
        }
        return captureBitmap
    }

    /**
     * A non-empty errorMsg marks a failure. Failure calls pass no uri, so the callback receives
     * null and -1, while a success passes the inserted uri and the measured size.
     */
    private fun reportSaveResult(errorMsg: String = "", uri: Uri? = null, size: Int = -1) {
        if (errorMsg.isNotEmpty()) {
            Logger.DEFAULT.printer().warn(logTag, "endSave") { "failure, $errorMsg" }
        } else {
            Logger.DEFAULT.printer().debug(logTag, "endSave") { "success, savedUri=$uri, savedSize=$size" }
        }
        callbackInvoker.onSavedToFile(args, uri, size)
    }

    /**
     * Implements the callback interface by forwarding each call inside runCatching. A null
     * callback turns every call into a no-op, and any thrown error is logged so that it cannot
     * stop the save.
     */
    private class CallbackInvoker(
        private val logTag: String,
        private val callback: ICaptureSaveCallback?
    ) : ICaptureSaveCallback {
        override fun onBeforeInsertToMediaStore(args: Bundle) {
            runCatching {
                callback?.onBeforeInsertToMediaStore(args)
            }.onFailure {
                Logger.DEFAULT.warn(logTag, "CallbackInvoker", "onBeforeInsertToMediaStore ERROR", it)
            }
        }

        override fun onCreateFileInfo(args: Bundle, imageFileInfo: ImageFileInfo) {
            runCatching {
                callback?.onCreateFileInfo(args, imageFileInfo)
            }.onFailure {
                Logger.DEFAULT.warn(logTag, "CallbackInvoker", "onCreateFileInfo ERROR", it)
            }
        }

        /**
         * Returns null both when the callback has no bitmap and when it throws, so obtainBitmap
         * falls back to the arguments in either case.
         */
        override fun onGenerateBitmap(args: Bundle, uri: Uri): Bitmap? {
            return runCatching {
                callback?.onGenerateBitmap(args, uri)
            }.onFailure {
                Logger.DEFAULT.warn(logTag, "CallbackInvoker", "onGenerateBitmap ERROR", it)
            }.getOrNull()
        }

        override fun onInsertToMediaStore(args: Bundle, uri: Uri) {
            runCatching {
                callback?.onInsertToMediaStore(args, uri)
            }.onFailure {
                Logger.DEFAULT.warn(logTag, "CallbackInvoker", "onInsertToMediaStore ERROR", it)
            }
        }

        /**
         * A null callback yields true, while a throwing callback yields false.
         */
        override fun onPreSave(args: Bundle): Boolean {
            return runCatching {
                callback?.onPreSave(args) ?: true
            }.onFailure {
                Logger.DEFAULT.warn(logTag, "CallbackInvoker", "onPreSave ERROR", it)
            }.getOrNull() ?: false
        }

        override fun onSavedToFile(args: Bundle, uri: Uri?, savedSize: Int) {
            runCatching {
                callback?.onSavedToFile(args, uri, savedSize)
            }.onFailure {
                Logger.DEFAULT.warn(logTag, "CallbackInvoker", "onSavedToFile ERROR", it)
            }
        }
    }
}
