/*
 * Produces the capture timestamp for a saved screenshot. getCaptureTime picks one of two
 * ImageTimeInfo implementations depending on AndroidVersion.isLaterThan(30), and each one reads
 * the clock once when it is built, so all of its values describe the same moment. One keeps epoch
 * milliseconds and converts them to the system default zone on demand. The other keeps a
 * ZonedDateTime and derives epoch values from it. Both give dateTaken in milliseconds and
 * dateAdded, dateModified and dateExpires in seconds, with the expiry one day later, and both
 * share the file-name pattern and the one-line toString.
 */
package app.capture5

import android.text.format.DateUtils
import com.oplus.screenshot.version.AndroidVersion
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import screenshot.extend.removeLineBreaks
import screenshot.info2.ImageTimeInfo

object CaptureTimes {

    /* 截图文件名中的时间格式 */
    private val fileTimeFormat = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss-SS")

    /**
     * Formats with the file-name pattern. Its trailing SS keeps the first two fraction-of-second
     * digits, truncated, so 12:30:45.678 ends the name in -12-30-45-67.
     */
    private fun ZonedDateTime.formatTime(): String = fileTimeFormat.format(this)

    /**
     * Reads the epoch millis in the zone that is the system default when this is called, then
     * formats them.
     */
    private fun Long.formatTime(): String =
        ZonedDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.systemDefault()).formatTime()

    @JvmStatic
    fun nowMillis(): Long {
        return System.currentTimeMillis()
    }

    @JvmStatic
    fun nowZoned(): ZonedDateTime {
        return ZonedDateTime.now()
    }

    /**
     * Each call returns a new object that reads the clock while it is being built, so two calls
     * capture two different moments. The version check only decides how that moment is stored.
     */
    @JvmStatic
    fun getCaptureTime(): ImageTimeInfo {
        return if (AndroidVersion.isLaterThan(30)) {
            ZonedCaptureTime()
        } else {
            SystemCaptureTime()
        }
    }

    /**
     * 捕捉时间信息
     *
     */
    private abstract class CaptureTimeBase : ImageTimeInfo {

        /**
         * Includes all six ImageTimeInfo values. The margin-prefixed lines are trimmed and then
         * passed through removeLineBreaks.
         */
        override fun toString(): String {
            return """
            |CaptureTime(
            |dateTaken=$dateTaken,
            |dateAdded=$dateAdded,
            |dateModified=$dateModified,
            |dateExpires=$dateExpires,
            |zonedDateTime=$zonedDateTime,
            |formattedTimeString=$formattedTimeString
            |)
        """.trimMargin().removeLineBreaks()
        }
    }

    private class SystemCaptureTime : CaptureTimeBase() {
        /**
         * Read once, so every getter below reports the same instant. Integer division truncates:
         * createdMillis 5_500 gives dateAdded 5 and dateExpires (5_500 + 86_400_000) / 1000 =
         * 86_405.
         */
        private val createdMillis: Long = nowMillis()

        override val dateTaken: Long
            get() = createdMillis

        override val dateAdded: Long
            get() = createdMillis / 1000

        override val dateModified: Long
            get() = createdMillis / 1000

        override val dateExpires: Long
            get() = (createdMillis + DateUtils.DAY_IN_MILLIS) / 1000

        override val zonedDateTime: ZonedDateTime
            get() =
                ZonedDateTime.ofInstant(Instant.ofEpochMilli(createdMillis), ZoneId.systemDefault())

        override val formattedTimeString: String
            get() = createdMillis.formatTime()
    }

    private class ZonedCaptureTime : CaptureTimeBase() {
        /**
         * Epoch values taken from this ignore its zone. Adding the 24-hour Duration moves along
         * the instant timeline, so dateExpires is always dateAdded + 86_400, even when the offset
         * changes.
         */
        private val zonedTime: ZonedDateTime = nowZoned()

        override val dateTaken: Long
            get() = zonedTime.toInstant().toEpochMilli()

        override val dateAdded: Long
            get() = zonedTime.toEpochSecond()

        override val dateModified: Long
            get() = zonedTime.toEpochSecond()

        override val dateExpires: Long
            get() = zonedTime.plus(ONE_DAY).toEpochSecond()

        override val zonedDateTime: ZonedDateTime
            get() = zonedTime

        override val formattedTimeString: String
            get() = zonedTime.formatTime()

        private companion object {
            private val ONE_DAY = Duration.ofHours(24)
        }
    }
}
