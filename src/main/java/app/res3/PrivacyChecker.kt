/*
 * Runs a staged privacy check on a screenshot editor's source image and mirrors each stage into a
 * LiveData-held state object. Control enters through bind, retryParse or a finished download,
 * reaches startCheckSupport, and then branches by support code into parser initialisation, scene
 * and download checks, an entrance (sensitivity) check and finally a region parse. Every stage,
 * including parser callbacks, reports a Pair(kind, value) into a conflated channel through send.
 * The coroutine started by createChannel drains that channel, writing kind 1024 into the entrance
 * state and kind 2048 into the parse state, until a terminal value or a close. The scope, download
 * progress, retry counter and tips view are shared across runs.
 */
package app.res3

import app.overlay.ActionInfo
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import androidx.lifecycle.MutableLiveData
import com.oplus.aiunit.download.core.DownloadListener
import com.oplus.aiunit.toolkits.b_2
import com.oplus.stdmpp.pixelatesdk.ParseException
import com.oplus.stdmpp.pixelatesdk.ParseResult
import com.oplus.stdmpp.pixelatesdk.PicPrivacyParser
import com.oplus.stdmpp.pixelatesdk.SensitiveRegion
import coroutine.waitNext
import app.settings.DeviceCategory
import app.download.bundle.DownloadManager
import app.download.bundle.DownloadRequest
import app.editor.PrivacyData as PrivacyRegion
import app.editor.ScreenshotEditor
import extensions.awaitWithTimeout
import screenshot.extend.copyIfAlive as copySource
import screenshot.extend.isAlive as isValid
import app.mosaic3.MosaicFeature
import app.geometry.RectUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import log.LogHub
import log.TimeSpendLogger
import app.operation.GroupedOperationStore
import app.privacy.ui.PrivacyState
import app.privacy.ui.TipsView
import app.privacy.ui.ViewController
import kotlin.math.max
import kotlin.math.min

/**
 * One instance keeps a single parser and a reusable IO scope across all checks, retries and
 * downloads for the views it controls.
 */
class PrivacyChecker(private val context: Context) : ViewController {
    /**
     * Shared by isSensitiveAsync, parseSensitiveRegionsAsync and userFeedBack; initialisation goes
     * through the static initAsync instead.
     */
    private val parser: PicPrivacyParser = PicPrivacyParser()
    /**
     * Last download fraction computed in onProgress, replayed to any TipsView attached later
     * through setTipsView.
     */
    private var progress: Double = 0.0
    /**
     * Recreated on Dispatchers.IO when it is missing or no longer active; startParse launches into
     * it, so a null scope launches nothing.
     */
    var scope: CoroutineScope? = null
        private set
    /**
     * Raised by each retryParse that passes the entrance check and exposed as state; while it is
     * zero, startParse skips parsing for skill versions below 2 and parseTimeout allows 30 s for
     * version 2 and above.
     */
    private var retryCount = 0
    private var progressCallback: TipsView? = null
    /**
     * Set only by bind; until then setPrivacyState posts nothing.
     */
    private var stateLiveData: MutableLiveData<PrivacyState>? = null

    override val state: Int
        get() = retryCount

    /**
     * The LiveData is stored before the editor cast, so a non-editor info still binds it but
     * starts no check; DEVICE_LIGHT devices also skip the automatic check.
     */
    override fun bind(stateLiveData: MutableLiveData<PrivacyState>?, info: ActionInfo) {
        stateLiveData ?: return
        this.stateLiveData = stateLiveData
        val editorInfo = info as? ScreenshotEditor ?: return
        if (DeviceCategory.DEVICE_LIGHT.matches(context)) {
            return
        }
        startCheckInner(editorInfo)
    }

    /**
     * The view is attached before the downloaded check, so a reopened tips view gets the current
     * progress even when no download starts.
     */
    override fun startDownload(info: ActionInfo?, view: TipsView?) {
        val editorInfo = info as? ScreenshotEditor
        if (editorInfo == null) {
            LogHub.info(TAG, "startDown: no info")
            return
        }
        setTipsView(view)
        if (editorInfo.privacyInfo.isDownloaded()) {
            LogHub.info(TAG, "startDown: No need to repeat")
            return
        }
        startDown(editorInfo)
    }


