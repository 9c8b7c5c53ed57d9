/*
 * Times a super-text session and reports an exit event that carries how long it lasted and how it
 * was quit. start resets the state, then stores the current time and the session id. track reports
 * the time since start together with the component's details. reset is public here, and track does
 * not reset, so repeated calls all measure from the same start.
 */
package analytics2

import android.content.ComponentName
import android.content.Context
import app.context.AppContext
import app.melvevex.PackageCheckUtils
import event.EventTracker.pairsToMap
import event.EventTracker.reportEventId
import app.tracking.TimestampFormatter

object SuperTextExitEvent {

    private val eventType = ToolEvent.SUPER_TEXT_EXIT

    // 生命周期事件开始时间
    private var startTime: Long = 0


    // 识别Session
    private var sessionId: String? = null

    //记录当前时间。采用实时时间（毫秒）
    //累计时长，可以使用自然时间的差值。
    fun currentTime() = System.currentTimeMillis()

    // 开始一个会话，记录开始时间和会话ID
    fun start(sessionId: String?) {
        // 先reset
        reset()
        startTime = currentTime()
        this.sessionId = sessionId
    }

    fun track(
        context: Context = AppContext.getApplication(),
        name: ComponentName?,
        quitWay: String?
    ) {
        val currentTime = currentTime()
        // activityDur
        val activityDur = currentTime - startTime
        val actTime = TimestampFormatter.generateTimestamp()
        val packName = name?.packageName
        val activity = name?.className
        val appName = packName?.let { PackageCheckUtils.getAppLabel(context, it) } ?: ""
        // 参数
        val data = pairsToMap(
            "activity" to activity,
            "pack_name" to packName,
            "app_name" to appName,
            "act_time" to actTime,
            "test_id" to "",
            "session_id" to sessionId,
            "quit_way" to quitWay,
            "activity_dur" to activityDur.toString(),

            )
        reportEventId(context, eventType, data)
    }

    fun reset() {
        startTime = 0L
        sessionId = null
    }
}
