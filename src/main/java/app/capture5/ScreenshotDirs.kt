/*
 * Builds the relative directory for saved screenshots from three parts. The base is Pictures under
 * scoped storage or when forced, and DCIM otherwise. The next folder is DIRECTORY_SCREENSHOTS
 * under scoped storage and Screenshots otherwise. An optional caller subdirectory comes last.
 */
package app.capture5

import android.os.Environment
import android.text.TextUtils
import app.device.utils.PathUtils
import com.oplus.screenshot.version.AndroidVersion

object ScreenshotDirs {
    /**
     * Evaluated once, when the object is initialized. isScopedStorage returns this cached value.
     */
    private val scopedStorage = AndroidVersion.isLaterThan(30)
    private fun getBaseDir(forcePictures: Boolean): String {
        return if (isScopedStorage() || forcePictures) {
            getPicturesDir()
        } else {
            getDcimDir()
        }
    }

    private const val SCREENSHOT_FOLDER = "Screenshots"
    private fun getSubDir(): String {
        return if (isScopedStorage()) {
            getScreenshotsDir()
        } else {
            SCREENSHOT_FOLDER
        }
    }

    fun getDcimDir(): String {
        return Environment.DIRECTORY_DCIM
    }

    fun getPicturesDir(): String {
        return Environment.DIRECTORY_PICTURES
    }

    fun getScreenshotsDir(): String {
        return Environment.DIRECTORY_SCREENSHOTS
    }

    fun isScopedStorage(): Boolean {
        return scopedStorage
    }

    @JvmStatic
    fun getSaveDir(forcePictures: Boolean, subDir: String?): String {
        var result = with(PathUtils) { getBaseDir(forcePictures).joinPath(getSubDir()) }
        // For example, with scoped storage off, forcePictures false and subDir "Edit", the result
        // is DIRECTORY_DCIM, then Screenshots, then Edit, joined with PathUtils.joinPath. A null
        // or empty subDir adds nothing.
        if (subDir != null && !TextUtils.isEmpty(subDir)) {
            result = with(PathUtils) { result.joinPath(subDir) }
        }
        return result
    }
}
