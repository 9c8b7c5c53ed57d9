/*
 * Deletes a content URI through a ContentResolver on the IO dispatcher while the calling thread
 * blocks for up to 500 ms waiting for it. The caller gets the deleted-row count, or -1 when the
 * delete failed or did not finish in time; failures are logged, not thrown.
 */
package save.executor

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import log.LogHub

class DeleteExecutor(private val resolver: ContentResolver) {
    @Suppress("unused")
    constructor(context: Context) : this(context.contentResolver)

    companion object

    fun deleteUri(imageUri: Uri): Int {
        // Stays -1 if the delete throws or the wait times out.
        var result = -1
        val job = CoroutineScope(Dispatchers.IO).launch {
            kotlin.runCatching {
                resolver.delete(imageUri, null, null)
            }.onSuccess {
                result = it
                LogHub.debugLazyWithSubTag("DeleteExecutor", "execute") {
                    "delete result=${result}, uri=${imageUri}"
                }
            }.onFailure {
                LogHub.fatalWithSubTagAndThrowable(
                    "DeleteExecutor",
                    "execute",
                    "ERROR",
                    it
                )
            }
        }
        // wait at most 500 ms for the deletion to finish
        runBlocking {
            runCatching {
                // On timeout the wait is abandoned, but the launched job runs in its own scope and
                // is not cancelled, so the row may still be deleted after -1 is returned.
                withTimeout(500L) { job.join() }
            }.onFailure {
                LogHub.warnWithThrowable("DeleteExecutor", "delete with exception $it")
            }
        }
        return result
    }
}
