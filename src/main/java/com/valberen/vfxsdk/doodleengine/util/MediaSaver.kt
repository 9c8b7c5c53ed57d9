/*
 * Saves a bitmap as a PNG in the shared Pictures/Paint folder through MediaStore. saveBitmap
 * forwards to saveBitmapToGallery, which inserts a pending row named from the current time, writes
 * the image through the returned URI and then clears the pending flag. A failed insert is only
 * logged, and nothing is returned to the caller.
 */
package com.valberen.vfxsdk.doodleengine.util

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.FileNotFoundException
import java.io.OutputStream
import java.util.Calendar
import app.log2.Loggers

class MediaSaver {
    companion object {
        private fun padTwoDigits(number: Int): String {
            // Zero-pads to two digits: 7 gives "07" and 12 gives "12".
            return if (number < 10) {
                "0$number"
            } else {
                "" + number
            }
        }

        private fun buildFileName(dateTaken: Long): String {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = dateTaken
            // Calendar months are 0-based, hence the +1. The name is "Paint" plus the year and the
            // two-digit month, day, hour, minute and second, then ".png", so two saves within the
            // same second request the same display name.
            return ("Paint" + calendar[Calendar.YEAR]
                    + padTwoDigits(calendar[Calendar.MONTH] + 1)
                    + padTwoDigits(calendar[Calendar.DAY_OF_MONTH])
                    + padTwoDigits(calendar[Calendar.HOUR_OF_DAY])
                    + padTwoDigits(calendar[Calendar.MINUTE])
                    + padTwoDigits(calendar[Calendar.SECOND])) + ".png"
        }

        @SuppressLint("Recycle")
        private fun saveBitmapToGallery(context: Context, bitmap: Bitmap) {
            val imageCollection = MediaStore.Images.Media.getContentUri("external_primary")
            val insertValues = ContentValues()
            val dateTaken = System.currentTimeMillis()
            val name = buildFileName(dateTaken)
            insertValues.put(MediaStore.Images.Media.DISPLAY_NAME, name)
            insertValues.put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/Paint"
            )
            // DATE_TAKEN is in milliseconds, while DATE_ADDED and DATE_MODIFIED below are in
            // seconds, hence the division by 1000.
            insertValues.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken)
            insertValues.put(MediaStore.Images.Media.DESCRIPTION, "paint")
            insertValues.put(MediaStore.Images.Media.IS_PRIVATE, false)
            insertValues.put(MediaStore.Images.Media.TITLE, name)
            insertValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            insertValues.put(MediaStore.Images.Media.DATE_ADDED, dateTaken / 1000)
            insertValues.put(MediaStore.Images.Media.DATE_MODIFIED, dateTaken / 1000)
            // The row stays pending while the file is written, so other apps do not see a partial
            // image; the update after writing sets it to 0.
            insertValues.put(MediaStore.Images.Media.IS_PENDING, 1)
            val resolver: ContentResolver = context.contentResolver
            val insertedImage: Uri? = resolver.insert(imageCollection!!, insertValues)
            if (insertedImage != null) {
                try {
                    val outputStream: OutputStream? =
                        resolver.openOutputStream(insertedImage)
                    // use closes the stream after compressing; PNG is lossless, so the quality
                    // value 80 has no effect.
                    outputStream!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 80, it) }
                    insertValues.clear()
                    insertValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(insertedImage, insertValues, null, null)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    // On FileNotFoundException the inserted row is deleted so no empty entry
                    // remains; other exceptions are not caught here.
                    resolver.delete(insertedImage, null, null)
                }
            } else {
                Loggers.paintLogger.debug("MediaUtils", "insertImage failed, insert to media store failed.")
            }
        }

        fun saveBitmap(context: Context, bitmap: Bitmap) {
            saveBitmapToGallery(context, bitmap)
        }

    }

}