    override fun setTipsView(view: TipsView?) {
        progressCallback = view
        view?.updateProgress(progress)
    }

    /**
     * Retries are accepted only once the entrance state is 11.
     */
    override fun retryParse(info: ActionInfo?) {
        if (info !is ScreenshotEditor) return
        //重试机制
        if (info.privacyInfo.state.getEntranceState() != 11) {
            LogHub.info(TAG, "retryParse: fail not entrance success")
            return
        }
        // Counted before the parse state is inspected, so a retry that returns on -2, 10 or 11
        // still raises the count and changes later timeouts.
        retryCount++
        when (info.privacyInfo.state.getParseState()) {
            -2 -> return
            -1 ->
                info.privacyInfo.state.setParseState(10)

            10, 11 -> return
        }
        LogHub.debugLazy(TAG) { "retryParse ${scope} isActive:${scope?.isActive}" }
        // The scope is replaced only when it exists but is no longer active.
        scope?.takeIf { !it.isActive }?.let {
            scope = CoroutineScope(Dispatchers.IO)
        }
        // Creating the channel also starts its drain, so messages from the launched run reach the
        // state.
        val coroutine = this.createChannel(info)
        scope?.launch {
            try {
                startCheckSupport(info, coroutine)
            } catch (e: Throwable) {
                send(coroutine, Pair(2048, -1), true)
                LogHub.fatalWithThrowable(TAG, "retryParse: ", e)
            }
        }
    }


    /**
     * Forwards the user's choice to the parser unchanged.
     */
    override fun userFeedBack(isCancel: Boolean) {
        LogHub.debugLazy(TAG) { "feedback_${isCancel}" }
        parser.userFeedBack(isCancel)
    }

    override fun setPrivacyState(state: PrivacyState) {
        stateLiveData?.postValue(state)
    }

    /**
     * The entrance check starts only after waitNext returns.
     */
    private suspend fun startCheckEntranceFor(
        info: ScreenshotEditor,
        forceCheck: Boolean,
        channel: Channel<Pair<Int, Int>>,
    ) {
        waitNext()
        handleEntrance(channel, info, forceCheck)
    }

    /**
     * Returns true when the drain loop in obtainParseResponse should stop. A failed receive, such
     * as on a closed and emptied channel, yields null and stops the loop; this is how a close with
     * a non-terminal value ends it.
     */
    private suspend fun handleChannel(info: ScreenshotEditor, channel: Channel<Pair<Int, Int>>): Boolean {
        val response = runCatching { channel.receive() }.getOrNull()
        if (response == null) {
            LogHub.warn(TAG, "handleChannel: empty response")
            return true
        }
        LogHub.debugLazy(TAG) { "parseChannel receive:$response" }
        // An unknown kind stops the loop without touching or posting the state.
        when (response.first) {
            1024 -> info.privacyInfo.state.setEntranceState(response.second)

            2048 -> info.privacyInfo.state.setParseState(response.second)

            else -> {
                LogHub.warn(TAG, "handleChannel: unknown type ${response.first}")
                return true
            }
        }
        // The same state object is posted after every recognised update.
        setPrivacyState(info.privacyInfo.state)
        // -2 and -1 are terminal for both kinds, and 11 only for kind 2048. For example, (1024,
        // 11) returns false and keeps waiting for a parse result, while (2048, 11) returns true.
        val result = when (response.second) {
            -2, -1 -> {
                channel.isClosedForSend
                true
            }

            11 -> if (response.first == 2048) {
                channel.isClosedForSend
                true
            } else {
                false
            }

            else -> false
        }
        return result
    }

