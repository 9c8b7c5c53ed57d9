/*
 * Chooses which AppProcessCallbacks implementation serves the current process.
 */
package app.process

import android.app.Application

/**
 * 根据当前进程创建对应的应用进程
 */
object AppProcessFactory {
    @JvmStatic
    private fun createForType(type: ProcessType): AppProcessCallbacks =
        when (type) {
            ProcessType.MAIN -> MainAppProcess()
            ProcessType.ACTIVITY -> ActivityAppProcess()
            ProcessType.OAPM -> OapmAppProcess()
        }

    @JvmStatic
    fun create(application: Application): AppProcessCallbacks {
        // Checks the types in declaration order (MAIN, ACTIVITY, OAPM) and takes the first match.
        // If none match, it falls back to MAIN.
        val type = ProcessType.values().firstOrNull { it.isCurrentProcess(application) } ?: ProcessType.MAIN
        return createForType(type)
    }
}
