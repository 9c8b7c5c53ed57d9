/*
 * Collapses the status-bar panels through a wrapped StatusBarManager.
 */
package app.platform2

import android.content.Context
import com.oplus.wrapper.app.StatusBarManager
import compat.api.StatusBarApi
import log.LogHub
import android.app.StatusBarManager as AndroidStatusBarManager

class StatusBarController(private val statusBarManager: StatusBarManager) : StatusBarApi {
    /**
     * The constructors form a chain: an argument array yields a Context, the Context yields the
     * platform StatusBarManager, and that manager is wrapped.
     */
    constructor(manager: AndroidStatusBarManager) : this(StatusBarManager(manager))

    constructor(context: Context) : this(
        context.getSystemService(
            AndroidStatusBarManager::class.java
        )
    )

    /**
     * The first array element must be a Context, or the cast fails.
     */
    constructor(args: Array<out Any?>) : this(args[0] as Context)

    override fun collapsePanels() {
        // Failures are logged at fatal level with their throwable and then swallowed, so a caller
        // never sees the exception.
        runCatching {
            statusBarManager.collapsePanels()
        }.onFailure {
            LogHub.fatalWithSubTagAndThrowable("IStatusBarManager", "collapsePanels", "ERROR!", it)
        }
    }

    private companion object
}