    /**
     * Leaves the checking flag as it is; only the download flag and the view are reset.
     */
    fun onDownloadCancel(editorInfo: ScreenshotEditor) {
        LogHub.info(TAG, "onDownLoadCancel: ")
        DownloadManager.end("privacy_mosaic")
        progressCallback?.endDown(StringIds.btn_auto_mosaic, false)
        editorInfo.privacyInfo.setDownloading(false)
    }

    /**
     * The callback set in waitForDownload restarts a full check, and it runs before the view is
     * told the download ended.
     */
    fun onDownloadSuccess(editorInfo: ScreenshotEditor) {
        LogHub.info(TAG, "onDownLoadSuccess: ")
        editorInfo.privacyInfo.setChecking(false)
        DownloadManager.end("privacy_mosaic")
        editorInfo.privacyInfo.setDownloading(false)
        editorInfo.privacyInfo.callback?.invoke()
        progressCallback?.endDown(StringIds.btn_auto_mosaic, true)
    }

    fun onDownloadFail(editorInfo: ScreenshotEditor, code: Int) {
        LogHub.warn(TAG, "onDownloadFail: $code")
        // Code 116 takes the success path, including the restart callback.
        if (code == 116) {
            onDownloadSuccess(editorInfo)
            return
        }
        DownloadManager.end("privacy_mosaic")
        editorInfo.privacyInfo.setDownloading(false)
        editorInfo.privacyInfo.setChecking(true)
        // Code 115 also sets parse state 13 directly, without posting it to the LiveData.
        if (code == 115) {
            editorInfo.privacyInfo.state.setParseState(13)
        }
        progressCallback?.endDown(StringIds.btn_auto_mosaic, false)
    }


    /**
     * A failed sensitivity check ends the entrance stage as -1 and closes the channel.
     */
    fun onParseFailure(
        log: TimeSpendLogger,
        channel: Channel<Pair<Int, Int>>,
        e1: com.oplus.stdmpp.pixelatesdk.ParseException?
    ) {
        log.endWithMessage("failure:code:" + e1?.code + " message:" + e1?.message)
        send(channel, Pair(1024, -1), true)
    }

    /**
     * A sensitive image sends entrance 11 without closing, so the channel stays open for the parse
     * results of startParse. A non-sensitive image sends -2 and closes.
     */
    fun onParseSuccess(
        log: TimeSpendLogger,
        channel: Channel<Pair<Int, Int>>,
        info: ScreenshotEditor,
        isSensitive: Boolean,
        sourceCopy: Bitmap,
    ) {
        log.endWithMessage("success: isSensitive:$isSensitive;thread = ${Thread.currentThread()}")
        if (isSensitive) {
            LogHub.infoWithSubTag(TAG, "checkPrivacyInfo onSuccess", "is sensitive")
            send(channel, Pair(1024, 11))
            startParse(channel, info, sourceCopy)
        } else {
            LogHub.infoWithSubTag(TAG, "checkPrivacyInfo onSuccess", "not sensitive")
            send(channel, Pair(1024, -2), true)
        }
    }

    fun onCheckTimeout(log: TimeSpendLogger, channel: Channel<Pair<Int, Int>>) {
        log.endWithMessage("timeOut")
        send(channel, Pair(1024, -1), true)
    }

    /**
     * Sends false into the init channel that startCheckApiVersion is waiting on.
     */
    fun onInitFailure(timeOutChannel: Channel<Boolean>, timeLog: TimeSpendLogger, e1: com.oplus.stdmpp.pixelatesdk.ParseException?) {
        timeLog.endWithMessage("failure:${e1?.message}")
        send(timeOutChannel, false)
    }

    /**
     * Records the skill version reported by init. Versions below 2 disable mosaic, and higher ones
     * follow the feature flag. A null version counts as an init failure.
     */
    fun onInitSuccess(info: ScreenshotEditor, timeOutChannel: Channel<Boolean>, timeLog: TimeSpendLogger, versionCode: Int?) {
        timeLog.endWithMessage("success:$versionCode")
        if (versionCode != null) {
            info.privacyInfo.state.setSkillVersion(versionCode)
            if (versionCode < 2) {
                info.mosaicEnabled = false
            } else {
                info.mosaicEnabled = MosaicFeature.AUTO_MOSAIC_PRIVACY_PANEL_EDITION.isEnabled
            }
            send(timeOutChannel, true)
            return
        }
        LogHub.warn(TAG, "onSuccess: can't get skill version ")
        send(timeOutChannel, false)
    }

