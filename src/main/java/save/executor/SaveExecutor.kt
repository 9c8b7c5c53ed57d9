/*
 * Saves one screenshot through MediaStore. It builds an ImageFileInfo from the args Bundle, then
 * inserts a pending row, or updates the row named by lastUri. Next it gets the bitmap from the
 * callback or from a binder in the args, and writes it as a one-page PDF or a compressed image
 * with EXIF. It checks the stored byte count, then reports the outcome through onSavedToFile. Each
 * callback stage goes through CallbackInvoker, which first checks for cancellation by throwing
 * CancellationException and logs and swallows errors from the callback itself. The row's Uri must
 * exist before the bitmap is requested, because onInsertToMediaStore and onGenerateBitmap both
 * receive it.
 */
package save.executor

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.UserHandle
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import androidx.core.net.toUri
import app.capture5.ExifHelper
import app.capture5.ImageFileInfoBuilder
import app.device.utils.AndroidFactory
import app.device.utils.BitmapUtils
import app.log.debug
import app.log.debugLazy
import app.log.fatalLazy
import com.oplus.screenshot.save.info.IParcelCaptureTime
import com.oplus.screenshot.save.remote.IRemoteBitmap
import java.io.BufferedOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import log.LogHub
import save.worker.SaveWorkerScheduler
import screenshot.extend.isAlive
import screenshot.extend.withUserId
import screenshot.info2.ImageFileInfo
import screenshot.info2.ImageFormat
import screenshot.info2.ImageTimeInfo
import screenshot.info2.ScreenshotType
import screenshot.scene.hook.ImageSaveCallback

/**
 * A "once for life" Processor
 *
 * 1. Create instance with user args
 * 2. Call [execute] to start process
 *
 */
