/*
 * Builds analytics events for text-selection and link actions and sends them through TrackUtils
 * with one of two fixed ids: general events through sendReport, and task and path events through
 * reportAi. All state lives in this singleton: a session id with its start timestamps, the last
 * action time, and the last action and link names. onLinkSelected is the main entry point: it
 * records the action, sends a task event, then sends a path-conversion event timed from a stored
 * timestamp. setContext must run first, because reportAi uses only the stored context.
 */
package app.ocr4

import android.content.Context
import android.text.TextUtils
import app.screenshot.ocr.LinkType
import app.tracking.TrackUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.UUID

object SuperTextReporter {
    /**
     * Shared formatter for act_time values, in year-month-day and 24-hour time, using the default
     * locale.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Set by setContext; reportAi drops events while this is null.
     */
    private var appContext: Context? = null
    private var startTime: Long = 0L
    /**
     * pathStartTime and stageStartTime are both reset to startTime whenever a session is
     * generated.
     */
    private var pathStartTime: Long = 0L
    private var endTime: Long = 0L
    private var stageStartTime: Long = 0L
    private var lastActionTime: Long = 0L
    /**
     * Chooses between the lower-case and upper-case task names, path keys and stage letters.
     * reportPathConversion uppercases letters only when this field and its own argument are both
     * true.
     */
    private var uppercaseEnabled: Boolean = false
    /**
     * Applies only to the general reports; task and path events ignore it.
     */
    private var enabled = true
    private var autoReportEnabled = true
    private var sessionId: String = ""
    private var linkTypeName: String = ""
    private var actionName: String = ""
    private var appName: String = "扫一扫"
    /**
     * Sent as pack_name in path events, whereas reportTask sends the caller context's package
     * name.
     */
    private var packName: String = "OcrScanner"

    fun setContext(context: Context) {
        appContext = context
    }

    /**
     * "pure_text" gives task_do_1 and any other type, including null, gives task_do_2; in
     * upper-case mode these become task_do_3 and task_do_4.
     */
    fun getTaskName(type: String?): String {
        if (!this.isUppercaseEnabled()) {
            return if (type == "pure_text") {
                "task_do_1"
            } else {
                "task_do_2"
            }
        } else {
            if (type == "pure_text") {
                return "task_do_3"
            } else {
                return "task_do_4"
            }
        }
    }

    private fun isUppercaseEnabled(): Boolean {
        return this.uppercaseEnabled
    }

    /**
     * Same split as getTaskName, giving the dynamic keys by default and the static ones in
     * upper-case mode; for example "email" gives dynamic_hyperlink_path.
     */
    private fun getPathKey(type: String?): String {
        return if (!this.isUppercaseEnabled()) {
            if (type == "pure_text") "dynamic_text_toolbar_path" else "dynamic_hyperlink_path"
        } else {
            if (type == "pure_text") return "static_text_toolbar_path" else "static_hyperlink_path"
        }
    }

    /**
     * Starts a new session: a fresh random UUID, with all three start times set to now, so later
     * durations are measured from this call.
     */
    fun generateSessionId() {
        SuperTextReporter.sessionId = UUID.randomUUID().toString()
        startTime = System.currentTimeMillis()
        pathStartTime = startTime
        stageStartTime = startTime
    }

    /**
     * Starts a session lazily, so the first report sent before generateSessionId creates one.
     */
    fun getSessionId(): String {
        if (TextUtils.isEmpty(SuperTextReporter.sessionId)) {
            generateSessionId()
        }
        return SuperTextReporter.sessionId
    }

    fun getStartTime(): Long {
        return startTime
    }

    fun getLastActionTime(): Long {
        return lastActionTime
    }

    /**
     * Besides storing the time, sends a path event from stage c to e timed from pathStartTime, or
     * from B to E timed from stageStartTime in upper-case mode. It passes false for uppercasing,
     * so the letters are sent exactly as written.
     */
    fun setLastActionTime(value: Long) {
        lastActionTime = value
        if (this.isUppercaseEnabled()) {
            reportPathConversion("B", "E", stageStartTime, false)
        } else {
            reportPathConversion("c", "e", pathStartTime, false)
        }
    }

    /**
     * Same as setLastActionTime, but with end stage d.
     */
    fun setEndTime(value: Long) {
        endTime = value
        if (this.isUppercaseEnabled()) {
            reportPathConversion("B", "D", stageStartTime, false)
        } else {
            reportPathConversion("c", "d", pathStartTime, false)
        }
    }

