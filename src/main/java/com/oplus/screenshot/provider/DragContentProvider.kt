/*
 * Exposes MappedUri objects to other apps as read-only content uris under the drag authority.
 * map() gives each MappedUri a random UUID path uri and records both directions in two
 * process-wide maps, so repeated calls return the same uri. A request on a wrapper uri resolves
 * back to its MappedUri, whose getMediaUri() supplies the uri actually queried or opened through
 * this app's ContentResolver. Each read entry point first checks the caller's read grant on the
 * wrapper uri, while insert, update and delete throw.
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
import log.LogHub
import java.io.FileNotFoundException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class DragContentProvider : ContentProvider() {
    companion object {
        private const val TAG = "DragContentProvider"
        private const val AUTHORITY = "com.oplus.screenshot.drag"
        /**
         * Keyed by the MappedUri object, so whether map() reuses a wrapper depends on its equals
         * and hashCode.
         */
        private val sUriToWrapperMap: ConcurrentHashMap<MappedUri, Uri> = ConcurrentHashMap()
        /**
         * Reverse map consulted for every incoming uri. Entries are never removed, so a wrapper
         * stays resolvable for the life of the process.
         */
        private val sWrapperToUriMap: ConcurrentHashMap<Uri, MappedUri> = ConcurrentHashMap()

        private fun newWrapperUri(): Uri {
            return Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY).path(UUID.randomUUID().toString()).build()
        }

        private fun findMappedUri(wrapperUri: Uri): MappedUri? {
            return sWrapperToUriMap[wrapperUri]
        }

        // Returns the wrapper uri of the mapped uri, creating and remembering a new one on first use.
        @JvmStatic
        fun map(mappedUri: MappedUri): Uri {
            // The lock makes lookup and insert one step, so two threads mapping the same object
            // get a single wrapper and both maps stay in step.
            synchronized(DragContentProvider::class.java) {
                return sUriToWrapperMap[mappedUri] ?: newWrapperUri().also {
                    LogHub.info(TAG, "wrapperUri: $mappedUri -> $it")
                    sUriToWrapperMap[mappedUri] = it
                    sWrapperToUriMap[it] = mappedUri
                }
            }
        }

        /**
         * Null when the wrapper is unknown or its MappedUri has no media uri, and each stage is
         * logged.
         */
        private fun findMediaUri(wrapperUri: Uri): Uri? {
            return findMappedUri(wrapperUri).also {
                LogHub.debugWithValue(it, TAG, "getMediaProviderUri: mapped uri: $it")
            }?.run {
                getMediaUri()
            }.also {
                LogHub.debugWithValue(it, TAG, "getMediaProviderUri: mapped media uri: $it")
            }
        }
    }

    interface MappedUri {
        fun getType(): String?

        fun getMediaUri(): Uri?
    }

    private fun createWrapperUri(): Uri {
        return newWrapperUri()
    }

    // Callers from this process skip the read permission check.
    private fun enforceUriPermission(uri: Uri) {
        if (Binder.getCallingUid() == Process.myUid()) {
            return
        }
        val callingPid = Binder.getCallingPid()
        val callingUid = Binder.getCallingUid()
        // Throws SecurityException unless the caller holds a read grant on this wrapper uri.
        requireContext().enforceUriPermission(uri, callingPid, callingUid, Intent.FLAG_GRANT_READ_URI_PERMISSION, null)
    }

    private fun getContentResolver(): ContentResolver {
        return requireContext().contentResolver
    }

    private fun getMappedUri(wrapperUri: Uri): MappedUri? {
        return findMappedUri(wrapperUri)
    }

    private fun getMediaProviderUri(uri: Uri): Uri? {
        return findMediaUri(uri)
    }

    override fun onCreate(): Boolean {
        LogHub.verbose(TAG, "onCreate: ")
        return true
    }

    override fun getType(uri: Uri): String? {
        // The type comes from the MappedUri itself rather than from the media provider, and an
        // unknown wrapper gives null.
        enforceUriPermission(uri)
        return getMappedUri(uri)?.run {
            getType()
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        LogHub.info(TAG, "${Binder.getCallingUid()}:${Binder.getCallingPid()} query($uri)")
        enforceUriPermission(uri)
        return getMediaProviderUri(uri).also {
            LogHub.debugWithValue(it, TAG, "query: media uri is $it")
        }?.run {
            // Rows come from the media uri using this app's access, and the cursor is wrapped so
            // it can be handed back across processes.
            getContentResolver().query(this, projection, selection, selectionArgs, sortOrder)?.let { CrossProcessCursorWrapper(it) }
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        LogHub.info(TAG, "${Binder.getCallingUid()}:${Binder.getCallingPid()} openFile($uri, $mode)")
        enforceUriPermission(uri)
        // Only plain "r" passes, because modes such as "rw" or "w" parse to something other than
        // MODE_READ_ONLY.
        if (ParcelFileDescriptor.parseMode(mode) != ParcelFileDescriptor.MODE_READ_ONLY) {
            throw SecurityException("Read only: $uri")
        }
        return getMediaProviderUri(uri).also {
            LogHub.debugWithValue(it, TAG, "openFile: media uri is $it")
        }?.run {
            // The descriptor is opened with this app's own access to the media uri and returned to
            // the caller.
            getContentResolver().openFileDescriptor(this, mode)
        }
    }
}
