/*
 * Value holder pairing an optional image file record and URI with a size.
 */
package scroll

import android.net.Uri
import screenshot.info2.ImageFileInfo

data class ObbeLioData constructor(val fileInfo: ImageFileInfo?, val uri: Uri?, val size: Int)
