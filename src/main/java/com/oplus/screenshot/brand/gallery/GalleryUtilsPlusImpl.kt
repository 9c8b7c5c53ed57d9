/*
 * Gallery helper for the OnePlus-global brand, which checks two gallery packages. It forces
 * storing to Pictures and keeps the interface's null intent builders and false permission and
 * protection results.
 */
package com.oplus.screenshot.brand.gallery

import android.content.Context
import androidx.annotation.Keep
import app.melvevex.PackageCheckUtils

@Keep
class GalleryUtilsPlusImpl : GalleryUtils.GalleryUtilsApi {
    companion object {
        const val PACKAGE_GALLERY_ONEPLUS = "com.oneplus.gallery"
        const val PACKAGE_GALLERY_GOOGLE = "com.google.android.apps.photos"
    }

    override fun forceStoreToPictures(): Boolean = true

    override fun getGalleryPackage(context: Context): String {
        // The OnePlus gallery wins when available. Otherwise the Google Photos package name is
        // returned without checking it is installed, so callers should ask isGalleryAvailable
        // first.
        if (PackageCheckUtils.isPackageAvailable(context, PACKAGE_GALLERY_ONEPLUS)) {
            return PACKAGE_GALLERY_ONEPLUS
        }
        return PACKAGE_GALLERY_GOOGLE
    }

    override fun isGalleryAvailable(context: Context): Boolean {
        return PackageCheckUtils.isPackageAvailable(context, PACKAGE_GALLERY_ONEPLUS)
            || PackageCheckUtils.isPackageAvailable(context, PACKAGE_GALLERY_GOOGLE)
    }
}