    private fun reportGeneral(context: Context?, eventName: String, eventData: HashMap<String, String>) {
        context?.let {
            sendReport(it, eventName, eventData, false)
        }
    }

    /**
     * Logs the event and sends it with the application context and the fixed id "2014811".
     */
    private fun sendReport(
        context: Context,
        eventName: String,
        eventData: MutableMap<String, String>,
        @Suppress("UNUSED_PARAMETER") isCommercial: Boolean,
    ) {
        val appContext = context.applicationContext
        SuperTextLogger.debug("SuperTextReportHelper", "[General] $eventName \n $eventData")
        TrackUtils.reportEventWithAppId(appContext, "YOUR_APP_ID", "2014811", eventName, eventData)
    }

    /**
     * Each of these general reporters returns at once when enabled is false; otherwise it wraps
     * its arguments in a one- or two-entry map.
     */
    fun reportTextExtract(context: Context, key: String, value: String) {
        if (!enabled) {
            return
        }
        val eventData = HashMap<String, String>()
        eventData[key] = value
        reportGeneral(context, "recognize_text_extract", eventData)
    }

    fun reportDownloadMapApp(context: Context?, value: String) {
        if (!enabled) {
            return
        }
        val eventData = HashMap<String, String>()
        eventData["type"] = value
        reportGeneral(context, "recognize_download_map_app", eventData)
    }

    fun reportHyperchain(context: Context, value: String) {
        if (!enabled) {
            return
        }
        val eventData = HashMap<String, String>()
        eventData["type"] = value
        reportGeneral(context, "recognize_text_hyperchain", eventData)
    }

    fun reportSendToCar(context: Context?, value: String) {
        if (!enabled) {
            return
        }
        val eventData = HashMap<String, String>()
        eventData["text"] = value
        reportGeneral(context, "recognize_send_address_to_car", eventData)
    }

    fun reportNavigateTo(context: Context?, text: String, type: String) {
        if (!enabled) {
            return
        }
        val eventData = HashMap<String, String>()
        eventData["text"] = text
        eventData["type"] = type
        reportGeneral(context, "recognize_navigate_to", eventData)
    }

    /**
     * Uses the context stored by setContext, never a caller's; with none stored, the event is
     * neither logged nor sent.
     */
    private fun reportAi(eventName: String, eventData: Map<String, String>) {
        val appContext = this.appContext?.applicationContext
        if (appContext != null) {
            SuperTextLogger.debug("SuperTextReportHelper", "[Ai] $eventName \n $eventData")
            TrackUtils.reportEventWithAppId(appContext, "YOUR_APP_ID", "2014812", eventName, eventData)
        }
    }

    fun reportTask(context: Context, type: String?, action: String?) {
        val taskName = getTaskName(type)
        val pathStart = type?.let { getPathKey(it) }
        val pathEnd = action
        val packName = context.packageName
        val actTime = timeFormat.format(Date())
        // getSessionId runs before getStartTime is read, so when this call starts the session,
        // task_dur comes out near 0ms; a session started 1500 ms ago gives "1500ms".
        val sessionId = getSessionId()
        val taskDur = "${System.currentTimeMillis() - getStartTime()}ms"
        val eventData = HashMap<String, String>()
        // A null type or action leaves out oper_info, path_end or text_type instead of sending
        // empty values.
        if (pathStart != null) {
            eventData["oper_info"] = pathStart
        }
        if (pathEnd != null) {
            eventData["path_end"] = pathEnd
        }
        if (type != null) {
            eventData["text_type"] = type
        }
        eventData["pack_name"] = packName
        eventData["app_name"] = appName
        eventData["act_time"] = actTime
        eventData["test_id"] = ""
        eventData["session_id"] = sessionId
        eventData["task_dur"] = taskDur
        reportAi(taskName, eventData)
    }

