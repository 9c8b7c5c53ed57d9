/*
 * Switches boosting through two system services. applyBoost for the own pid records it in
 * uxPidStates and notifies the activity task manager. For any other pid it requests or releases
 * system resource event 8010 through OsenseResClient. The name and id variants report or remove a
 * key thread. Every OsenseResClient call catches and logs failures instead of throwing.
 */
package app.screenshot.util

import android.app.OplusActivityTaskManager
import android.os.Bundle
import android.os.Process
import com.oplus.osense.OsenseResClient
import log.LogHub

/**
 * 基础线程状态操作
 */
class UxThreadManager : ThreadController {
    /**
     * Pids with the state enabled, guarded by synchronized(uxPidStates); only the process's own
     * pid is ever stored.
     */
    private val uxPidStates = mutableMapOf<Int, Boolean>()

    /**
     * Enabling twice is a no-op, because the second call returns before notifying. Disabling
     * always notifies, even when nothing was stored.
     */
    private fun updateUxState(enable: Boolean) {
        val myPid = Process.myPid()

        // pid唯一，判断uxPidStates
        synchronized(uxPidStates) {
            if (enable) {
                if (uxPidStates.containsKey(myPid)) {
                    LogHub.warn("UxThreadImplUad", "Main thread is in ux")
                    return
                }
                uxPidStates[myPid] = true
            } else {
                uxPidStates.remove(myPid)
            }
        }

        // Runs outside the lock; the flag is sent as 1 for enable and 0 for disable.
        OplusActivityTaskManager.getInstance()
            .notifyUiSwitched("com.oplus.screenshot:${myPid}", if (enable) 1 else 0)
    }

    override fun applyBoost(enable: Boolean, pid: Int) {
        if (isCurrentPid(pid)) {
            updateUxState(enable)
        } else {
            // The pid is not passed on; the request or release applies to event 8010 for this
            // client.
            setRequestState(enable)
        }
    }

    override fun applyBoostByName(name: String, threadId: Int) {
        // An id equal to the own pid is skipped; any other id is reported under event 8010.
        if (!isCurrentPid(threadId)) {
            reportKeyThread(name, threadId, 8010)
        }
    }

    override fun applyBoostById(threadId: Int) {
        // Unconditional, unlike applyBoostByName, so it also runs for ids that were never
        // reported.
        removeKeyThread(threadId)
    }

    /**
     * Each helper obtains its client through OsenseResClient.get and wraps the call in
     * runCatching, so a failure only produces an error log.
     */
    private companion object OsenseResourceHelper {
        private fun setRequestState(isNeedRequest: Boolean) {
            if (isNeedRequest) {
                requestSysResource(8010)
            } else {
                releaseSysResourceEvent(8010)
            }
        }

        private fun isCurrentPid(pid: Int): Boolean {
            return Process.myPid() == pid
        }

        private fun releaseSysResourceEvent(eventType: Int) {
            LogHub.debug(
                "UxThreadImplUad",
                "releaseSysResource, eventId: $eventType"
            )
            runCatching {
                OsenseResClient.get(UxThreadManager::class.java).also {
                    it.releaseSysResource(eventType)
                }
            }.onFailure {
                LogHub.error("UxThreadImplUad", "releaseSysResource failed, $it")
            }
        }

        private fun removeKeyThread(threadId: Int, extras: Bundle? = null) {
            LogHub.debug(
                "UxThreadImplUad",
                "removeKeyThread, threadId: $threadId, extra: $extras"
            )
            runCatching {
                OsenseResClient.get(UxThreadManager::class.java).also {
                    it.removeKeyThread(threadId, extras)
                }
            }.onFailure {
                LogHub.error("UxThreadImplUad", "removeKeyThread failed, $it")
            }
        }

        private fun reportKeyThread(
            threadName: String,
            threadId: Int,
            eventType: Int,
            extras: Bundle? = null
        ) {
            LogHub.debug(
                "UxThreadImplUad",
                "reportKeyThread, threadName: $threadName, threadId: $threadId, eventId: $eventType, extra: $extras"
            )
            runCatching {
                OsenseResClient.get(UxThreadManager::class.java).also {
                    it.reportKeyThread(threadName, threadId, eventType, extras)
                }
            }.onFailure {
                LogHub.error("UxThreadImplUad", "reportKeyThread failed, $it")
            }
        }

        private fun requestSysResource(eventType: Int, extras: Bundle? = null) {
            LogHub.debug(
                "UxThreadImplUad",
                "requestSysResource, eventId: $eventType, extra: $extras"
            )
            runCatching {
                OsenseResClient.get(UxThreadManager::class.java).also {
                    it.requestSysResource(eventType, extras)
                }
            }.onFailure {
                LogHub.error("UxThreadImplUad", "requestSysResource failed, $it")
            }
        }
    }
}
