/*
 * Timing of a saved image: four Long timestamps plus a formatted string and a ZonedDateTime view.
 */
package screenshot.info2

import java.time.ZonedDateTime

interface ImageTimeInfo {
    val dateTaken: Long
    val dateModified: Long
    val dateAdded: Long
    val dateExpires: Long

    val formattedTimeString: String
    val zonedDateTime: ZonedDateTime
}
