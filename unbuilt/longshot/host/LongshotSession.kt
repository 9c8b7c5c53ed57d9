package longshot.host

import longshot.request.LongshotRequestData

interface LongshotSession {
    val state: LongshotRequestData?
    fun release()
}