    /**
     * Fills the store bound by startCheckInner. A missing store ends as parse -2.
     */
    fun onParserSuccessInner(
        channel: Channel<Pair<Int, Int>>,
        info: ScreenshotEditor,
        result: com.oplus.stdmpp.pixelatesdk.ParseResult?
    ) {
        LogHub.debugLazy(TAG) { "parseSensitiveRegion onSuccess, result:${result?.let { RegionDescriber.describe(it) }}" }
        val store = info.stepManager.getStore()
        if (store == null) {
            LogHub.warn(TAG, "onSuccess: no cache")
            send(channel, Pair(2048, -2), true)
            return
        }
        val defaultRegions: MutableList<com.oplus.stdmpp.pixelatesdk.SensitiveRegion>? = result?.defaultRegions
        val optionRegions: MutableList<com.oplus.stdmpp.pixelatesdk.SensitiveRegion>? = result?.optionRegions
        // The store is released before new regions are added.
        store.release()
        // With no default regions: skill below 2 ends as -2; skill 2 with no option regions ends
        // as 12 and unchecks options. Skill 2 with option regions falls through, adding only
        // those.
        if (defaultRegions.isNullOrEmpty()) {
            if (info.privacyInfo.state.getSkillVersion() < 2) {
                LogHub.info(TAG, "onSuccessInner: empty regions for skill 1 ")
                send(channel, Pair(2048, -2), true)
                return
            }
            if (optionRegions.isNullOrEmpty()) {
                LogHub.info(TAG, "onSuccessInner: empty all regions for skill 2")
                send(channel, Pair(2048, 12), true)
                info.privacyInfo.setOptionsChecked(false)
                return
            }
        }
        defaultRegions?.forEach { region: com.oplus.stdmpp.pixelatesdk.SensitiveRegion? ->
            store.addItem(convertRegion(region!!), "default")
        }
        // Option regions are kept only for skill version 2 and above.
        if (info.privacyInfo.state.getSkillVersion() >= 2) {
            optionRegions?.forEach { region: com.oplus.stdmpp.pixelatesdk.SensitiveRegion? ->
                store.addItem(convertRegion(region!!), "options")
            }
        }
        send(channel, Pair(2048, 11), true)
    }

    fun onParserFailure(log: TimeSpendLogger, channel: Channel<Pair<Int, Int>>, e1: com.oplus.stdmpp.pixelatesdk.ParseException?) {
        log.endWithMessage("onFailure: ${e1?.message}")
        send(channel, Pair(2048, -1), true)
    }

    /**
     * Store work runs in a new Default-dispatcher coroutine instead of on the callback's thread.
     */
    fun onParserSuccess(
        log: TimeSpendLogger,
        channel: Channel<Pair<Int, Int>>,
        info: ScreenshotEditor,
        result: com.oplus.stdmpp.pixelatesdk.ParseResult?
    ) {
        log.endWithMessage("onSuccess")
        CoroutineScope(Dispatchers.Default).launch {
            onParserSuccessInner(channel, info, result)
        }
    }

    fun onParserTimeout(log: TimeSpendLogger, channel: Channel<Pair<Int, Int>>) {
        log.endWithMessage("timeOut")
        send(channel, Pair(2048, -1), true)
    }

    /**
     * Each call launches its own coroutine, so the arrival order of two consecutive sends is not
     * fixed by this method. A send to an already closed channel is dropped. With close, the
     * channel is closed right after the value goes in, and errors inside are swallowed by
     * runCatching.
     */
    fun <E> send(channel: Channel<E>, value: E, close: Boolean = false) {
        CoroutineScope(Dispatchers.Default).launch {
            if (channel.isClosedForSend) {
                return@launch
            }
            runCatching {
                channel.send(value)
                if (close) {
                    channel.close()
                    cancel()
                }
            }
        }
    }

