/*
 * Reports navigation paths through a super-text session, and each report carries a start marker,
 * an end marker and a duration. start marks the session time. startPath records the path start and
 * reports at once the gap since the session start. startPage and endPage time single pages, and
 * endPath reports the time since startPath. All timers are fields of this singleton, so the
 * durations only make sense when the calls come in that order.
 */
package analytics2

import android.content.ComponentName
import android.content.Context
import app.context.AppContext
import app.melvevex.PackageCheckUtils
import event.EventTracker.pairsToMap
import event.EventTracker.reportEventId
import app.tracking.TimestampFormatter

/**
 * 路径
 */
object SuperTextPathEvent {

    // 生命周期事件的开始时间。
    private var startTime: Long = 0

    // 路径开始时间
    private var pathStartTime: Long = 0

    // 页面开始时间
    private var pageStartTime: Long = 0

    // 路径
    private var path: String? = null

    // 埋点的Event类型
    private val eventType = ToolEvent.SUPER_TEXT_PATH

    //记录当前时间。采用实时时间（毫秒）
    //累计时长，可以使用自然时间的差值。
    fun currentTime() = System.currentTimeMillis()


    // 用于记路径
    fun startPath(path: String?, name: ComponentName?) {
        pathStartTime = currentTime()
        this.path = path
        //起始的时候，做一次上报。
        track(start = "s", end = "c", s = path, dur = (pathStartTime - startTime).toString(), name = name)
    }


    // 会话开始计时
    fun start() {
        resetStart()
        startTime = currentTime()
    }

    fun track(
        context: Context = AppContext.getApplication(),
        start: String,
        end: String,
        s: String?,
        dur: String,
        name: ComponentName?
    ) {

        val actTime = TimestampFormatter.generateTimestamp()
        val packName = name?.packageName
        val activity = name?.className
        val appName = packName?.let { PackageCheckUtils.getAppLabel(context, it) } ?: ""
        // 参数
        val data = pairsToMap(
            "path_start" to start,
            "path_end" to end,
            "pack_name" to packName,
            "app_name" to appName,
            "act_time" to actTime,
            "test_id" to "",
            "session_id" to s,
            "path_dur" to dur,
            "activity" to activity,

        )
        reportEventId(context, eventType, data)
    }

    /**
     * The stored path is passed as s, which track sends under session_id. If startPage was never
     * called, pageStartTime is 0 and the page duration is the whole epoch time.
     */
    fun endPage(name: ComponentName?, end: String) {
        val currentTime = currentTime()
        // pageDur
        val pageDur = currentTime - pageStartTime
        track(start = "p", end = end, s = path, dur = pageDur.toString(), name = name)
    }

    // 记录页面开始时间
    fun startPage() {
        pageStartTime = currentTime()
    }


    // 路径结束
    fun endPath(name: ComponentName?, end: String) {
        val currentTime = currentTime()
        // dur
        val dur = currentTime - pathStartTime
        // For example, startPath at 2000 ms and endPath at 9000 ms reports path_dur "7000" with
        // start marker c.
        track(start = "c", end = end, s = path, dur = dur.toString(), name = name)
    }

    private fun resetStart() {
        startTime = 0L
    }

}
