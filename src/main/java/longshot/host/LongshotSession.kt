/*
 * pollStartRequest returns request data or null; release frees the session.
 */
package longshot.host

import longshot.request.LongshotRequestData

interface LongshotSession {
    fun pollStartRequest(): LongshotRequestData?
    fun release()
}