    /**
     * Marks the editor as checking and stores a callback that reruns startCheckInner after
     * onDownloadSuccess. It reports entrance 11 and closes; 11 is not terminal for kind 1024, so
     * the loop stops on the next failed receive.
     */
    fun waitForDownload(info: ScreenshotEditor, channel: Channel<Pair<Int, Int>>) {
        LogHub.info(TAG, "supportAiUnitPrivacy: should wait download")
        info.privacyInfo.setChecking(true)
        info.mosaicEnabled = true
        info.privacyInfo.callback = { startCheckInner(info) }
        send(channel, Pair(1024, 11), true)
    }

    /**
     * Sets entrance 11 directly, then reports parse 13 and closes; 13 is not terminal, so the
     * close is what ends the drain.
     */
    fun showUnsupported(info: ScreenshotEditor, channel: Channel<Pair<Int, Int>>) {
        info.privacyInfo.setChecking(true)
        info.mosaicEnabled = true
        info.privacyInfo.state.setEntranceState(11)
        send(channel, Pair(2048, 13), true)
    }

    /**
     * Sends entrance 10, then waits up to 1500 ms for the init callback on a conflated channel.
     * True runs the entrance check, forced when isEntranceRequired says so. False or a
     * TimeoutCancellationException ends as entrance -1.
     */
    suspend fun startCheckApiVersion(
        info: ScreenshotEditor,
        channel: Channel<Pair<Int, Int>>,
    ) {
        val initChannel = Channel<Boolean>(Channel.CONFLATED)
        send(channel, Pair(1024, 10))
        PicPrivacyParser.initAsync(context, createInitCallback(initChannel, info))
        try {
            LogHub.info(TAG, "startCheckApiVersion: ")
            if (initChannel.awaitWithTimeout(1500L)) {
                startCheckEntranceFor(info, info.privacyInfo.isEntranceRequired(), channel)
                return
            }
            send(channel, Pair(1024, -1), true)
        } catch (e: TimeoutCancellationException) {
            LogHub.info(TAG, "startCheckApiVersion: time out")
            send(channel, Pair(1024, -1), true)
        } finally {
            // Closing here makes a late init callback's send a no-op, because send checks
            // isClosedForSend.
            initChannel.close()
        }

    }

    /**
     * Each run binds a fresh store, so onParserSuccessInner fills and releases this run's store
     * only.
     */
    fun startCheckInner(info: ScreenshotEditor) {
        info.stepManager.bindStore(GroupedOperationStore())
        if (scope?.isActive != true) {
            scope = CoroutineScope(Dispatchers.IO)
        }
        val channel = createChannel(info)
        scope?.launch {
            val timeLogger = TimeSpendLogger(TAG, "startCheck")
            timeLogger.start()
            try {
                startCheckSupport(info, channel)
            } catch (e: Throwable) {
                send(channel, Pair(2048, -1), true)
                LogHub.fatalWithThrowable(TAG, "startCheck:", e)
            }
            timeLogger.end()
        }
    }


    /**
     * Support code 100 goes straight to init, and 102 first checks the scene and download state.
     * Any other code ends as entrance -1.
     */
    suspend fun startCheckSupport(
        info: ScreenshotEditor,
        channel: Channel<Pair<Int, Int>>,
    ) {
        waitNext()
        val timeLogger = TimeSpendLogger(TAG, "startCheckSupport")
        timeLogger.start()
        val support = PicPrivacyParser.getSupport(context)
        timeLogger.endWithMessage("support=$support")
        when (support) {
            100 -> {
                startCheckApiVersion(info, channel)
            }

            102 -> supportAiUnitPrivacy(info, channel)
            else -> onUnsupported(channel)
        }
    }

