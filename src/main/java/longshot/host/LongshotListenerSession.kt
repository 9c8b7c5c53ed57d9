/*
 * Extends LongshotSession with calls that register and unregister a running service implementation
 * of type T.
 */
package longshot.host

import com.oplus.screenshot.longshot.service.impl.BaseLongshotService

interface LongshotListenerSession<T: BaseLongshotService<*>>: LongshotSession {
    fun registerRunningService(serviceImpl: T)
    fun unregisterRunningService(serviceImpl: T)
}
