/*
 * Holds screenshot state for one service. Task helpers and a dialog manager are created lazily.
 * Boolean flags record which capture modes are running, alongside the remote callback and a
 * three-state questionnaire permission. Session ids come from an atomic counter and stay in the
 * active set until released, and isIdle is true only while that set is empty.
 */
package app.screenshot.request

import android.app.Service
import app.executor.TaskCapture
import app.executor.TaskFinish
import app.executor.TaskFlush
import app.executor.TaskGuiDump
import app.executor.TaskWorkerQueue
import app.save.SaveScreenTask
import com.oplus.screenshot.IOplusScreenshotCallback2
import com.oplus.screenshot.ui.dialog.DialogManager
import java.util.concurrent.atomic.AtomicInteger

/**
 * Only service is a constructor property, so equals, hashCode and copy ignore all the state below.
 */
data class SessionData(
        val service: Service
) {

    /**
     * Each lazy helper is built on first access and then reused for the lifetime of this object.
     */
    val scheduler: TaskCapture by lazy {

        TaskCapture()
    }

    val timer: TaskFlush by lazy {

        TaskFlush(CAPTURE_INTERVAL)
    }

    val delay: TaskGuiDump by lazy {
        TaskGuiDump(CAPTURE_DELAY_MS)
    }

    val tracker: TaskFinish by lazy {
        TaskFinish()
    }

    val task: SaveScreenTask by lazy {
        SaveScreenTask()
    }

    val store: TaskWorkerQueue by lazy {
        TaskWorkerQueue()
    }

    val dialog: DialogManager by lazy {

        DialogManager()
    }

    var isFinished = false

    var capturing = false

    var scrolling = false

    var isAreaScreenshotRunning = false

    var isCancelled = false

    var isLongshotRunning = false

    var isDragShareEnabled = false

    /**
     * This is the only volatile flag, so only its writes are guaranteed visible across threads.
     */
    @Volatile
    var isMarkScreenshotRunning = false

    var callback: IOplusScreenshotCallback2? = null

    /* 问卷调查是否允许访问, null 表示尚未检查 */
    private var questionnaireAccess: Boolean? = null

    fun setQuestionnaireAccess(access: Boolean) {
        questionnaireAccess = access
    }

    /**
     * An unchecked (null) permission does not count as refused; only an explicit false does.
     */
    fun isRefused(): Boolean = questionnaireAccess == false

    private val sessionIdCounter = AtomicInteger(0)

    private val activeSessionIds = mutableSetOf<Int>()

    fun allocateSessionId(): Int {
        // Ids start at 1, because the counter begins at 0 and is incremented before use.
        val nextId = sessionIdCounter.incrementAndGet()
        activeSessionIds.add(nextId)
        return nextId
    }

    fun releaseSessionId(sessionId: Int) {
        // Releasing an unknown or already released id leaves the set unchanged.
        activeSessionIds.remove(sessionId)
    }

    val isIdle: Boolean
        get() = activeSessionIds.isEmpty()

    fun describeSessions(): String {
        return activeSessionIds.joinToString()
    }

    companion object {
        /**
         * The 100 goes to TaskFlush and the 2500 ms delay goes to TaskGuiDump.
         */
        private const val CAPTURE_INTERVAL = 100L
        private const val CAPTURE_DELAY_MS = 2500L
    }
}