    /**
     * Any running download with the same tag is ended before the new foreground, silent request is
     * queued.
     */
    fun startDown(editorInfo: ScreenshotEditor) {
        LogHub.info(TAG, "startDown: ")
        DownloadManager.end("privacy_mosaic")
        val listener = object : DownloadListener {
            override fun onFail(code: Int) {
                onDownloadFail(editorInfo, code)
            }

            override fun onPrepare(total: Long, current: Long) {
                LogHub.info(TAG, "onPrepare: ")
            }

            override fun onFinish(total: Long, current: Long, flag: Boolean) {
                onDownloadSuccess(editorInfo)
            }

            override fun onProgress(total: Long, current: Long, other: Long) {
                // Double division, so 50 of 200 gives 0.25; a total of 0 yields NaN or Infinity
                // rather than an exception.
                progress = current.toDouble() / total
                progressCallback?.updateProgress(progress)
            }

            override fun onInstall() {
                LogHub.info(TAG, "onInstall: ")
            }

            override fun onStart(total: Long, current: Long) {
                LogHub.info(TAG, "onStart: ")
            }

            override fun onCancel() {
                onDownloadCancel(editorInfo)
            }
        }
        val downloadRequest = DownloadRequest()
        downloadRequest.setTag("privacy_mosaic")
        downloadRequest.setForeground(true)
        downloadRequest.setSilent(true)
        editorInfo.privacyInfo.setDownloading(true)
        downloadRequest.setCallback(listener)
        DownloadManager.enqueue(context, downloadRequest)
    }

    fun startParse(channel: Channel<Pair<Int, Int>>, info: ScreenshotEditor, sourceCopy: Bitmap) {
        // On the first run with skill below 2, only the entrance result is reported, and parsing
        // waits for retryParse to raise retryCount.
        if (retryCount == 0 && info.privacyInfo.state.getSkillVersion() < 2) {
            LogHub.info(TAG, "first check, return parse")
            return
        }
        scope?.launch {
            waitNext()
            startParseInner(channel, info, sourceCopy)
        }
    }

    /**
     * The bitmap is used here only to check it is still alive; a recycled copy ends as parse -1.
     */
    fun startParseInner(channel: Channel<Pair<Int, Int>>, info: ScreenshotEditor, sourceCopy: Bitmap) {
        LogHub.info(TAG, "start parse")
        if (!sourceCopy.isValid()) {
            LogHub.error(TAG, "sourceCopy is recycled")
            send(channel, Pair(2048, -1), true)
            return
        }
        val timeout = parseTimeout(info)
        parser.parseSensitiveRegionsAsync(timeout, createParseCallback(channel, info))
    }

    /**
     * A missing scene is unsupported. When c() is not 1, j() picks between showUnsupported and
     * waitForDownload. A b() other than DOWNLOAD_NONE also waits for download. Otherwise checking
     * is cleared and init starts.
     */
    suspend fun supportAiUnitPrivacy(info: ScreenshotEditor, channel: Channel<Pair<Int, Int>>) {
        val sceneInfo = b_2.g(context, "privacy_mosaic")
        info.privacyInfo.setAiUnitChecked(true)
        if (sceneInfo == null) {
            LogHub.info(TAG, "supportAiUnitPrivacy: no scene data")
            onUnsupported(channel)
            return
        }
        if (sceneInfo.c() != 1) {
            if (b_2.j(context)) {
                LogHub.info(TAG, "supportAiUnitPrivacy: show Unsupported")
                showUnsupported(info, channel)
            } else {
                LogHub.info(TAG, "supportAiUnitPrivacy: un support")
                waitForDownload(info, channel)
            }
            return
        }
        if (sceneInfo.b() != com.oplus.aiunit.core.data.b_2.DOWNLOAD_NONE) {
            LogHub.info(TAG, "supportAiUnitPrivacy: should down")
            waitForDownload(info, channel)
            return
        }
        info.privacyInfo.setChecking(false)
        startCheckApiVersion(info, channel)
    }

