/*
 * Lets other apps read arbitrary content through wrapper uris under the share authority.
 * wrapperUri() maps an outside uri to a content uri whose path is EncryptUtils.encryptToMd5 of the
 * uri string, and caches both directions in process-wide maps. Requests on a wrapper look up the
 * original uri and forward getType, query and openFile to this app's ContentResolver after
 * checking the caller's read grant. Only same-process callers may insert, which returns the
 * wrapper for the uri stored under DATA_URI, while update and delete throw.
 */
package com.oplus.screenshot.provider

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.database.CrossProcessCursorWrapper
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.ParcelFileDescriptor
import android.os.Process
import android.util.Log
import app.capture5.EncryptUtils
import log.LogHub
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentHashMap

class ShareContentProvider : ContentProvider() {
    companion object {
        /**
         * ContentValues key from which insert() reads the original uri string.
         */
        const val DATA_URI = "uri"
        private const val TAG = "ShareContentProvider"
        private const val AUTHORITY = "com.oplus.screenshot.share"
        private val sUriToWrapperMap: ConcurrentHashMap<Uri, Uri> = ConcurrentHashMap()
        private val sWrapperToUriMap: ConcurrentHashMap<Uri, Uri> = ConcurrentHashMap()

        /**
         * The bare authority uri, built once on first access.
         */
        private val AUTHORITY_URI: Uri by lazy {
            Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY).build()
        }

        fun getAuthorityUri(): Uri {
            return AUTHORITY_URI
        }

        private fun buildWrapperUri(uri: Uri): Uri {
            return Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY).path(EncryptUtils.encryptToMd5("$uri")).build()
        }

        private fun findOriginalUri(wrapperUri: Uri): Uri? {
            // Null for any wrapper that wrapperUri has not produced in this process, and logged as
            // an error.
            return sWrapperToUriMap[wrapperUri].also {
                if (it == null) {
                    LogHub.error(TAG, "can not find: $wrapperUri")
                }
            }
        }

        // Uris of this provider are returned as they are; others get a cached wrapper uri.
        @JvmStatic
        fun wrapperUri(uri: Uri): Uri {
            // Such a uri is already a wrapper, and wrapping it again would give a uri that nothing
            // maps back to the original.
            if (uri.authority == AUTHORITY) {
                return uri
            }
            // The unlocked read serves the cached case, and the second lookup inside the lock
            // stops two threads from building and storing a wrapper for the same uri at once.
            return sUriToWrapperMap[uri] ?: synchronized(ShareContentProvider::class.java) {
                sUriToWrapperMap[uri] ?: buildWrapperUri(uri).also {
                    LogHub.info(TAG, "wrapperUri: $uri -> $it")
                    sUriToWrapperMap[uri] = it
                    sWrapperToUriMap[it] = uri
                }
            }
        }
    }

    private fun createWrapperUri(uri: Uri): Uri {
        return buildWrapperUri(uri)
    }

    // Callers from this process skip the read permission check.
    private fun enforceUriPermission(wrapperUri: Uri) {
        if (Binder.getCallingUid() == Process.myUid()) {
            return
        }
        val callingPid = Binder.getCallingPid()
        val callingUid = Binder.getCallingUid()
        // Throws SecurityException unless the caller holds a read grant on this wrapper uri.
        requireContext().enforceUriPermission(
            wrapperUri,
            callingPid,
            callingUid,
            Intent.FLAG_GRANT_READ_URI_PERMISSION,
            null
        )
    }

    private fun getContentResolver(): ContentResolver {
        return requireContext().contentResolver
    }

    private fun getMediaProviderUri(uri: Uri): Uri? {
        return findOriginalUri(uri)
    }

    override fun onCreate(): Boolean {
        Log.d(TAG, "onCreate: ")
        return true
    }

    override fun getType(uri: Uri): String? {
        enforceUriPermission(uri)
        return getMediaProviderUri(uri)?.run {
            // The type is asked of the original uri's own provider.
            getContentResolver().getType(this)
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // A same-process caller gets the wrapper for the stored uri string, or null when values or
        // the DATA_URI entry is missing. Any other caller is refused.
        if (Binder.getCallingUid() == Process.myUid()) {
            return values?.getAsString(DATA_URI)?.run {
                wrapperUri(Uri.parse(this))
            }
        } else {
            throw UnsupportedOperationException("Not yet implemented")
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        LogHub.info(TAG, "query($uri)")
        enforceUriPermission(uri)
        // An unknown wrapper gives null, and otherwise the rows come from the original uri with
        // the cursor wrapped for return across processes.
        return getMediaProviderUri(uri)?.run {
            getContentResolver().query(
                this,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )?.let { CrossProcessCursorWrapper(it) }
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        LogHub.info(TAG, "openFile($uri, $mode)")
        enforceUriPermission(uri)
        // Any mode other than read-only, such as "w" or "rw", is rejected before the original uri
        // is touched.
        if (ParcelFileDescriptor.parseMode(mode) != ParcelFileDescriptor.MODE_READ_ONLY) {
            throw SecurityException("Read only: $uri")
        }
        return getMediaProviderUri(uri)?.run {
            getContentResolver().openFileDescriptor(this, mode)
        }
    }
}
