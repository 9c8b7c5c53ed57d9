/*
 * Creates a result provider for each request of type T and exposes a Handler.
 */
package longshot.host

import android.os.Handler
import longshot.request.AbsScrollShotRequest

interface LongshotSessionFactory<T: AbsScrollShotRequest> {
    val handler: Handler

    fun createSession(request: T): LongshotResultProvider
}