    fun onUnsupported(channel: Channel<Pair<Int, Int>>) {
        send(channel, Pair(1024, -1), true)
    }

    /**
     * Without forceCheck, only images whose componentName is recognised by PrivacyAppChecker go
     * on; all others end as entrance -1.
     */
    fun handleEntrance(
        channel: Channel<Pair<Int, Int>>,
        info: ScreenshotEditor,
        forceCheck: Boolean
    ) {
        if (!forceCheck) {
            val isImApp = isImApplication(info)
            LogHub.debugLazy(TAG) { "isImApplication:$isImApp" }
            if (!isImApp) {
                send(channel, Pair(1024, -1), true)
                return
            }
        }
        startSensitiveCheck(channel, info)
    }

    /**
     * A null componentName counts as not a privacy app.
     */
    fun isImApplication(info: ScreenshotEditor): Boolean {
        val topActivity = info.imageStore.componentName
        return if (topActivity != null) {
            PrivacyAppChecker.isPrivacyApp(context, topActivity)
        } else {
            false
        }
    }

    /**
     * The timer starts when the callback is built. Error code 10004 is treated as a sensitive
     * result, so parsing still starts with the same bitmap.
     */
    fun createSensitiveCallback(
        channel: Channel<Pair<Int, Int>>,
        info: ScreenshotEditor,
        bitmap: Bitmap
    ): PicPrivacyParser.SensitiveCallBack {
        val log = TimeSpendLogger(TAG, "isSensitiveAsync")
        log.start()
        return object : PicPrivacyParser.SensitiveCallBack {
            override fun onFailure(e: ParseException?) {
                if (e != null && e.code == 10004) {
                    onParseSuccess(log, channel, info, true, bitmap)
                } else {
                    onParseFailure(log, channel, e)
                }
            }

            override fun onSuccess(isSensitive: Boolean) {
                onParseSuccess(log, channel, info, isSensitive, bitmap)
            }

            override fun onTimeout() {
                onCheckTimeout(log, channel)
            }
        }
    }

    /**
     * Maps the init result to a skill version and lets onInitSuccess decide true or false for the
     * init channel.
     */
    fun createInitCallback(timeOutChannel: Channel<Boolean>, info: ScreenshotEditor): PicPrivacyParser.InitCallBack {
        val timeLog = TimeSpendLogger(TAG, "initApi")
        timeLog.start()
        return object : PicPrivacyParser.InitCallBack {
            override fun onSuccess(result: PicPrivacyParser.InitResult?) {
                onInitSuccess(info, timeOutChannel, timeLog, toSkillVersion(result))
            }

            override fun onFailure(e: com.oplus.stdmpp.pixelatesdk.ParseException?) {
                onInitFailure(timeOutChannel, timeLog, e)
            }
        }
    }

    /**
     * Parse state 10 is sent as soon as the callback is built, before the parse request is made.
     */
    fun createParseCallback(channel: Channel<Pair<Int, Int>>, info: ScreenshotEditor): PicPrivacyParser.ParseCallBack {
        val timeLog = TimeSpendLogger(TAG, "PicPrivacyParser")
        send(channel, Pair(2048, 10))
        return object : PicPrivacyParser.ParseCallBack {
            override fun onSuccess(result: ParseResult?) {
                onParserSuccess(timeLog, channel, info, result)
            }

            override fun onFailure(e: ParseException?) {
                onParserFailure(timeLog, channel, e)
            }

            override fun onTimeout() {
                onParserTimeout(timeLog, channel)
            }
        }
    }

    /**
     * A null or dead copy ends the entrance stage as -1 and returns null, so startSensitiveCheck
     * stops.
     */
    fun captureSourceCopy(info: ScreenshotEditor, channel: Channel<Pair<Int, Int>>): Bitmap? {
        val sourceCopy = info.sourceImage.copySource()
        if (sourceCopy == null || !sourceCopy.isValid()) {
            LogHub.info(TAG, "sourceCopy not available.")
            send(channel, Pair(1024, -1), true)
            return null
        }
        return sourceCopy
    }

