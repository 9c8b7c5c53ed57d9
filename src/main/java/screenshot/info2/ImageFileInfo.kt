/*
 * Read-only description of a saved screenshot image: file name, relative path, base Uri, timing,
 * top activity and format.
 */
package screenshot.info2

import android.content.ComponentName
import android.net.Uri

interface ImageFileInfo {
    val name: String
    val relativePath: String
    val baseUri: Uri

    val time: ImageTimeInfo

    val topActivity: ComponentName?
    val imageFileFormat: ImageFormat
}
