/*
 * Turns an epoch time or a zoned time into a hyphen-separated year-to-millisecond string for file
 * names, cut to 22 characters.
 */
package app.capture5

import android.icu.util.Calendar
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.util.Locale

object TimestampFormatter {

    /**
     * 格式化为毫秒级时间戳
     */
    @JvmStatic
    fun formatMillis(timeMillis: Long): String {
        val c = Calendar.getInstance()
        c.timeInMillis = timeMillis
        // The pattern gives 23 characters, so truncation drops the last millisecond digit; the
        // default time zone applies here.
        return SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
            .format(c.time)
            .truncateName()
    }

    /**
     * 将带时区的时间格式化为时间戳
     */
    @JvmStatic
    fun formatZonedTime(zonedTime: ZonedDateTime): String {
        // Uses the zone carried by zonedTime; each %< reuses the same argument for the next field.
        val filename = String.format(
            "%1\$tY-%<tm-%<td-%<tH-%<tM-%<tS-%<tL",
            zonedTime
        )
        return filename.truncateName()
    }

    /**
     * 截断为最多22个字符
     */
    private fun String.truncateName() =
        if (length > 22) substring(0, 22) else this
}
