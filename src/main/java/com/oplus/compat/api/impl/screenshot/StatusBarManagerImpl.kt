/*
 * Collapses the status bar panels through StatusBarHelper, using the StatusBarManager fixed at
 * construction.
 */
package com.oplus.compat.api.impl.screenshot

import android.app.StatusBarManager
import android.content.Context
import compat.api.StatusBarApi
import com.oplus.compat.app.StatusBarHelper
import log.LogHub

/**
 * Compat implementation of StatusBar manager calls
 */
class StatusBarManagerImpl : StatusBarApi {

    private val statusBarManager: StatusBarManager

    /**
     * The constructors chain from an argument array whose first element must be a Context, to that
     * Context's StatusBarManager service. An empty array or a first element that is not a Context
     * throws here.
     */
    constructor(args: Array<out Any?>) : this(args[0] as Context)

    constructor(context: Context) : this(context.getSystemService(StatusBarManager::class.java))

    constructor(statusBarManager: StatusBarManager) {
        this.statusBarManager = statusBarManager
    }

    override fun collapsePanels() {
        // Any failure is logged at fatal level and is not rethrown.
        runCatching {
            StatusBarHelper.collapsePanels(statusBarManager)
        }.onFailure {
            LogHub.fatalWithSubTagAndThrowable(
                "IStatusBarManager",
                "collapsePanels",
                "ERROR!",
                it
            )
        }
    }

    private companion object
}
