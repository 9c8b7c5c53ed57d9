/*
 * Reads integer status and ability codes from the collect_provider content provider. Each public
 * query acquires an unstable provider client for the base URI, closes it through use, and hands
 * off to queryInt, which reads one column of the first row as an Int. A thrown error, a missing
 * client, a null or empty cursor and a SQL NULL all yield 0, so callers see failure and a genuine
 * 0 alike.
 */
package com.oplus.infocollection.invoker

import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import infocollection.log.InfoCollectionLogger.debugLazy
import infocollection.log.InfoCollectionLogger.errorWithCause
import infocollection.log.InfoCollectionLogger.errorWithPrefix
import kotlin.math.max

class AvailableQueryExecutor(private val context: Context, private val supportSplitScreen: Boolean = false) {

    private val baseUri: Uri by lazy {
        Uri.parse("content://$AUTHORITY")
    }
    private val queryStatusUri: Uri by lazy {
        Uri.withAppendedPath(baseUri, "status")
    }
    private val queryAbilityUri: Uri by lazy {
        Uri.withAppendedPath(baseUri, "ability")
    }

    /**
     * Built from the context's hash code and the split-screen flag, so two executors with the same
     * context object and flag produce the same key.
     */
    val cacheKey: String get() = "${context.hashCode()}_$supportSplitScreen"

    private fun queryInt(
        client: ContentProviderClient,
        methodName: String,
        uri: Uri,
        columnName: String,
        selectionArgs: Array<String>?
    ): Int {
        val cursor: Cursor? = client.query(uri, null, null, selectionArgs, null)
        cursor?.use {
            if (!it.moveToFirst()) {
                errorWithPrefix(TAG, methodName, "ERROR! No cursor data")
                return 0
            }
            // getColumnIndex gives -1 for an absent column; max clamps it to 0, so a cursor
            // lacking the named column yields column 0's value instead.
            val columnIndex = max(0, it.getColumnIndex(columnName))
            val value = if (it.isNull(columnIndex)) null else it.getInt(columnIndex)
            val result = value ?: 0
            debugLazy(TAG, methodName) {
                "result=$result"
            }
            return result
        }
        return 0
    }

    fun queryAbility(): Int {
        try {
            // With an unstable client, a provider process that dies shows up here as a thrown
            // error caught below rather than taking this process down.
            val client = context.contentResolver.acquireUnstableContentProviderClient(baseUri)
            client?.use {
                return queryInt(
                    it,
                    methodName = "queryAbility",
                    uri = queryAbilityUri,
                    columnName = "ability",
                    selectionArgs = null
                )
            }
        } catch (e: Throwable) {
            errorWithCause(TAG, "queryAbility", "ERROR!", e)
            return 0
        }
        // Reached only when no client could be acquired.
        return 0
    }

    fun querySupported(): Int {
        try {
            val client = context.contentResolver.acquireUnstableContentProviderClient(baseUri)
            client?.use {
                // The split-screen flag goes to the provider as the single selection argument, for
                // example "supportSplitScreen:true", with a null selection string.
                return queryInt(
                    it,
                    methodName = "querySupported",
                    uri = queryStatusUri,
                    columnName = "status",
                    selectionArgs = arrayOf("supportSplitScreen:$supportSplitScreen")
                )
            }
        } catch (e: Throwable) {
            errorWithCause(TAG, "querySupported", "ERROR!", e)
            return 0
        }
        return 0
    }

    private companion object {
        private const val TAG = "AvailableQueryExecutor"
        private const val AUTHORITY = "com.oplus.infocollection.collect_provider"
    }
}
