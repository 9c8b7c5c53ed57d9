/*
 * Times a super-text task session and reports a do event. start resets the state, records the
 * current time and stores the session id in fields of this singleton. track then reports the time
 * since start, the component's package, class and app label, and the session id. If track runs
 * without an earlier start, startTime is 0 and the reported duration is the whole current epoch
 * time in milliseconds.
 */
package analytics2

import android.content.ComponentName
import android.content.Context
import app.context.AppContext
import app.melvevex.PackageCheckUtils
import event.EventTracker.pairsToMap
import event.EventTracker.reportEventId
import app.tracking.TimestampFormatter

object SuperTextDoEvent {

    // 生命周期事件开始时间
    private var startTime: Long = 0


    // 识别Session
    private var sessionId: String? = null

    //记录当前时间。采用实时时间（毫秒）
    //累计时长，可以使用自然时间的差值。
    fun currentTime() = System.currentTimeMillis()

    /**
     * 启动一个超级文本任务 会话，使用ID标注，一个ID记录一次会话。
     */
    fun start(sessionId: String?) {
        // 先reset
        reset()
        startTime = currentTime()
        this.sessionId = sessionId
    }

    fun track(
        context: Context = AppContext.getApplication(),
        name: ComponentName?,
        first: Boolean,
        pathEnd: String
    ) {

        // first chooses between the two event ids, so the first action and later actions are
        // reported under different ids.
        val eventType = if (first) {
            ToolEvent.SUPER_TEXT_DO1
        } else {
            ToolEvent.SUPER_TEXT_DO2
        }

        val currentTime = currentTime()
        // taskDur
        val taskDur = currentTime - startTime
        val actTime = TimestampFormatter.generateTimestamp()
        val packName = name?.packageName
        val activity = name?.className
        // A null component gives a null package and class and an empty app name.
        val appName = packName?.let { PackageCheckUtils.getAppLabel(context, it) } ?: ""
        // 参数
        val data = pairsToMap(
            "activity" to activity,
            "pack_name" to packName,
            "app_name" to appName,
            "act_time" to actTime,
            "test_id" to "",
            "session_id" to sessionId,
            "path_end" to pathEnd,
            "text_type" to "-1",
            "task_dur" to taskDur.toString(),
        )
        reportEventId(context, eventType, data)
    }

    private fun reset() {
        startTime = 0L
        sessionId = null
    }

}
