/*
 * Chooses one gallery helper the first time any call needs it: the OnePlus-global implementation
 * when BrandChecker reports that brand, the common one otherwise. The static wrappers forward each
 * call to that single instance and use false, an empty string or null if getImpl yields nothing.
 * Interface methods carry defaults, so an implementation overrides only what it supports. The
 * permission and protection checks have no wrapper here and are reached through getImpl().
 */
package com.oplus.screenshot.brand.gallery

import android.content.Context
import android.content.Intent
import app.resources3.BrandChecker

object GalleryUtils {

    interface GalleryUtilsApi {
        fun isGalleryAvailable(context: Context) = false

        fun isGalleryProtected() = false

        fun getGalleryPackage(context: Context) = ""

        fun isGalleryPermissionGranted(context: Context) = false

        fun forceStoreToPictures() = false

        fun obtainAlbumDataChangedBroadcast(context: Context, imagePath: String): Intent? = null

        fun obtainSendActionIntent(context: Context): Intent? = null
    }

    /**
     * Kotlin's default lazy mode is synchronized, so createImpl runs at most once even when
     * several threads make their first call together.
     */
    private val lazyImpl = lazy {
        createImpl()
    }

    @JvmStatic
    private fun createImpl(): GalleryUtilsApi {
        return when {
            BrandChecker.isOnePlusGlobal -> {
                GalleryUtilsPlusImpl()
            }
            else -> {
                GalleryUtilsCommonImpl()
            }
        }
    }

    private val implInstance by lazyImpl

    @JvmStatic
    fun getImpl(): GalleryUtilsApi? {
        return implInstance
    }

    @JvmStatic
    fun isGalleryAvailable(context: Context): Boolean {
        return getImpl()?.isGalleryAvailable(context) ?: false
    }

    @JvmStatic
    fun isForceStoreToPictures(): Boolean {
        return getImpl()?.forceStoreToPictures() ?: false
    }

    @JvmStatic
    fun getGalleryPackage(context: Context): String {
        return getImpl()?.getGalleryPackage(context) ?: ""
    }

    @JvmStatic
    fun obtainAlbumDataChangedBroadcast(context: Context, imagePath: String): Intent? {
        return getImpl()?.obtainAlbumDataChangedBroadcast(context, imagePath)
    }

    @JvmStatic
    fun obtainSendActionIntent(context: Context): Intent? {
        return getImpl()?.obtainSendActionIntent(context)
    }
}