    /**
     * Sends a path_conver event for a move between two stages, with path_dur measured from
     * timeStart. A timeStart of 0 makes path_dur the full current epoch time in milliseconds.
     */
    fun reportPathConversion(pathStart: String?, pathEnd: String?, timeStart: Long, useUppercase: Boolean) {
        var processedPathStart = pathStart
        var processedPathEnd = pathEnd
        if (useUppercase && this.uppercaseEnabled) {
            processedPathStart = processedPathStart?.uppercase(Locale.getDefault())
            processedPathEnd = processedPathEnd?.uppercase(Locale.getDefault())
        }
        val actTime = timeFormat.format(Date())
        val sessionId = getSessionId()
        val pathDur = "${System.currentTimeMillis() - timeStart}ms"
        val eventData = HashMap<String, String>()
        if (processedPathStart != null) {
            eventData["path_start"] = processedPathStart
        }
        if (processedPathEnd != null) {
            eventData["path_end"] = processedPathEnd
        }
        eventData["pack_name"] = packName
        eventData["app_name"] = appName
        if (!TextUtils.isEmpty(sessionId)) {
            eventData["session_id"] = sessionId
        }
        eventData["act_time"] = actTime
        eventData["test_id"] = ""
        eventData["path_dur"] = pathDur
        reportAi("path_conver", eventData)
    }

    /**
     * Pure-text path: select-all, copy, share and search map to moves from d to e3, e1, e2 and e4,
     * timed from pathStartTime; any other action sends nothing.
     */
    private fun reportSwipeAction(action: String) {
        when (action) {
            "com.oplus.intent.action.SELECT_ALL_FOR_TEXT_SWIPE_VIEW" -> reportPathConversion(
                "d",
                "e3",
                pathStartTime,
                this.isUppercaseEnabled()
            )
            "com.oplus.intent.action.COPY_FOR_TEXT_SWIPE_VIEW" -> reportPathConversion(
                "d",
                "e1",
                pathStartTime,
                this.isUppercaseEnabled()
            )
            "com.oplus.intent.action.SHARE_FOR_TEXT_SWIPE_VIEW" -> reportPathConversion(
                "d",
                "e2",
                pathStartTime,
                this.isUppercaseEnabled()
            )
            "com.oplus.intent.action.SEARCH_FOR_TEXT_SWIPE_VIEW" -> reportPathConversion(
                "d",
                "e4",
                pathStartTime,
                this.isUppercaseEnabled()
            )
        }
    }

    /**
     * Link path: select-all, copy and share map to moves from e to f7, f5 and f6, timed from
     * lastActionTime. Search has no entry here, so a link search sends only the task event.
     */
    private fun reportSwipeDuration(action: String) {
        when (action) {
            "com.oplus.intent.action.SELECT_ALL_FOR_TEXT_SWIPE_VIEW" -> reportPathConversion(
                "e",
                "f7",
                lastActionTime,
                this.isUppercaseEnabled()
            )
            "com.oplus.intent.action.COPY_FOR_TEXT_SWIPE_VIEW" -> reportPathConversion(
                "e",
                "f5",
                lastActionTime,
                this.isUppercaseEnabled()
            )
            "com.oplus.intent.action.SHARE_FOR_TEXT_SWIPE_VIEW" -> reportPathConversion(
                "e",
                "f6",
                lastActionTime,
                this.isUppercaseEnabled()
            )
        }
    }

    fun onLinkSelected(context: Context?, action: String, linkType: LinkType) {
        if (context != null) {
            // An unmatched action leaves actionName as set by the previous call, so the task event
            // reuses that name.
            when (action) {
                "com.oplus.intent.action.SELECT_ALL_FOR_TEXT_SWIPE_VIEW" -> actionName = "select_all"
                "com.oplus.intent.action.COPY_FOR_TEXT_SWIPE_VIEW" -> actionName = "copy"
                "com.oplus.intent.action.SHARE_FOR_TEXT_SWIPE_VIEW" -> actionName = "share"
                "com.oplus.intent.action.SEARCH_FOR_TEXT_SWIPE_VIEW" -> actionName = "search"
            }
            // Phone, web and email links report link-path durations; every other link type is
            // treated as pure text.
            when (linkType) {
                LinkType.Phone -> {
                    linkTypeName = "phone_number"
                    reportTask(context, "phone_number", actionName)
                    reportSwipeDuration(action)
                }
                LinkType.Web -> {
                    linkTypeName = "web_url"
                    reportTask(context, "web_url", actionName)
                    reportSwipeDuration(action)
                }
                LinkType.Email -> {
                    linkTypeName = "email"
                    reportTask(context, "email", actionName)
                    reportSwipeDuration(action)
                }
                else -> {
                    linkTypeName = "pure_text"
                    reportTask(context, "pure_text", actionName)
                    reportSwipeAction(action)
                }
            }
        }
    }
}
