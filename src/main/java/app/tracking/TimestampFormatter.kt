/*
 * Produces the current local time as year, month, day, hour, minute, second and milliseconds
 * joined by hyphens.
 */
package app.tracking

import java.time.ZonedDateTime

object TimestampFormatter {
    @JvmStatic
    fun generateTimestamp(): String {
        val timestamp = "%1\$tY-%<tm-%<td-%<tH-%<tM-%<tS-%<tL".format(ZonedDateTime.now())
        return truncateTimestamp(timestamp)
    }

    @JvmStatic
    private fun truncateTimestamp(timestamp: String): String {
        // A four-digit year gives 23 characters, so cutting to 22 drops the last millisecond
        // digit.
        return if (timestamp.length > 22) {
            timestamp.substring(0, 22)
        } else {
            timestamp
        }
    }
}