    /**
     * The drain coroutine starts right away, before any stage sends. With CONFLATED, an unreceived
     * pair is replaced by the next one sent.
     */
    fun createChannel(info: ScreenshotEditor): Channel<Pair<Int, Int>> {
        // 只保留最后一个元素
        val channel = Channel<Pair<Int, Int>>(Channel.CONFLATED)
        obtainParseResponse(info, channel)
        return channel
    }

    /**
     * Reads polygon as x,y pairs: an empty or odd-length list gives null. For [10,20, 30,5,
     * 15,40], the path moves to (10,20), lines to (30,5) and (15,40) and closes; the bounds become
     * left 10, top 5, right 30, bottom 40.
     */
    fun convertRegion(region: SensitiveRegion): PrivacyRegion? {
        val polygon = region.polygon
        if (polygon.isEmpty()) {
            return null
        }
        // 坐标按 x, y 交替排列
        if (region.polygon.size % 2 != 0) {
            return null
        }
        val path = Path()
        // Left and top start at Float.MAX_VALUE and shrink, while right and bottom start at 0 and
        // grow, so negative coordinates leave right or bottom at 0.
        val bounds = RectF(Float.MAX_VALUE, Float.MAX_VALUE, 0.0f, 0.0f)
        val point = PointF()
        var pointCount = 0
        region.polygon.forEachIndexed { index, value ->
            val coordinate = value.toFloat()
            if (index % 2 == 0) {
                point.x = coordinate
                bounds.left = min(coordinate, bounds.left)
                bounds.right = max(coordinate, bounds.right)
            } else {
                point.y = coordinate
                bounds.top = min(coordinate, bounds.top)
                bounds.bottom = max(bounds.bottom, coordinate)
                if (pointCount == 0) {
                    path.moveTo(point.x, point.y)
                } else {
                    path.lineTo(point.x, point.y)
                }
                pointCount++
            }
        }
        path.close()
        val rect: Rect = RectUtils.toRect(bounds)
        val sensitiveType = region.sensitiveType
        return PrivacyRegion(rect, sensitiveType, path)
    }

    fun toSkillVersion(result: PicPrivacyParser.InitResult?): Int? {
        return result?.skillVersion
    }

    /**
     * 30 s only for skill 2 or above with no retry yet; retries and skill 1 get 6 s.
     */
    fun parseTimeout(info: ScreenshotEditor): Long {
        return if (info.privacyInfo.state.getSkillVersion() >= 2 && state == 0) 30000L else 6000L
    }

    /**
     * Skill below 2 needs a top activity, while skill 2 may pass empty package and class names.
     * The sensitivity check times out after 1500 ms.
     */
    fun startSensitiveCheck(channel: Channel<Pair<Int, Int>>, info: ScreenshotEditor) {
        val bitmap = captureSourceCopy(info, channel) ?: return
        val topActivity = info.imageStore.componentName
        if (info.privacyInfo.state.getSkillVersion() < 2 && topActivity == null) {
            LogHub.info(TAG, "topActivity not available.")
            send(channel, Pair(1024, -1), true)
            return
        }
        parser.isSensitiveAsync(
            context,
            bitmap,
            topActivity?.packageName ?: "",
            topActivity?.className ?: "",
            1500L,
            createSensitiveCallback(channel, info, bitmap)
        )
    }

    /**
     * Runs in its own Default-dispatcher scope, not in scope, so cancelling scope does not stop
     * the drain. The loop ends only when handleChannel returns true.
     */
    fun obtainParseResponse(
        info: ScreenshotEditor,
        channel: Channel<Pair<Int, Int>>,
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            if (!isActive) {
                LogHub.info(TAG, "parseJob is not active")
                return@launch
            }
            var closed = handleChannel(info, channel)
            while (!closed) {
                closed = handleChannel(info, channel)
            }
            LogHub.info(TAG, "after parse, recycle.")
        }
    }

    companion object {
        private const val TAG = "PrivacyChecker"
    }
}
