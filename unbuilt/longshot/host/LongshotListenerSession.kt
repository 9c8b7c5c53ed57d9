package longshot.host

import com.oplus.screenshot.longshot.service.impl.BaseLongshotService

interface LongshotListenerSession<T: BaseLongshotService<*>>: LongshotSession {
    fun addListener(listener: T)
    fun removeListener(listener: T)
}
