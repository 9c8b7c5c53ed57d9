/*
 * Gallery helper for the common brand, tied to one fixed gallery package. Availability, permission
 * and protection are checked through PackageCheckUtils. The two intent builders return null when
 * that package is unavailable, so callers skip broadcasting or sharing. Otherwise they pick
 * actions by platform version.
 */
package com.oplus.screenshot.brand.gallery

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.Keep
import app.melvevex.PackageCheckUtils
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.version.VersionCheck

@Keep
class GalleryUtilsCommonImpl : GalleryUtils.GalleryUtilsApi {
    companion object {
        const val PACKAGE_GALLERY = "com.coloros.gallery3d"

        private const val GALLERY_NEW_SHARE = "com.oplus.gallery.sharepage.ScreenShotShareActivity"

        /**
         * 截图分享事件，不被接受时回退到 ACTION_SEND
         */
        private const val ACTION_SEND_SCREENSHOT = "oplus.intent.action.SCREENSHOT_GALLERY_SHARE"

        private const val ACTION_SEND = "oplus.intent.action.GALLERY_SHARE"
        private const val ACTION_ALBUM_DATA_CHANGED = "coloros.intent.action.gallery3d.ALBUM_DATA_CHANGED"
        private const val ACTION_ALBUM_DATA_CHANGED_OPLUS = "oplus.intent.action.gallery3d.ALBUM_DATA_CHANGED"
        private const val EXTRA_ALBUM_DATA = "DATA"
    }

    override fun getGalleryPackage(context: Context): String {
        return PACKAGE_GALLERY
    }

    override fun isGalleryAvailable(context: Context): Boolean {
        // Every other method here that builds an intent calls this first, so an unavailable
        // gallery always yields null from them.
        return PackageCheckUtils.isPackageAvailable(context, PACKAGE_GALLERY)
    }

    override fun isGalleryPermissionGranted(context: Context): Boolean {
        // This reports the gallery's WRITE_EXTERNAL_STORAGE grant, not this app's.
        return PackageCheckUtils.isPackagePermissionGranted(context, PACKAGE_GALLERY, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun isGalleryProtected(): Boolean {
        return PackageCheckUtils.isPackageProtected(PACKAGE_GALLERY)
    }

    override fun obtainAlbumDataChangedBroadcast(context: Context, imagePath: String): Intent? {
        if (!isGalleryAvailable(context)) return null

        return Intent().apply {
            // From API 23 (M) on, the oplus-prefixed action is used. Older releases get the
            // coloros-prefixed one. The image path rides in the same extra either way.
            val intentName = if (VersionCheck.isAtLeast(Build.VERSION_CODES.M)) {
                ACTION_ALBUM_DATA_CHANGED_OPLUS
            } else {
                ACTION_ALBUM_DATA_CHANGED
            }
            action = intentName
            putExtra(EXTRA_ALBUM_DATA, imagePath)
            setPackage(PACKAGE_GALLERY)
        }
    }

    override fun obtainSendActionIntent(context: Context): Intent? {
        if (!isGalleryAvailable(context)) {
            return null
        }

        // On API 35 and later, the first choice is an explicit intent to the gallery's new
        // screenshot share activity.
        if (AndroidVersion.isAtLeast(Build.VERSION_CODES.VANILLA_ICE_CREAM)) {
            val pm = context.packageManager
            val intent = Intent()
                .setPackage(PACKAGE_GALLERY)
                .setAction(ACTION_SEND_SCREENSHOT)
                .apply {
                    component = ComponentName(PACKAGE_GALLERY, GALLERY_NEW_SHARE)
                }
            // 如果 ACTION_SEND_SCREENSHOT 不被接受
            if (pm.resolveActivity(intent, PackageManager.MATCH_ALL) == null) {
                intent.apply {
                    // The component must be cleared, or the intent would still name the
                    // unresolvable activity even with the older action set. What stays is an
                    // implicit ACTION_SEND limited to the gallery package.
                    component = null
                    action = ACTION_SEND
                }
            }

            return intent
        } else {
            // Below API 35 there is no resolve check. The plain share action is always targeted at
            // the gallery package.
            return Intent().apply {
                action = ACTION_SEND
                setPackage(PACKAGE_GALLERY)
            }
        }
    }
}