class SaveExecutor(
    private val saveMode: ScreenshotType,
    private val args: Bundle,
    callback: ImageSaveCallback?
) {

    /**
     * saveMode is part of the tag, so log lines from different screenshot types can be told apart.
     */
    private val logTag = "SaveExecutor($saveMode)"
    private val loggable = true

    /**
     * Every stage callback goes through this wrapper, so a null callback is a no-op and a throwing
     * callback never aborts the save; only a reported cancellation escapes.
     */
    private val callbacks = CallbackInvoker(logTag, callback)

    /**
     * Executes the save process.
     * - insert a pending entity
     * - call the callback to load the bitmap
     * - saves the bitmap to URI and update entity
     *
     * @return True if save completed OK (bitmap saved and update entity).
     */
    suspend fun execute(context: Context): Boolean {
        LogHub.selectLogger(loggable).debugLazy(logTag, "execute") {
            "start, args=$args"
        }

        // CreateFileInfo
        val fileInfo: ImageFileInfo = createFileInfo(context, args)
        LogHub.selectLogger(loggable).debugLazy(logTag, "execute") {
            "createImageFileInfo: $fileInfo"
        }
        // No MediaStore row exists yet, so a cancellation thrown here leaves nothing to clean up.
        callbacks.onCreateFileInfo(args, fileInfo)

        // Insert pending to resolver, app not see the file
        LogHub.selectLogger(loggable).debug(logTag, "execute", "start insertToMediaStore")
        val resolver = context.contentResolver
        // Null here means the insert or update threw, with the message stored in args under
        // "saveMsg", or that insert itself returned null.
        val insertedUri: Uri? = resolver.insertToMediaStore2(fileInfo, args)

        if (insertedUri == null) {
            // No row was created, so there is nothing to delete; endSave reports a null Uri and
            // size -1.
            endSave("failed to insert to media store")
            return false
        }

        LogHub.selectLogger(loggable).debugLazy(logTag, "execute") {
            "insertToMediaStore: $insertedUri"
        }

        // Get the bitmap
        callbacks.onInsertToMediaStore(args, insertedUri)
        LogHub.selectLogger(loggable).debug(logTag, "execute", "callback onGenerateBitmap")
        var bitmap: Bitmap? = obtainBitmap(insertedUri)
        LogHub.selectLogger(loggable).debugLazy(logTag, "execute") {
            "obtainBitmap: $bitmap"
        }

        // A bitmap handed over by the callback or the binder may already fail isAlive; it is then
        // treated exactly like a missing bitmap.
        if (bitmap != null && !bitmap.isAlive()) {
            bitmap = null
        }

        if (bitmap == null) {
            // The pending row was already inserted and must be removed when there is no image for
            // it; runCatching keeps a failed delete from skipping the failure report.
            runCatching { resolver.deleteSavedUri(insertedUri) }
            endSave("bitmap is unavailable")
            return false
        }
        LogHub.selectLogger(loggable).debugLazy(logTag, "execute") {
            "writeBitmapToFile: with $bitmap"
        }

        // Write to file
        val isWriteSucceed = when (fileInfo.imageFileFormat) {
            // PDF output is drawn through PdfDocument; every other format is encoded with its own
            // compressFormat at quality 100.
            ImageFormat.PDF -> {
                writeBitmapToPdf(resolver, insertedUri, bitmap)
            }

            else -> {
                resolver.writeBitmapToFile(insertedUri, bitmap, fileInfo.imageFileFormat.compressFormat)
            }
        }

        // EXIF is written only into raster files that were encoded; an EXIF error is only logged,
        // because the image bytes are already stored.
        if (isWriteSucceed && fileInfo.imageFileFormat != ImageFormat.PDF) {
            try {
                val exifInfo = fileInfo.time
                val width = bitmap.width
                val height = bitmap.height
                resolver.writeImageExif(insertedUri, width, height, exifInfo)
            } catch (error: Throwable) {
                LogHub.fatalWithSubTagAndThrowable(logTag, "writeImageExifInToFile", "ERROR! ", error)
            }
        }

        // Double Check the save
        val savedSize = resolver.verifySavedImageSize(insertedUri, fileInfo, isWriteSucceed)

        // verifySavedImageSize already ran with the write result, so on a failed write the row has
        // been deleted before this return.
        if (!isWriteSucceed) {
            endSave("failed to write bitmap to file")
            return false
        }

        // Recycling defaults to true; a caller that still needs the bitmap passes false. Its width
        // and height were read before this point, so nothing later touches the pixels.
        if (args.getBoolean("recycleAfterSave", true)) {
            LogHub.selectLogger(loggable).debugLazy(logTag, "execute") {
                "recycle saved bitmap: $bitmap"
            }
            BitmapUtils.recycleBitmap(bitmap)
        }

        // Persistence is scheduled only when args set "storeImmediately"; onStoreToFile fires only
        // in that case.
        if (context.storeIfImmediately(insertedUri, fileInfo, savedSize)) {
            callbacks.onStoreToFile()
        }
        endSave(savedUri = insertedUri, savedSize = savedSize)
        return true
    }

    /**
     * An empty error means success and picks the debug log; any other text is logged as fatal. In
     * both cases the callback receives args, the Uri (null on failure) and the size (-1 on
     * failure).
     */
    private suspend fun endSave(
        error: String = "",
        savedUri: Uri? = null,
        savedSize: Int = -1,
    ) {
        if (error.isEmpty()) {
            LogHub.debugLazyWithSubTag(logTag, "endSave") {
                "success, savedUri=$savedUri, savedSize=$savedSize"
            }
        } else {
            LogHub.fatalLazyWithSubTag(logTag, "endSave") {
                "failure, $error"
            }
        }
        // onSavedToFile checks cancellation first, so a save cancelled at this point throws out of
        // execute and the callback never hears the result.
        callbacks.onSavedToFile(args, savedUri, savedSize)
    }

    /**
     * The callback is asked first; if it returns null or throws, the "captureBitmap" binder in
     * args is tried, and null comes back when neither yields a bitmap.
     */
    private suspend fun obtainBitmap(uri: Uri): Bitmap? {
        val generatedBitmap = callbacks.onGenerateBitmap(args, uri)
        if (generatedBitmap != null) {
            return generatedBitmap
        }
        LogHub.warnLazyWithSubTag(logTag, "obtainBitmap") {
            "No bitmap when onGenerateBitmap, try to extra from args."
        }
        // Fall back to the bitmap handed over through the args binder
        var captureBitmap: IRemoteBitmap? = null
        val tmpBinder = args.getBinder("captureBitmap")
        if (tmpBinder != null) {
            // asInterface returns a proxy for a remote binder, or the local object in the same
            // process, so it.bitmap reads the bitmap through the IRemoteBitmap interface.
            captureBitmap = IRemoteBitmap.Stub.asInterface(tmpBinder)
        }
        captureBitmap?.let {
            return it.bitmap
        }
        return null
    }

    /**
     * Adapts an optional ImageSaveCallback. Each suspend stage calls isCancelled outside its try
     * block, so cancellation escapes. A Throwable from the callback, even a CancellationException
     * it throws itself, is caught, logged and replaced by a neutral result.
     */
    private class CallbackInvoker(
        private val logTag: String,
        private val callback: ImageSaveCallback?
    ) : ImageSaveCallback {

        /**
         * This never returns true: a cancelled callback is turned into a thrown
         * CancellationException, which coroutines treat as cancellation.
         */
        override suspend fun isCancelled(): Boolean {
            callback?.let {
                if (it.isCancelled()) {
                    throw CancellationException("cancel save")
                }
            }
            return false
        }

        /**
         * With no callback the pre-save check passes (true); a throwing callback counts as a veto
         * (false). No cancellation check happens here.
         */
        override fun onPreSave(args: Bundle): Boolean {
            return try {
                if (callback != null) {
                    callback.onPreSave(args)
                } else {
                    true
                }
            } catch (error: Throwable) {
                LogHub.fatalWithSubTagAndThrowable(logTag, "CallbackInvoker", "onPreSave ERROR", error)
                false
            }
        }

        override suspend fun onInsertToMediaStore(args: Bundle, uri: Uri) {
            isCancelled()
            try {
                callback?.onInsertToMediaStore(args, uri)
            } catch (error: Throwable) {
                LogHub.fatalWithSubTagAndThrowable(logTag, "CallbackInvoker", "onInsertToMediaStore ERROR", error)
            }

        }

        override suspend fun onCreateFileInfo(args: Bundle, fileInfo: ImageFileInfo) {
            isCancelled()
            try {
                callback?.onCreateFileInfo(args, fileInfo)
            } catch (error: Throwable) {
                LogHub.fatalWithSubTagAndThrowable(logTag, "CallbackInvoker", "onCreateFileInfo ERROR", error)
            }
        }

        /**
         * Errors become null, which makes obtainBitmap fall back to the binder in args.
         */
        override suspend fun onGenerateBitmap(args: Bundle, uri: Uri): Bitmap? {
            isCancelled()
            return try {
                callback?.onGenerateBitmap(args, uri)
            } catch (error: Throwable) {
                LogHub.fatalWithSubTagAndThrowable(logTag, "CallbackInvoker", "onGenerateBitmap ERROR", error)
                null
            }
        }

        override suspend fun onSavedToFile(args: Bundle, uri: Uri?, savedSize: Int) {
            isCancelled()
            try {
                callback?.onSavedToFile(args, uri, savedSize)
            } catch (error: Throwable) {
                LogHub.fatalWithSubTagAndThrowable(logTag, "CallbackInvoker", "onSavedToFile ERROR", error)
            }
        }

        override suspend fun onStoreToFile() {
            isCancelled()
            try {
                callback?.onStoreToFile()
            } catch (error: Throwable) {
                LogHub.fatalWithSubTagAndThrowable(logTag, "CallbackInvoker", "onStoreToFile ERROR", error)
            }
        }

    }

    /**
     * Writes a single page whose size equals the bitmap's pixel width and height, used directly as
     * page units, so a 1080×2400 bitmap gives a 1080×2400 page numbered 1. All failures are
     * swallowed, and the result is true only after both flushes finished.
     */
    private fun writeBitmapToPdf(
        resolver: ContentResolver,
        uri: Uri,
        bitmap: Bitmap
    ): Boolean {
        var isWritten = false
        try {
            // 将 Bitmap 写入文件
            val outputStream = resolver.openOutputStream(uri)
            // 创建 PdfDocument
            val pdfDocument = PdfDocument()
            try {
// 创建页面信息
                val pageInfo =
                    PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create()
// 开始处理页面
                val page = pdfDocument.startPage(pageInfo)
// 将 Bitmap 绘制到页面上
                val canvas = page.canvas
                // The bitmap is drawn at the origin with no Paint; since the page matches its
                // size, it covers the page exactly.
                canvas.drawBitmap(bitmap, 0f, 0f, null)
// 完成页面处理
                pdfDocument.finishPage(page)
                // The page is already finished when a missing stream is noticed; the finally block
                // below still closes the document on this early return.
                if (outputStream == null) {
                    LogHub.selectLogger(loggable).fatalLazy(logTag, "writeBitmapToPdf") {
                        "get openOutputStream failed."
                    }
                    return false
                }
                LogHub.selectLogger(loggable).debugLazy(logTag, "writeBitmapToPdf") {
                    "start compress, " +
                            " image size=(" + bitmap.getWidth() + "×" + bitmap.getHeight() + ")"
                }
                val buffStream = BufferedOutputStream(outputStream)
                try {
                    // 保存 PDF
                    pdfDocument.writeTo(buffStream)
                } finally {
                    // Flushing in finally pushes buffered bytes to the provider stream even when
                    // writeTo throws; the exception then reaches the outer catch and isWritten
                    // stays false.
                    buffStream.flush()
                }
                outputStream.flush()
                isWritten = true
            } finally {
                // Both resources are closed quietly on every path, so a close failure cannot hide
                // the write result.
                runCatching { outputStream?.close() }
                runCatching { pdfDocument.close() }
            }
        } catch (error: Throwable) {
            // Failures are swallowed; the result tells whether the document was written
        }
        return isWritten
    }

    /**
     * Missing keys take Bundle defaults: format id 0, null strings, false for forceUsePictures.
     * The capture time is read with the typed getParcelable on API 33 and later, and with the
     * untyped call below that.
     */
    fun createFileInfo(
        context: Context,
        args: Bundle
    ): ImageFileInfo {
        val builder = ImageFileInfoBuilder()
            .setFormatId(args.getInt("imageFileFormat"))
            .setPrefix(args.getString("fileName"))
            .setSubDir(args.getString("subDir"))
            .setComponent(args.getString("topActivity"))
            .setForceUsePictures(args.getBoolean("forceUsePictures"))
        // 从客户端传递过来的抓取时间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val tiramisuCaptureTime: IParcelCaptureTime? =
                args.getParcelable("captureTime", IParcelCaptureTime::class.java)
            builder.setCaptureTime(tiramisuCaptureTime)
        } else {
            builder.setCaptureTime(args.getParcelable("captureTime"))
        }
        return builder.build(context)
    }

    /**
     * Removal is delegated to DeleteExecutor on this resolver; it is used for both the
     * missing-bitmap and bad-size cleanups.
     */
    fun ContentResolver.deleteSavedUri(uri: Uri) {
        val deleteExecutor = DeleteExecutor(this)
        deleteExecutor.deleteUri(uri)
    }

    /**
     * Picks the insert target in priority order: an explicit "specifyUri" string, then
     * fileInfo.baseUri tagged with the owner's user id for managed profiles, then the plain
     * baseUri. A parse error on specifyUri falls through to the next option.
     */
    private fun resolveTargetUri(fileInfo: ImageFileInfo, args: Bundle): Uri {
        args.getString("specifyUri")?.let {
            try {
                LogHub.debugWithThrowable(
                    logTag,
                    "insertToMediaStore: try to used specifyUri: $it"
                )
                return it.toUri()
            } catch (error: Throwable) {
                LogHub.fatalWithThrowable(
                    logTag,
                    "insertToMediaStore: specifyUri is error with ${error.message}"
                )
            }
        }
        if (args.getBoolean("manageProfile", false)) {
            var owner: UserHandle? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                owner = args.getParcelable("owner", UserHandle::class.java)
            } else {
                owner = args.getParcelable("owner")
            }

            // When there is no owner, or withUserId yields null, the code falls back to the plain
            // baseUri.
            owner?.let {
                val userId: Int = com.oplus.wrapper.os.UserHandle(it).getIdentifier()
                val specifyUri = fileInfo.baseUri.withUserId(userId)
                if (specifyUri != null) {
                    return specifyUri
                }
            }
        }

        return fileInfo.baseUri
    }

    /**
     * When "lastUri" is set, the existing row is updated with fresh values and its Uri is returned
     * as if inserted; otherwise a new row is inserted at the resolved target.
     */
    fun ContentResolver.insertToMediaStore2(
        fileInfo: ImageFileInfo,
        args: Bundle
    ): Uri? {
        // update if updateUri has value
        val lastUri: String? = args.getString("lastUri")
        val updateUri: Uri? = if (lastUri != null) lastUri.toUri() else null
        // Width and height come from args (0 when absent) and go into the row as given. The
        // bitmap's real size is used only for EXIF.
        val width = args.getInt("imageWidth")
        val height = args.getInt("imageHeight")

        // Create tempUri
        val baseUri: Uri = resolveTargetUri(fileInfo, args)

        // Create content values
        val values = createContentValues(fileInfo, width, height)

        // Insert dummy entry before getting the image
        var insertedUri: Uri? = null
        try {
            if (updateUri == null) {
                insertedUri = insert(baseUri, values)
            } else {
                update(updateUri, values, null)
                insertedUri = updateUri
            }
        } catch (error: Throwable) {
            LogHub.debugWithSubTag(
                logTag,
                "insertOrUpdateMediaStore insert(${updateUri == null}) ",
                "Exception:${error.message}"
            )
            // args is the same Bundle later handed to the callbacks, so the failure text stays
            // with the save request.
            args.putString("saveMsg", error.message)
        }

        LogHub.selectLogger(loggable).debugLazy(logTag, "insertToMediaStore(${updateUri == null})") {
            "uri=$insertedUri, size=(${width}×$height), values=${values}"
        }
        return insertedUri
    }

    /**
     * Reads the executor's own args rather than a parameter; returns whether persistence was
     * handed to SaveWorkerScheduler.
     */
    fun Context.storeIfImmediately(
        uri: Uri,
        fileInfo: ImageFileInfo,
        savedSize: Int
    ): Boolean {
        if (args.getBoolean("storeImmediately", false).not()) {
            LogHub.selectLogger(loggable).debugLazy(logTag, "storeIfImmediately") {
                "need not to store immediately"
            }
            return false
        }
        LogHub.selectLogger(loggable).debugLazy(logTag, "storeIfImmediately") {
            "immediately store: uri=$uri, savedSize=$savedSize, fileInfo=$fileInfo"
        }
        SaveWorkerScheduler.persistCapture(
            context = this,
            saveType = saveMode,
            savedUri = uri,
            fileInfo = fileInfo,
            savedSize = savedSize,
        )
        return true
    }

    /**
     * Returns the byte count reported by available() on the saved Uri. It returns -1 when the
     * stream cannot be opened, when reading throws, or when the entry is judged bad. An entry is
     * judged bad when the write failed or no bytes are readable, and it is then deleted; deletion
     * only happens when the stream could be opened.
     */
    fun ContentResolver.verifySavedImageSize(
        uri: Uri,
        fileInfo: ImageFileInfo,
        isWriteSucceed: Boolean
    ): Int {
        var outSize = -1
        try {
            val inputStream = openInputStream(uri)
            if (inputStream != null) {
                try {
                    outSize = inputStream.available()
                    LogHub.selectLogger(loggable).debugLazy(logTag, "verifySavedImageSize") {
                        "double check saved uri, inputStream.available=$outSize"
                    }

                    if (!isWriteSucceed || outSize <= 0) {
                        LogHub.selectLogger(loggable).fatalLazy(logTag, "verifySavedImageSize ERROR") {
                            "Save bitmap fail, try to delete incorrect file : ${fileInfo.name}"
                        }
                        outSize = -1
                        deleteSavedUri(uri)
                    }
                } finally {
                    runCatching { inputStream.close() }
                }
            }
        } catch (error: Throwable) {
            LogHub.fatalWithThrowable(logTag, "verifySavedImageSize ERROR: $uri", error)
        }

        return outSize
    }

    companion object {

        /**
         * Builds the row for a new or updated entry. IS_PENDING set to 1 keeps the item hidden
         * from other apps until it is cleared, and DATE_EXPIRES is the time MediaStore may drop it
         * while it is still pending.
         */
        @SuppressLint("InlinedApi")
        fun createContentValues(fileInfo: ImageFileInfo, width: Int, height: Int): ContentValues {
            val values = AndroidFactory.newContentValues()
            val fileTime = fileInfo.time

            values.put(MediaColumns.TITLE, fileInfo.name)
            values.put(MediaColumns.DISPLAY_NAME, fileInfo.name)
            values.put(MediaColumns.DATE_TAKEN, fileTime.dateTaken)
            values.put(MediaColumns.DATE_ADDED, fileTime.dateAdded)
            values.put(MediaColumns.DATE_MODIFIED, fileTime.dateModified)
            values.put(MediaColumns.DATE_EXPIRES, fileTime.dateExpires)
            values.put(MediaColumns.MIME_TYPE, fileInfo.imageFileFormat.mimeType)
            values.put(MediaStore.Images.Media.WIDTH, width)
            values.put(MediaStore.Images.Media.HEIGHT, height)
            values.put(MediaColumns.RELATIVE_PATH, fileInfo.relativePath)

            values.put(MediaColumns.IS_PENDING, 1)
            return values
        }

    }

    /**
     * Encodes at quality 100 through a 16 KiB buffer; lossless formats such as PNG ignore the
     * quality. Returns the compress result, or false when no stream can be opened or anything
     * throws.
     */
    fun ContentResolver.writeBitmapToFile(
        uri: Uri,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat
    ): Boolean {
        var result = false
        try {
            val outputStream = openOutputStream(uri)
            try {
                if (outputStream == null) {
                    LogHub.fatalLazyWithSubTag(logTag, "writeBitmapToFile") {
                        "get openOutputStream failed."
                    }
                    return false
                }
                LogHub.selectLogger(loggable).debugLazy(logTag, "writeBitmapToFile") {
                    "start compress, format=$format," +
                            " image size=(" + bitmap.width + "×" + bitmap.height + ")"
                }
                val buffOut = BufferedOutputStream(outputStream, 16384)
                try {
                    result = bitmap.compress(format, 100, buffOut)
                } finally {
                    buffOut.flush()
                }
                LogHub.debugLazyWithSubTag(logTag, "writeBitmapToFile") {
                    "end compress, result=$result"
                }
                outputStream.flush()
            } finally {
                runCatching { outputStream?.close() }
            }
        } catch (error: Throwable) {
            result = false
            LogHub.fatalWithThrowable(logTag, "writeBitmapToFile ERROR: $uri", error)
        }
        return result
    }

    /**
     * An IOException from ExifHelper propagates; execute catches it and only logs it.
     */
    @Throws(IOException::class)
    fun ContentResolver.writeImageExif(
        uri: Uri,
        width: Int,
        height: Int,
        imageTime: ImageTimeInfo
    ) {
        return ExifHelper.writeExif(this, uri, width, height, imageTime)
    }

}
